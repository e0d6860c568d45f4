/*
 * Tests IdentityForm built from FormFields, each pairing a key and a TextView with a FieldBinding
 * whose ValueHandler targets a model class. It covers in-order validation that stops at the first
 * failing field, and reset. It also covers picker binding and dismissal, moving values through
 * Serializer into ProfilePersonalDetails, UserConsentsRRO and a map, and the FieldSpec builder
 * checks.
 */
package no.dravanor.loyaltyapp.components.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfilePersonalDetails;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserConsentsRRO;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.pickers.DialogPicker;
import no.dravanor.loyaltyapp.components.identity.pickers.OptionPicker;
import no.dravanor.loyaltyapp.components.identity.pickers.ViewPicker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IdentityFormTest {
    private final Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

    /**
     * Sets the view text, then binds key through a ValueHandler for target. The serializer asserts
     * below show, for example, first_name mapping to firstName on ProfilePersonalDetails.
     */
    private FormField field(String key, TextView view, String text, Class<?> target) {
        view.setText(text);
        return new FormField(key, view, new FieldBinding<>(key, new ValueHandler(target)), true);
    }

    /**
     * Shortcut for a profile-detail field on a new EditText.
     */
    private FormField detail(String key, String text) {
        return field(key, new EditText(activity), text, ProfilePersonalDetails.class);
    }

    private IdentityForm form(FormField... fields) {
        return new IdentityForm(Arrays.asList(fields), Collections.<DialogPicker>emptyList(), Collections.<ViewPicker>emptyList());
    }

    @Test
    public void validatesInOrderStoppingAtFirstInvalidField() {
        FormField first = detail("first_name", "Ann");
        FormField last = detail("last_name", "");
        FormField email = detail("email", "");
        IdentityForm form = form(first, last, email);
        // Before validate has run, the form reports invalid even though first is filled.
        assertFalse(form.isValid());

        form.validate();
        assertFalse(form.isValid());
        // last has empty text, so validation stops there after first passes.
        assertSame(last, form.getInvalidField());
        // email is also empty but still reports valid, because validation stopped at last.
        assertTrue("fields after the first invalid one are not validated", email.isValid());

        // reset clears the invalid state on both the form and the field.
        form.reset();
        assertTrue(form.isValid() && last.isValid());
        assertNull(form.getInvalidField());

        last.getView().setText("Lee");
        email.getView().setText("ann@example.com");
        form.validate();
        assertTrue(form.isValid());
        // getValue reads the field's current view text by key.
        assertEquals("Lee", form.getValue("last_name"));
    }

    @Test
    public void bindsPickersToTheirFieldsAndPausesDialogPickers() {
        FormField gender = detail("gender", "");
        FormField zip = field("zip_code", new TextView(activity), "", ProfilePersonalDetails.class);
        String[] options = {"Female", "Male"};
        // gender's picker goes in the dialog list and zip_code's in the view list; both are
        // OptionPickers.
        IdentityForm form = new IdentityForm(Arrays.asList(gender, zip),
                Collections.<DialogPicker>singletonList(new OptionPicker("gender", options)),
                Collections.<ViewPicker>singletonList(new OptionPicker("zip_code", new String[] {"0150"})));
        // Clicking a field opens its picker only after bindPickers; the clicks below show
        // AlertDialogs.
        form.bindPickers(activity.getFragmentManager());

        gender.getView().performClick();
        // Item 1 of options is "Male", which is written into the gender field.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        zip.getView().performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // Runs pending main-thread work so the picked values reach the fields before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Male", form.getValue("gender"));
        assertEquals("0150", form.getValue("zip_code"));

        gender.getView().performClick();
        AlertDialog open = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(open.isShowing());
        // pausePickers dismisses the dialog picker that is open.
        form.pausePickers();
        assertFalse(open.isShowing());
    }

    @Test
    public void serializerMovesValuesThroughEachFieldsHandler() {
        CheckBox newsletter = new CheckBox(activity);
        newsletter.setChecked(true);
        IdentityForm form = form(detail("first_name", "Ann"), detail("zip_code", "0150"),
                field("newsletter", newsletter, "Send me news", UserConsentsRRO.class));
        Serializer<ProfilePersonalDetails> serializer =
                new Serializer.SerializerBuilder<>(new ProfileReader(), new ProfileWriter()).build();

        // deserialize builds a new ProfilePersonalDetails from the form through ProfileReader.
        ProfilePersonalDetails read = serializer.deserialize(form);
        assertEquals("Ann", read.firstName);
        assertEquals("0150", read.zipCode);
        ProfilePersonalDetails written = new ProfilePersonalDetails();
        // serialize fills an existing object. email stays null because no field has that key.
        serializer.serialize(form, written);
        assertEquals("Ann", written.firstName);
        assertNull(written.email);

        UserConsentsRRO consents = new UserConsentsRRO();
        // Only newsletter targets UserConsentsRRO, so it is the one entry, stored as key to
        // "true".
        serializer.serializeConsents(form, consents);
        assertEquals(Collections.singletonMap("newsletter", "true"), consents);

        HashMap<String, Object> map = serializer.toMap(form);
        // toMap takes every field whatever its target: 3 fields give 3 entries.
        assertEquals(3, map.size());
        assertEquals("0150", map.get("zip_code"));
        assertEquals("true", map.get("newsletter"));
    }

    @Test
    public void fieldSpecBuilderBuildsAndRejectsMissingHintOrTagName() {
        FieldSpec spec = new FieldSpec.FieldSpecBuilder().setTagName("email").setHint("E-mail").build();
        assertEquals("email", spec.getTagName());
        assertEquals("E-mail", spec.getHint());
        assertTrue(spec.isVisible());

        // A builder missing a hint, one missing a tag name, and one with an empty tag name each
        // make build throw IllegalArgumentException.
        List<FieldSpec.FieldSpecBuilder> incomplete = Arrays.asList(new FieldSpec.FieldSpecBuilder().setTagName("email"),
                new FieldSpec.FieldSpecBuilder().setHint("E-mail"), new FieldSpec.FieldSpecBuilder().setHint("E-mail").setTagName(""));
        for (FieldSpec.FieldSpecBuilder builder : incomplete) {
            try {
                builder.build();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
