package no.dravanor.loyaltyapp.components.identity.api.rro;

import com.google.gson.annotations.SerializedName;

/**
 * The member's personal details as the backend takes them; form fields fill them through their
 * binding handlers.
 */
public class ProfilePersonalDetails {
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    /** yyyy-MM-dd */
    public String birthday;
    public String gender;
    public String email;
    @SerializedName("zip_code")
    public String zipCode;
    public String address;
    public String msisdn;
}
