package no.dravanor.loyaltyapp.components.identity.account;

import no.dravanor.loyaltyapp.components.identity.AuthSession;

public interface SessionProvider {
    /** The signed-in session, or null when nobody is signed in. */
    AuthSession current();
}
