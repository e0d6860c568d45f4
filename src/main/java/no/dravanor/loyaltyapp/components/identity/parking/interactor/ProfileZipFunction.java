/*
 * Stateless zip function shared as a single instance; it combines the user response and the member
 * schema response into one ProfileFetchPair.
 */
package no.dravanor.loyaltyapp.components.identity.parking.interactor;

import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileFetchResult;

import retrofit2.Response;
import rx.functions.Func2;

final class ProfileZipFunction implements Func2 {
    private static final ProfileZipFunction INSTANCE = new ProfileZipFunction();

    private ProfileZipFunction() {

    }

    public static Func2 instance() {
        return INSTANCE;
    }

    @Override @SuppressWarnings("unchecked")
    public ProfileFetchResult.ProfileFetchPair call(Object userResponse, Object memberSchemaResponse) {
        // The pair's constructor receives the member schema response first and the user response
        // second.
        return new ProfileFetchResult.ProfileFetchPair((Response)memberSchemaResponse, (Response)userResponse);
    }
}
