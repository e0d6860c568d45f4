package no.dravanor.loyaltyapp.components.offers.api.rro;

import java.util.List;

/**
 * The offers' collections and how many seconds an activated offer stays shown as activated.
 */
public final class OffersMetaDataRRO {
    private List<OffersCollectionRRO> collections;
    private int activated_seconds_time;

    public List<OffersCollectionRRO> getCollections() {
        return collections;
    }

    public int getActivated_seconds_time() {
        return activated_seconds_time;
    }
}
