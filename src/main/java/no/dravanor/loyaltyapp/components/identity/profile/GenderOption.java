/*
 * Holds one gender choice as two immutable strings, its api name and its display name, both set
 * once in the constructor.
 */
package no.dravanor.loyaltyapp.components.identity.profile;

public class GenderOption {
    private final String apiName;
    private final String displayName;

    public GenderOption(String apiName, String displayName) {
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
