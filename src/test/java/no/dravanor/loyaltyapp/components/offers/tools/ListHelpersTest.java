/*
 * Tests small offers helpers, hosted in a WebActivateActivity that JUnit builds afresh for each
 * test instance. LoadMoreScrollListener is driven on grid and staggered layouts whose item count
 * and last visible position are faked through last. The calls counters record how often callbacks
 * run. The file also checks GridSpacingDecoration offsets and padding, FilterButton's remove group
 * and click routing, FiltersDialogHelper's guarded showing, and WebActivateActivity's analytics
 * wiring.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.google.gson.JsonObject;
import kotlin.Unit;
import no.dravanor.loyaltyapp.components.offers.R;
import no.dravanor.loyaltyapp.components.offers.tools.customViews.FilterButton;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersDialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ListHelpersTest {
    private final WebActivateActivity activity = Robolectric.buildActivity(WebActivateActivity.class).setup().get();
    /**
     * Index 0 counts load-more and filter clicks, index 1 counts remove-filter clicks.
     */
    private final int[] calls = new int[2];
    private int last = 5;

    /**
     * Returns Unit.INSTANCE so it can serve as the body of a Kotlin function type.
     */
    private Unit count(int index) {
        calls[index]++;
        return Unit.INSTANCE;
    }

    private void scroll(LoadMoreScrollListener listener, RecyclerView list) {
        // A downward scroll of 10 pixels; idling afterwards lets any load callback posted to the
        // main looper run.
        listener.onScrolled(list, 0, 10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadMoreFiresOncePerMarkNearTheEndOfGrids() {
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        list.setLayoutManager(new GridLayoutManager(activity, 2) {
            @Override
            public int getItemCount() {
                return 10;
            }

            @Override
            public int findLastVisibleItemPosition() {
                return last;
            }
        });
        LoadMoreScrollListener listener = new LoadMoreScrollListener(() -> count(0));
        // With 10 items, a scroll at position 9 before markLoadPending fires nothing.
        last = 9;
        scroll(listener, list);
        listener.markLoadPending();
        // After marking, position 7 does not fire but 8 does, once. The second scroll at 8 adds
        // nothing, because the pending mark was used up.
        last = 7;
        scroll(listener, list);
        assertEquals(0, calls[0]);
        last = 8;
        scroll(listener, list);
        scroll(listener, list);
        assertEquals(1, calls[0]);

        list.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
            @Override
            public int getItemCount() {
                return 10;
            }

            @Override
            public int[] findLastCompletelyVisibleItemPositions(int[] into) {
                // The staggered manager reads completely visible positions; {9, 8} reaches the
                // threshold after a new mark, so the count rises to 2.
                return new int[] {9, last};
            }
        });
        listener.markLoadPending();
        scroll(listener, list);
        assertEquals(2, calls[0]);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // A plain LinearLayoutManager is rejected with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> listener.onScrolled(list, 0, 10));
    }

    @Test
    public void spacingIsHalfTheDimensionAndFilterButtonShowsRemoveOnlyWhileSelected() {
        RecyclerView parent = new RecyclerView(activity);
        Rect offsets = new Rect();
        // getItemOffsets sets half the dimension on every side and also changes the parent: top
        // padding becomes half the dimension and clipToPadding is turned off.
        new GridSpacingDecoration(activity, R.dimen.offers_spacing)
                .getItemOffsets(offsets, new View(activity), parent, new RecyclerView.State());
        int half = activity.getResources().getDimensionPixelOffset(R.dimen.offers_spacing) / 2;
        assertEquals(new Rect(half, half, half, half), offsets);
        assertEquals(half, parent.getPaddingTop());
        assertFalse(parent.getClipToPadding());

        FilterButton button = new FilterButton(activity);
        View group = button.findViewById(R.id.g_remove_filters);
        assertEquals(View.GONE, group.getVisibility());
        button.setSelected(true);
        assertEquals(View.VISIBLE, group.getVisibility());
        button.setSelected(false);
        assertEquals(View.GONE, group.getVisibility());
        button.setOnFilterClick(() -> count(0));
        button.setOnRemoveFiltersClick(() -> count(1));
        // The filter text routes to onFilterClick and the remove icon to onRemoveFiltersClick,
        // once each.
        button.findViewById(R.id.tv_filter).performClick();
        button.findViewById(R.id.iv_remove_filters).performClick();
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }

    @Test
    public void filtersDialogOpensUnderItsTagAndIsDroppedOnceStateIsSaved() {
        // The dialog is added under the tag "FiltersDialogFragment"; the looper idle lets the
        // fragment transaction run.
        FiltersDialogHelper.INSTANCE.showFiltersDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("FiltersDialogFragment") instanceof FiltersDialogFragment);

        // Once an activity has stopped and saved its state, the helper adds no dialog.
        WebActivateActivity stopped = Robolectric.buildActivity(WebActivateActivity.class).setup().pause().stop().get();
        FiltersDialogHelper.INSTANCE.showFiltersDialog(stopped);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(stopped.getSupportFragmentManager().findFragmentByTag("FiltersDialogFragment"));
    }

    @Test
    public void webActivateActivityGetsWorkingAnalyticsWhenCreated() throws Exception {
        try (StandInServer server = new StandInServer(0)) {
            activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                    .putString("backend_url", server.baseUrl()).commit();
            // Only create() runs, yet analytics already works. trackFiltersOpened reaches the
            // server as "offer:open", after flush() sends the queued event.
            WebActivateActivity created = Robolectric.buildActivity(WebActivateActivity.class).create().get();
            created.analytics.trackFiltersOpened();
            created.analytics.flush();
            JsonObject event = server.events().get(0).getAsJsonObject();
            assertEquals("offer:open", event.get("name").getAsString());
        }
    }
}
