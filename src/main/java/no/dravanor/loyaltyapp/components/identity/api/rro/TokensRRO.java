package no.dravanor.loyaltyapp.components.identity.api.rro;

import com.google.gson.annotations.SerializedName;

/**
 * What a sign-in returns: the tokens and whose they are.
 */
public class TokensRRO {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("member_id")
    public int memberId;
    @SerializedName("person_id")
    public int personId;
}
