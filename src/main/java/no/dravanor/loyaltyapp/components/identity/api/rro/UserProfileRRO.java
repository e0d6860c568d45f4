package no.dravanor.loyaltyapp.components.identity.api.rro;

import java.util.Map;

/**
 * A member's profile: its properties by name (e.g. "interests", "license_plate": lists of strings).
 */
public class UserProfileRRO {
    private Map<String, Object> properties;

    public Map<String, Object> getProperties() {
        return properties;
    }
}
