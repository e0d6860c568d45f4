/*
 * Tests CollectionsAdapter with three collections loaded for each test through OffersListManager
 * from a StandInServer: Weekend (id 10, image ratio 1.5), Family (11, 1.0) and Food (12, 2.0).
 * Each adapter reports selections to a callback that records "position:id" strings in calls. It
 * takes its items through calculateDiffAsync, and its holders are created and bound by hand in a
 * bare FrameLayout.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import no.dravanor.loyaltyapp.components.offers.R;
import no.dravanor.loyaltyapp.components.offers.api.interactors.GetOffersInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.GetOffersMetadataInteractor;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersCollectionRRO;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersListManager;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CollectionsAdapterTest {
    private final List<String> calls = new ArrayList<>();
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    private List<OffersCollectionRRO> collections;

    @Before
    public void setUp() throws Exception {
        // The server is closed as soon as the collections are loaded; the adapter never contacts
        // it.
        try (StandInServer server = new StandInServer(0)) {
            collections = new OffersListManager(new GetOffersMetadataInteractor(server.baseUrl()),
                    new GetOffersInteractor(server.baseUrl()), new FiltersManager()).loadCollections(false).blockingGet();
        }
    }

    private CollectionsAdapter adapter(boolean allowDeselect) {
        // The callback returns Unit.INSTANCE because the adapter takes a Kotlin function that
        // returns Unit.
        return new CollectionsAdapter(RuntimeEnvironment.getApplication(), allowDeselect, (position, id) -> {
            calls.add(position + ":" + id);
            return Unit.INSTANCE;
        });
    }

    /**
     * calculateDiffAsync does not change the count at once, so this sleeps 10 ms and idles the
     * main looper, up to 500 times, until the count matches, then asserts so a timeout fails here.
     */
    private void submit(CollectionsAdapter adapter, List<OffersCollectionRRO> items) throws InterruptedException {
        adapter.calculateDiffAsync(items);
        for (int i = 0; i < 500 && adapter.getItemCount() != items.size(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(items.size(), adapter.getItemCount());
    }

    private CollectionItem.CollectionViewHolder bound(CollectionsAdapter adapter, int position) {
        CollectionItem.CollectionViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void pendingSelectionIsAppliedOnceItemsArriveAndRowsShowIt() throws Exception {
        CollectionsAdapter adapter = adapter(false);
        // Position 1 is kept while the adapter is empty and is reported as 1:11, Family's id, once
        // the items arrive.
        adapter.setPendingSelection(1);
        assertTrue(calls.isEmpty());
        submit(adapter, collections);
        assertEquals(List.of("1:11"), calls);

        View selected = bound(adapter, 1).itemView;
        assertEquals("Family", ((TextView) selected.findViewById(R.id.tv_title)).getText().toString());
        // The selected row hides its overlay and its see-all label is INVISIBLE, not GONE; its
        // image still gets a drawable although the seed imageUrl is null.
        assertEquals(View.GONE, selected.findViewById(R.id.v_selection_overlay).getVisibility());
        assertEquals(View.INVISIBLE, selected.findViewById(R.id.tv_see_all).getVisibility());
        assertNotNull(((ImageView) selected.findViewById(R.id.iv_offer_image)).getDrawable());
        View other = bound(adapter, 0).itemView;
        assertEquals(View.VISIBLE, other.findViewById(R.id.v_selection_overlay).getVisibility());
        // Row 0 is Weekend, ratio 1.5, so its width is its height times 1.5, truncated to int.
        assertEquals((int) (other.getLayoutParams().height * 1.5), other.getLayoutParams().width);

        // The click reports 0:10; submitting a shorter list afterwards adds no callback.
        other.performClick();
        submit(adapter, collections.subList(0, 2));
        assertEquals(List.of("1:11", "0:10"), calls);
    }

    @Test
    public void deselectRulesAndOutOfRangePositions() throws Exception {
        CollectionsAdapter lenient = adapter(true);
        submit(lenient, collections);
        View row = bound(lenient, 2).itemView;
        row.performClick();
        row.performClick();
        lenient.selectByItemId(12);
        lenient.selectByItemId(12);
        lenient.setPendingSelection(3);
        lenient.selectByItemId(null);
        // Clicking the selected row again deselects it (2:null) and selectByItemId(12) reselects
        // it, but a repeat is ignored. Pending position 3 is past the three items and reports
        // nothing, and a null id reports -1:null.
        assertEquals(List.of("2:12", "2:null", "2:12", "-1:null"), calls);

        calls.clear();
        CollectionsAdapter strict = adapter(false);
        submit(strict, collections);
        row = bound(strict, 0).itemView;
        row.performClick();
        // Without allowDeselect, a second click on the selected row reports nothing.
        row.performClick();
        assertEquals(List.of("0:10"), calls);
    }
}
