package no.dravanor.loyaltyapp.components.identity.interests;

import java.util.ArrayList;
import java.util.List;

public class Interest extends InterestOption {
    public Interest(String apiName, String displayName) {
        super(apiName, displayName);
    }

    /** The interests whose api name is among values, in the order of interests; null values match none. */
    public static List<Interest> findMatchingApiName(List<Interest> interests, List values) {
        List<Interest> matching = new ArrayList<>();
        for (Interest interest : interests) {
            if (values != null && values.contains(interest.getApiName())) {
                matching.add(interest);
            }
        }
        return matching;
    }
}
