package no.dravanor.loyaltyapp.components.identity.api.rro;

import java.util.List;

/**
 * The interests (api names) to store for a member.
 */
public class ProfileInterests {
    private final List<String> interests;

    public ProfileInterests(List<String> interests) {
        this.interests = interests;
    }

    public List<String> getInterests() {
        return interests;
    }
}
