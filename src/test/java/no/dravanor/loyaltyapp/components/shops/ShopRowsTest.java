/*
 * Robolectric tests of the shop list's two row kinds: a shop row bound through
 * ShopItem.ShopViewHolder and the category filter row bound through
 * CategoryFilterItem.CategoryFilterViewHolder. Rows are inflated from the app's real layouts in an
 * AppTheme context. Both listeners append to one events list: strings for clicks and favourites,
 * and the selected category list itself for category changes. Each test can then check the order
 * and content of callbacks in one assertion. The ShopConfig given on bind decides which parts of a
 * shop row show and what a row click does.
 */
package no.dravanor.loyaltyapp.components.shops;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import no.dravanor.loyaltyapp.R;
import no.dravanor.loyaltyapp.components.shops.item.CategoryFilterItem;
import no.dravanor.loyaltyapp.components.shops.item.ShopItem;
import no.dravanor.loyaltyapp.components.shops.item.ShopItemsMapper;
import no.dravanor.loyaltyapp.components.shops.model.Shop;
import no.dravanor.loyaltyapp.components.shops.model.ShopImage;
import no.dravanor.loyaltyapp.components.shops.openinghours.OpeningHoursMapper;
import no.dravanor.loyaltyapp.components.shops.openinghours.OpeningHoursSlot;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopRowsTest {
    /**
     * Wrapping the application in AppTheme lets inflated layouts resolve the theme's attributes.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final List<Object> events = new ArrayList<>();
    private View row;
    private ShopItem.ShopViewHolder holder;

    private final ShopItem.ShopItemListener shopListener = new ShopItem.ShopItemListener() {
        @Override public void onShopClicked(String id) { events.add("click " + id); }
        @Override public void onFavouriteChanged(String id, boolean fav) { events.add("favourite " + id + " " + fav); }
    };
    private final CategoryFilterItem.CategoryFilterListener filterListener = new CategoryFilterItem.CategoryFilterListener() {
        @Override public void onCategoriesChanged(List<String> selected) { events.add(selected); }
        @Override public void onFavouriteFilterChanged(boolean favourites) { events.add("favourites " + favourites); }
    };

    /**
     * Id 7, name Kiosk, address Storgata 1 and city Oslo are fixed; the tests vary the rest.
     */
    private static Shop shop(ShopImage image, Boolean favourite, String number, String email, String url,
                             String position, String hours, List<OpeningHoursSlot> hoursArray) {
        return new Shop("7", "Kiosk", "Storgata 1", "Oslo", image, favourite, number, email, url, position, hours, hoursArray);
    }

    /**
     * Builds the item through createShopItems from a one-shop list and takes its only item.
     */
    private ShopItem item(Shop shop, boolean favouriteButton) {
        return (ShopItem) ShopItemsMapper.ShopItemsCompanion.createShopItems(Collections.singletonList(shop),
                new ShopFormatter(), shopListener, new OpeningHoursMapper(), favouriteButton).get(0);
    }

    /**
     * Each call inflates a fresh row and holder and stores them in the fields that view() and the
     * other helpers read.
     */
    private void bindShop(Shop shop, boolean favouriteButton, ShopConfig config) {
        row = LayoutInflater.from(context).inflate(R.layout.shops_item_shop, new FrameLayout(context), false);
        holder = new ShopItem.ShopViewHolder(row);
        holder.bind(item(shop, favouriteButton), config);
    }

    private <T extends View> T view(int id) { return row.findViewById(id); }

    /**
     * Gives null for a view that is not VISIBLE, so a null in an assertion means hidden, not empty
     * text.
     */
    private String text(int id) { return view(id).getVisibility() == View.VISIBLE ? ((TextView) view(id)).getText().toString() : null; }

    /**
     * Gives the drawable resource the visible call icon was made from, or 0 when the icon is
     * hidden.
     */
    private int callIcon() {
        ImageView call = view(R.id.call);
        return call.getVisibility() == View.VISIBLE ? shadowOf(call.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void shopRowShowsTheShopAndReportsClicks() throws Exception {
        // A drawable resource is copied to a temporary PNG so the logo can load from a file URI.
        File logo = File.createTempFile("logo", ".png");
        logo.deleteOnExit();
        try (InputStream png = context.getResources().openRawResource(R.drawable.ic_shops_call)) {
            Files.copy(png, logo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        bindShop(shop(new ShopImage(logo.toURI().toString()), true, "", "", "", "2nd floor", null,
                        Arrays.asList(new OpeningHoursSlot("Mon", "9-17"), new OpeningHoursSlot("Tue", "9-17"),
                                new OpeningHoursSlot("Sat", "10-14"))),
                true, new ShopConfig(true, true, true, false, true));

        assertEquals("Kiosk", text(R.id.header));
        assertEquals("Storgata 1, Oslo", text(R.id.details));
        // With no free-text hours, the slots are shown one per line as "day: hours".
        assertEquals("Mon: 9-17\nTue: 9-17\nSat: 10-14", text(R.id.opening_hours));
        assertEquals("2nd floor", text(R.id.position));
        assertEquals(R.drawable.ic_shops_more, callIcon());
        View favourite = view(R.id.ib_favourite);
        // The favourite button starts selected for a favourite shop and its click reports the new
        // value, false; the row click then reports the shop id.
        assertTrue(favourite.getVisibility() == View.VISIBLE && favourite.isSelected());
        favourite.performClick();
        row.performClick();
        assertEquals(Arrays.asList("favourite 7 false", "click 7"), events);

        ImageView shopLogo = view(R.id.shop_logo);
        assertEquals(View.VISIBLE, shopLogo.getVisibility());
        // Picasso decodes on its own threads and batches results on the (fake) clock
        for (int i = 0; i < 100 && shopLogo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // the shop's 48 px image, not the 1 px transparent fallback
        assertEquals(48, ((BitmapDrawable) shopLogo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void freeTextHoursComeFirstAndFlagsOffHideTheirParts() {
        // The free-text hours "Mon-Fri 9-17" are shown instead of the slot list.
        Shop noDetails = new Shop("7", "Kiosk", null, "", null, null, "22 33 44 55", null, null, "2nd floor",
                "Mon-Fri 9-17", Collections.singletonList(new OpeningHoursSlot("Mon", "9-17")));
        // With only the first flag set, the position is hidden although the shop has one, and the
        // logo and favourite button are GONE.
        bindShop(noDetails, false, new ShopConfig(true, false, false, false, false));

        assertEquals("Mon-Fri 9-17", text(R.id.opening_hours));
        assertEquals(null, text(R.id.details));
        assertEquals(null, text(R.id.position));
        assertEquals(View.GONE, view(R.id.shop_logo).getVisibility());
        assertEquals(View.GONE, view(R.id.ib_favourite).getVisibility());

        // Turning the first flag off as well hides the opening hours, although the shop has both
        // kinds.
        bindShop(noDetails, false, new ShopConfig(false, false, false, false, false));
        assertEquals(null, text(R.id.opening_hours));
    }

    /**
     * Binds a shop with the given contact fields, clicks the row and returns the call icon; the
     * click adds "click 7" to events only when the row has a contact way, as the counts below
     * show.
     */
    private int callIconAfterRowClick(ShopConfig config, String number, String email, String url) {
        bindShop(shop(null, null, number, email, url, null, null, null), false, config);
        row.performClick();
        return callIcon();
    }

    @Test
    public void callIconAndRowClickNeedAContactWay() {
        // extended options off: a number that is not "" (null counts as present)
        assertEquals(0, callIconAfterRowClick(new ShopConfig(), "", null, null));
        assertEquals(R.drawable.ic_shops_call, callIconAfterRowClick(new ShopConfig(), null, "", ""));
        // extended options on: a number, email or url, or the website turned off
        ShopConfig extended = new ShopConfig(false, false, true, true, false);
        // Number, email and url are all empty, so the icon is hidden.
        assertEquals(0, callIconAfterRowClick(extended, "", "", ""));
        assertEquals(R.drawable.ic_shops_more, callIconAfterRowClick(extended, "", "a@b.no", ""));
        // the same holder, reused for a shop without a contact way: a row click reports nothing
        holder.bind(item(shop(null, null, "", "", "", null, null, null), false), extended);
        row.performClick();
        // Only the null-number row and the email row above reported clicks, so the reused holder's
        // click added nothing.
        assertEquals(Collections.nCopies(2, "click 7"), events);
        assertEquals(R.drawable.ic_shops_more, callIconAfterRowClick(new ShopConfig(false, false, true, false, false), "", "", ""));
        // With this config, the row shows the more icon and reports its click even with every
        // contact field empty.
        assertEquals(Collections.nCopies(3, "click 7"), events);
    }

    private void bindFilter(String... selected) {
        row = LayoutInflater.from(context).inflate(R.layout.shops_item_category_filter, new FrameLayout(context), false);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(row); // animations run on attached views
        // Chips follow the set's order Food, Sport, Kids, and the chosen names start out checked.
        CategoryFilterItem item = new CategoryFilterItem(new LinkedHashSet<>(Arrays.asList("Food", "Sport", "Kids")),
                new LinkedHashSet<>(Arrays.asList(selected)), true, true, false, filterListener);
        new CategoryFilterItem.CategoryFilterViewHolder(row).bind(item, new ShopConfig());
    }

    private Chip chip(int index) { return (Chip) ((ChipGroup) view(R.id.chip_group)).getChildAt(index); }

    @Test
    public void filterRowShowsChipsAndReportsSelection() {
        bindFilter("Sport");
        assertEquals(3, ((ChipGroup) view(R.id.chip_group)).getChildCount());
        assertEquals("Kids", chip(2).getText().toString());
        assertTrue(chip(1).isChecked() && !chip(0).isChecked() && !chip(2).isChecked());
        assertTrue(events.isEmpty());

        // Checking Food reports [Sport, Food], with the earlier selection first; unchecking Sport
        // then reports [Food], and the favourite filter button reports true.
        chip(0).performClick();
        chip(1).performClick();
        view(R.id.ib_favourite_filter).performClick();
        assertEquals(Arrays.asList(Arrays.asList("Sport", "Food"), Collections.singletonList("Food"), "favourites true"), events);

        view(R.id.filter_button).performClick();
        // Idling runs the expand work, so the container is VISIBLE; after the second click, 600 ms
        // of the paused looper clock let the collapse finish and the container become GONE.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(R.id.expandable_container).getVisibility());
        view(R.id.filter_button).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, view(R.id.expandable_container).getVisibility());
    }

    @Test
    public void clearReportsOneEmptyListAndUnchecksChips() {
        bindFilter("Food", "Kids");
        view(R.id.clear_filters_button).performClick();
        // Clear reports the empty list once and unchecks every chip; a second clear with nothing
        // selected reports nothing.
        assertEquals(Collections.singletonList(Collections.emptyList()), events);
        assertFalse(chip(0).isChecked() || chip(2).isChecked());
        view(R.id.clear_filters_button).performClick();
        assertEquals(1, events.size());
    }
}
