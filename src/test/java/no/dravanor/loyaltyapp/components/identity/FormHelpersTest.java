/*
 * Exercises small UI helpers on views inside a Robolectric LoginActivity. ImeActionBinder maps
 * editor actions to clicks and focus changes, and TextInputHints places hints.
 * SelectableArrayAdapter renders ProfileProperty rows and toggles them, and ProfileIconResolver
 * maps profile field names to drawables. Views are built in code and given fixed ids, which the
 * binder is then handed.
 */
package no.dravanor.loyaltyapp.components.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import java.util.Arrays;
import java.util.Collections;
import no.dravanor.loyaltyapp.R;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.profile.properties.ProfileProperty;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormHelpersTest {
    private final Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

    /**
     * Sets the id before adding the view, and returns it typed as passed so tests keep the
     * concrete type.
     */
    private <T extends android.view.View> T add(LinearLayout root, T view, int id) {
        view.setId(id);
        root.addView(view);
        return view;
    }

    @Test
    public void imeActionBinderLabelsAndRunsTheMatchingAction() {
        LinearLayout root = new LinearLayout(activity);
        EditText input = add(root, new EditText(activity), 100);
        Button submit = add(root, new Button(activity), 101);
        EditText next = add(root, new EditText(activity), 102);
        EditText other = add(root, new EditText(activity), 103);
        // The root becomes the content view, so the ids given to the binder refer to views
        // attached to the activity's window.
        activity.setContentView(root);
        final int[] clicks = {0};
        submit.setOnClickListener(v -> clicks[0]++);
        // Each action pairs a label with an id: 101 clicks the view with that id, 102 moves focus
        // to its view, and 103 clears focus. As the asserts show, the input itself carries the
        // first label and id.
        new ImeActionBinder(input).addAction("Go", 101).addRequestFocusAction("Next", 102)
                .addClearFocusAction("Done", 103).bind();
        TextView.OnEditorActionListener listener = shadowOf(input).getOnEditorActionListener();

        assertEquals("Go", input.getImeActionLabel());
        assertEquals(101, input.getImeActionId());
        // Editor action 101 triggers submit's click listener, which is counted in clicks.
        assertTrue(listener.onEditorAction(input, 101, null));
        assertEquals(1, clicks[0]);
        assertTrue(listener.onEditorAction(input, 102, null));
        assertTrue(next.hasFocus());

        other.requestFocus();
        // The keyboard is shown for other, so the clear-focus action can be seen to hide it.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(other, 0);
        assertTrue(listener.onEditorAction(input, 103, null));
        assertFalse(other.hasFocus());
        assertFalse(shadowOf(imm).isSoftInputVisible());

        // An id with no bound action returns false and triggers nothing; the click count stays at
        // 1.
        assertFalse(listener.onEditorAction(input, 99, null));
        assertEquals(1, clicks[0]);
    }

    @Test
    public void hintGoesOnTheEnclosingInputLayoutElseOnTheEditText() {
        TextInputLayout layout = new TextInputLayout(activity);
        EditText wrapped = new EditText(activity);
        // Inside a TextInputLayout, setHint puts the hint on the layout, and getHint reads it back
        // from there.
        layout.addView(wrapped);
        TextInputHints.setHint(wrapped, "E-mail");
        assertEquals("E-mail", layout.getHint().toString());
        assertEquals("E-mail", TextInputHints.getHint(wrapped).toString());

        LinearLayout plain = new LinearLayout(activity);
        EditText bare = new EditText(activity);
        plain.addView(bare);
        // With an ordinary parent, the hint falls back to the EditText itself.
        TextInputHints.setHint(bare, "Zip");
        assertEquals("Zip", bare.getHint().toString());
        assertEquals("Zip", TextInputHints.getHint(bare).toString());
    }

    @Test
    public void selectableAdapterShowsLabelsAndTogglesSelection() {
        ProfileProperty golf = new ProfileProperty("golf", "Golf", "string");
        // The label is null, so the row shows the first constructor argument instead, as asserted
        // for "food".
        ProfileProperty food = new ProfileProperty("food", null, "string");
        SelectableArrayAdapter adapter = new SelectableArrayAdapter(activity, R.layout.identity_selectable_item, Arrays.asList(golf, food));
        LinearLayout parent = new LinearLayout(activity);
        CheckBox golfRow = (CheckBox) adapter.getView(0, null, parent);
        assertEquals("Golf", golfRow.getText().toString());
        assertEquals("food", ((CheckBox) adapter.getView(1, null, parent)).getText().toString());

        // Clicking golf's row adds golf to the selection.
        adapter.createItemClickListener().onItemClick(null, golfRow, 0, 0);
        assertEquals(Collections.singletonList(golf), adapter.getSelectedItems());

        // A separately built property with the same fields replaces the selection, so
        // getSelectedItems returns a list equal to [food]. Golf's row is unchecked even when its
        // old view is passed back in for reuse.
        adapter.setSelectedItems(Collections.singletonList(new ProfileProperty("food", null, "string")));
        assertEquals(Collections.singletonList(food), adapter.getSelectedItems());
        assertFalse(((CheckBox) adapter.getView(0, golfRow, parent)).isChecked());
        assertTrue(((CheckBox) adapter.getView(1, null, parent)).isChecked());
    }

    @Test
    public void profileIconResolverGivesEachFieldItsLoadableDrawable() {
        ProfileIconResolver resolver = new ProfileIconResolver();
        // Each name must map to a drawable whose resource entry is ic_ plus the name, for example
        // "email" to ic_email, and that drawable must load.
        String[] names = {"first_name", "last_name", "birthday", "gender", "email", "zip_code", "address", "password", "interests", "msisdn"};
        for (String name : names) {
            int id = resolver.iconFor(name);
            assertEquals(name, "ic_" + name, activity.getResources().getResourceEntryName(id));
            assertNotNull(name, activity.getDrawable(id));
        }
        // A name with no icon of its own falls back to ic_profile_default.
        assertEquals(R.drawable.ic_profile_default, resolver.iconFor("nickname"));
        assertNotNull(activity.getDrawable(resolver.iconFor("nickname")));
    }
}
