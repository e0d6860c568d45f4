package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.R;

/**
 * Strings the identity screens show.
 */
public final class StringResources {
    public static final int identity_verification_link_expired = R.string.identity_verification_link_expired;
    public static final int identity_verification_link_verified = R.string.identity_verification_link_verified;

    private StringResources() {
    }
}
