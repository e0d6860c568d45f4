package no.dravanor.loyaltyapp.components.identity.profile.interactor;

import no.dravanor.loyaltyapp.components.identity.api.rro.UserRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;

import retrofit2.Response;

/**
 * What a profile fetch brings back from the backend.
 */
public final class ProfileFetchResult {
    private ProfileFetchResult() {
    }

    /**
     * The answers of the two calls a profile fetch makes: the member schema and the member.
     */
    public static final class ProfileFetchPair {
        public final Response<MemberSchemaRRO> memberSchema;
        public final Response<UserRRO> user;

        public ProfileFetchPair(Response<MemberSchemaRRO> memberSchema, Response<UserRRO> user) {
            this.memberSchema = memberSchema;
            this.user = user;
        }
    }
}
