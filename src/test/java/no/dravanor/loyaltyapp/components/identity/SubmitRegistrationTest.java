/*
 * Drives SubmitRegistration against StandInServer. A valid sign-up ends in a LoggedInEvent marked
 * as after registration. Rejected fields post ValidationFailed with the input and an error per
 * field, and a transport failure posts Failed; in both of these the session gets no token.
 * SubmitRegistration is given the API, bus, an ErrorResponseParser, a LoginInteractor and
 * profileManager.
 */
package no.dravanor.loyaltyapp.components.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfilePersonalDetails;
import no.dravanor.loyaltyapp.components.identity.errorparsing.ErrorResponseParser;
import no.dravanor.loyaltyapp.components.identity.login.interactor.Credentials;
import no.dravanor.loyaltyapp.components.identity.login.interactor.LoginInteractor;
import no.dravanor.loyaltyapp.components.identity.registration.submit.RegistrationEvent;
import no.dravanor.loyaltyapp.components.identity.registration.submit.SubmitRegistration;
import no.dravanor.loyaltyapp.components.identity.validation.ValidationError;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubmitRegistrationTest extends BackendTestBase {
    private final ProfilePersonalDetails details = new ProfilePersonalDetails();

    /**
     * Sets firstName on the shared details before each submit; ValidationFailed later hands the
     * same details back.
     */
    private void submit(String username, String password, HashMap<String, Object> customFields) {
        details.firstName = "Kari";
        new SubmitRegistration(api, bus, new ErrorResponseParser(), new LoginInteractor(api, session, bus), profileManager)
                .submit(new Credentials(username, password), details, customFields);
    }

    @Test
    public void registeredMemberIsSignedIn() {
        HashMap<String, Object> customFields = new HashMap<>();
        // Custom fields are sent with the registration, and the interests list is later read back
        // from the new member's profile.
        customFields.put("interests", Arrays.asList("kids"));
        submit("kari@example.com", "long-enough", customFields);

        await(() -> !eventsOf(LoginInteractor.LoggedInEvent.class).isEmpty());
        assertTrue(eventsOf(LoginInteractor.LoggedInEvent.class).get(0).afterRegistration);
        // The session holds the new member's id, 2 here.
        assertEquals(2, session.getUserId());
        assertEquals(Arrays.asList("kids"), api.getUser(session.getToken()).toBlocking().first().body().getProfile().getProperties().get("interests"));
    }

    @Test
    public void fieldErrorsPostValidationFailedWithoutSignIn() {
        HashMap<String, Object> customFields = new HashMap<>();
        customFields.put("interests", Arrays.asList("kids", "golf"));
        // username, password and interests each carry a value the server rejects, and each gets
        // its own error.
        submit("DEMO@example.com", "short", customFields);

        await(() -> !eventsOf(RegistrationEvent.ValidationFailed.class).isEmpty());
        RegistrationEvent.ValidationFailed failed = eventsOf(RegistrationEvent.ValidationFailed.class).get(0);
        assertEquals("DEMO@example.com", failed.username);
        // The event carries back the exact username and details that were submitted.
        assertEquals(details, failed.details);
        Set<String> fields = new HashSet<>();
        for (ValidationError error : failed.violations) {
            fields.add(error.field);
        }
        // The errors are collected into a set, so the check is on which fields failed, not on
        // their order or count.
        assertEquals(new HashSet<>(Arrays.asList("username", "password", "interests")), fields);
        assertNull(session.getToken());
    }

    @Test
    public void failureReachesHandleError() {
        // Closing the server first makes the request fail with an IOException, which reaches
        // RegistrationEvent.Failed.
        server.close();
        submit("kari@example.com", "long-enough", new HashMap<>());

        await(() -> !eventsOf(RegistrationEvent.Failed.class).isEmpty());
        assertTrue(eventsOf(RegistrationEvent.Failed.class).get(0).error instanceof IOException);
        assertNull(session.getToken());
    }
}
