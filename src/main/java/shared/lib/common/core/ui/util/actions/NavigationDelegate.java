package shared.lib.common.core.ui.util.actions;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Navigation delegate of the shared UI library: sets a screen's layout, makes its toolbar the
 * action bar with Up, and leaves the screen on Up.
 */
public final class NavigationDelegate {
    private final AppCompatActivity activity;

    public NavigationDelegate(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Sets the screen's layout. */
    public void setContentView(int layoutId) {
        activity.setContentView(layoutId);
    }

    /** Makes the toolbar with this id the action bar, with Up shown. */
    public void setupToolbar(int toolbarId) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /** Up finishes the screen; true when the item was handled here. */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    /** Called on resume; these screens have no navigation drawer whose selection would need restoring. */
    public void onResume() {
    }
}
