package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.R;

/**
 * Layouts of the identity screens.
 */
public final class LayoutResources {
    public static final int activity_verify_msisdn_link = R.layout.activity_verify_msisdn_link;

    private LayoutResources() {
    }
}
