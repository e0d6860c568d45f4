package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.R;

/**
 * View ids the identity screens look up.
 */
public final class ResourceIds {
    public static final int contentView = R.id.contentView;
    public static final int errorView = R.id.errorView;
    public static final int errorRetry = R.id.errorRetry;

    private ResourceIds() {
    }
}
