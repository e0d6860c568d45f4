package no.dravanor.loyaltyapp.components.offers.api.interactors;

import java.util.Map;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersMetaDataRRO;

/**
 * The offers' metadata and the display names of the filter values (value to name).
 */
public final class OffersMetadata {
    private OffersMetaDataRRO metadata;
    private Map<String, String> translations;

    public OffersMetaDataRRO getMetadata() {
        return metadata;
    }

    public Map<String, String> getTranslations() {
        return translations;
    }
}
