package no.dravanor.loyaltyapp.components.identity.api.rro.member_schema;

import com.google.gson.annotations.SerializedName;

/**
 * The member schema: which profile properties a member has.
 */
public class MemberSchemaRRO {
    @SerializedName("profile_properties")
    private ProfileProperties profileProperties;

    public ProfileProperties getProfileProperties() {
        return profileProperties;
    }
}
