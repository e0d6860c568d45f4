/*
 * Maps a profile field name to its drawable resource, e.g. "email" to ic_email; any name not
 * listed gets ic_profile_default.
 */
package no.dravanor.loyaltyapp.components.identity;

public class ProfileIconResolver implements IconResolver {

    @Override
    public int iconFor(String name) {

        // Matching is exact and case-sensitive, and a null name throws NullPointerException, as
        // switching on a null String does.
        switch (name){
            case "first_name":
                return DrawableResources.ic_first_name;
            case "last_name":
                return DrawableResources.ic_last_name;
            case "birthday":
                return DrawableResources.ic_birthday;
            case "gender":
                return DrawableResources.ic_gender;
            case "email":
                return DrawableResources.ic_email;
            case "zip_code":
                return DrawableResources.ic_zip_code;
            case "address":
                return DrawableResources.ic_address;
            case "password":
                return DrawableResources.ic_password;
            case "interests":
                return DrawableResources.ic_interests;
            case "msisdn":
                return DrawableResources.ic_msisdn;
            default:
                return DrawableResources.ic_profile_default;
        }

    }
}
