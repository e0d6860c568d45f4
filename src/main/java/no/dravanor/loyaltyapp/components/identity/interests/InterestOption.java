package no.dravanor.loyaltyapp.components.identity.interests;

/**
 * An interest as it is stored: the backend's name and the name shown.
 */
public class InterestOption {
    private final String apiName;
    private final String displayName;

    public InterestOption(String apiName, String displayName) {
        this.apiName = apiName;
        this.displayName = displayName;
    }

    public String getApiName() {
        return apiName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
