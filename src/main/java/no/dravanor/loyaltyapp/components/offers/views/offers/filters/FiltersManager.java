package no.dravanor.loyaltyapp.components.offers.views.offers.filters;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersMetaDataRRO;

/**
 * Holds the selected filters of each type (null while none is set), the current page of offers,
 * and the metadata and translations the filters come from.
 */
public class FiltersManager {
    private final Map<FilterType, List<String>> selectedFilters = new EnumMap<>(FilterType.class);
    private int currentPage = 1;
    private OffersMetaDataRRO metadata;
    private Map<String, String> translations;

    public List<String> getFilters(FilterType type) {
        return selectedFilters.get(type);
    }

    public void setFilters(FilterType type, List<String> filters) {
        selectedFilters.put(type, filters);
    }

    /** A copy: later selections do not change it. */
    public Map<FilterType, List<String>> getSelectedFilters() {
        return new EnumMap<>(selectedFilters);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setMetadata(OffersMetaDataRRO metadata, Map<String, String> translations) {
        this.metadata = metadata;
        this.translations = translations;
    }
}
