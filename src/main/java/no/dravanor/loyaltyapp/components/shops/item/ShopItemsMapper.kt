/*
 * Turns a list of shops into list rows, either as a flat list or sorted and grouped under letter
 * headers. Both paths build each ShopItem from the shop plus the name and details produced by
 * ShopFormatter. The grouped path sorts by first character with a collator, then inserts a
 * SectionHeaderItem whenever a shop's first character differs, ignoring case, from the current
 * header.
 */
package no.dravanor.loyaltyapp.components.shops.item

import java.text.Collator
import java.util.Locale
import no.dravanor.loyaltyapp.components.shops.ShopFormatter
import no.dravanor.loyaltyapp.components.shops.openinghours.OpeningHoursMapper
import no.dravanor.loyaltyapp.components.shops.model.Shop

class ShopItemsMapper {

    companion object ShopItemsCompanion {

        /**
         * Only the first character of each name is compared. Shops sharing a first letter keep
         * their input order because sortedWith is stable. Names must be non-empty, since
         * substring(0, 1) throws on an empty string.
         */
        private class ShopNameComparator(private val collator: Collator) : Comparator<Shop> {
            override fun compare(o1: Shop, o2: Shop): Int {
                val o1KeyString = o1.name.substring(0, 1)
                val o2KeyString = o2.name.substring(0, 1)
                return collator.compare(o1KeyString, o2KeyString)
            }
        }

        fun createShopItems(
            items: List<Shop>,
            shopNameFormatter: ShopFormatter,
            onShopClickListener: ShopItem.ShopItemListener,
            openingHoursMapper: OpeningHoursMapper,
            showFavouriteButton: Boolean
        ) : List<ListItem> {
            // Keeps input order and adds no headers; there is one row per shop.
            return items.map { shop ->
                ShopItem(
                    shop,
                    shopNameFormatter.formatName(shop),
                    shopNameFormatter.formatDetails(shop),
                    onShopClickListener,
                    openingHoursMapper,
                    showFavouriteButton
                )

            }
        }

        fun createGroupedShopItems(
            items: List<Shop>,
            shopNameFormatter: ShopFormatter,
            onShopClickListener: ShopItem.ShopItemListener,
            openingHoursMapper: OpeningHoursMapper,
            showFavouriteButton: Boolean
        ): List<ListItem> {
            val collator = Collator.getInstance().apply {
                // SECONDARY strength ignores case but keeps accent differences, so "a" and "A"
                // sort together while "a" and "á" are kept distinct.
                strength = Collator.SECONDARY
            }
            val shopItems = mutableListOf<ListItem>()
            // The starting value means the first shop normally opens a new section with its own
            // header.
            var lastHeader = "_"

            for (item in items.sortedWith(ShopNameComparator(collator))) {
                val sectionKey = item.name.substring(0, 1)
                // Compares case-insensitively against the stored uppercase header. For example,
                // after "Apple" sets header "A", a following "avocado" (key "a") matches and joins
                // that section without a new header.
                if (sectionKey.equals(lastHeader, true)) {
                    shopItems.addAll(
                        listOf(
                            ShopItem(item,
                                shopNameFormatter.formatName(item),
                                shopNameFormatter.formatDetails(item),
                                onShopClickListener,
                                openingHoursMapper,
                                showFavouriteButton
                            )
                        )
                    )
                } else {
                    // The header is stored uppercased with the default locale, so it is both the
                    // displayed label and the value later keys are compared against.
                    lastHeader = sectionKey.uppercase(Locale.getDefault())
                    shopItems.addAll(
                        listOf(
                            SectionHeaderItem(lastHeader),
                            ShopItem(item,
                                shopNameFormatter.formatName(item),
                                shopNameFormatter.formatDetails(item),
                                onShopClickListener,
                                openingHoursMapper,
                                showFavouriteButton
                            )
                        )
                    )
                }
            }
            // The result interleaves headers and shops, with each header directly before the first
            // shop of its group.
            return shopItems
        }
    }
}
