/*
 * Plain JUnit tests of how ShopItemsMapper turns shops into list items and how ShopSearchFilter
 * matches a query. grouped() sends names through createGroupedShopItems and flattens the result to
 * strings, with names as they are and section headers in brackets, so a whole list compares in one
 * assertion. The listener does nothing because no clicks happen.
 */
package no.dravanor.loyaltyapp.components.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import no.dravanor.loyaltyapp.components.shops.item.ListItem;
import no.dravanor.loyaltyapp.components.shops.item.SectionHeaderItem;
import no.dravanor.loyaltyapp.components.shops.item.ShopItem;
import no.dravanor.loyaltyapp.components.shops.item.ShopItemsMapper;
import no.dravanor.loyaltyapp.components.shops.model.Shop;
import no.dravanor.loyaltyapp.components.shops.openinghours.OpeningHoursMapper;
import no.dravanor.loyaltyapp.components.shops.search.ShopSearchFilter;
import org.junit.Test;

public class ShopListTest {
    private final ShopItem.ShopItemListener listener = new ShopItem.ShopItemListener() {
        @Override public void onShopClicked(String id) {}
        @Override public void onFavouriteChanged(String id, boolean isFavourite) {}
    };

    /**
     * Only the id ("id-" plus the name), name, address and city are set; every other field is
     * null.
     */
    static Shop shop(String name, String address, String city) {
        return new Shop("id-" + name, name, address, city, null, null, null, null, null, null, null, null);
    }

    private List<String> grouped(String... names) {
        List<Shop> shops = new ArrayList<>();
        for (String name : names) shops.add(shop(name, null, null));
        List<String> rows = new ArrayList<>();
        for (ListItem item : ShopItemsMapper.ShopItemsCompanion.createGroupedShopItems(
                shops, new ShopFormatter(), listener, new OpeningHoursMapper(), false)) {
            // Items that are not ShopItems are cast to SectionHeaderItem, so any other item type
            // would throw ClassCastException here.
            rows.add(item instanceof ShopItem ? ((ShopItem) item).getFormattedName()
                    : "[" + ((SectionHeaderItem) item).getHeader() + "]");
        }
        return rows;
    }

    @Test
    public void createShopItemsKeepsInputOrderWithFormattedNameAndDetails() {
        // Zebra comes before Apple, and createShopItems keeps that input order and adds no
        // headers.
        List<Shop> shops = Arrays.asList(shop("Zebra", "Storgata 1", "Oslo"), shop("Apple", null, "Bergen"));
        List<ListItem> items = ShopItemsMapper.ShopItemsCompanion.createShopItems(
                shops, new ShopFormatter(), listener, new OpeningHoursMapper(), true);

        assertEquals(2, items.size());
        ShopItem first = (ShopItem) items.get(0);
        ShopItem second = (ShopItem) items.get(1);
        assertSame(shops.get(1), second.getShop());
        assertEquals("Zebra", first.getFormattedName());
        // Details join address and city with ", "; a null address leaves just the city, "Bergen".
        assertEquals("Storgata 1, Oslo", first.getFormattedDetails());
        assertEquals("Bergen", second.getFormattedDetails());
    }

    @Test
    public void createGroupedShopItemsSortsByInitialWithHeaderBeforeEachNewInitial() {
        // Kiosk, Bakery, Cafe and Bistro come out grouped under B, C and K, with each header
        // placed just before the first shop with that initial.
        assertEquals(Arrays.asList("[B]", "Bakery", "Bistro", "[C]", "Cafe", "[K]", "Kiosk"),
                grouped("Kiosk", "Bakery", "Cafe", "Bistro"));
    }

    @Test
    public void groupingFoldsCaseIntoOneUppercaseHeaderButKeepsAccentsApart() {
        // one initial: input order kept, and a lowercase first shop opens an uppercase header
        assertEquals(Arrays.asList("[A]", "avis", "Apple", "[B]", "bar"), grouped("bar", "avis", "Apple"));
        // Écu and eple get headers of their own, with E before É, so accented initials are not
        // folded into plain letters.
        assertEquals(Arrays.asList("[E]", "eple", "[É]", "Écu"), grouped("Écu", "eple"));
    }

    @Test
    public void searchMatchesNameAddressOrCityIgnoringCase() {
        ShopSearchFilter filter = new ShopSearchFilter();
        Shop shop = shop("Kaffebrenneriet", "Torggata 5", null);
        // Matching ignores case and looks for the query inside the name ("BRENNER" in
        // Kaffebrenneriet), address or city; the null city does not stop a name or address match.
        filter.setQuery("BRENNER");
        assertTrue(filter.matches(shop));
        filter.setQuery("torgGATA");
        assertTrue(filter.matches(shop));
        filter.setQuery("oslo");
        assertFalse(filter.matches(shop));
        assertTrue(filter.matches(shop("Kiosk", null, "Oslo")));
    }
}
