package no.dravanor.loyaltyapp.components.identity.api.rro;

/**
 * A member as the backend returns it.
 */
public class UserRRO {
    private UserProfileRRO profile;

    public UserProfileRRO getProfile() {
        return profile;
    }
}
