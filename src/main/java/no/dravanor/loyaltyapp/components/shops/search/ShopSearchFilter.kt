/*
 * Case-insensitively tests, under the default locale, whether a shop's name, address or city
 * contains the query.
 */
package no.dravanor.loyaltyapp.components.shops.search

import java.util.Locale
import no.dravanor.loyaltyapp.components.shops.model.Shop

class ShopSearchFilter {
    var query: String = ""

    private fun containsIgnoreCase(value: String?, needle: String): Boolean =
        value?.lowercase(Locale.getDefault())?.contains(needle.lowercase(Locale.getDefault())) == true

    private fun matchesAny(needle: String, vararg values: String?): Boolean =
        values.any { containsIgnoreCase(it, needle) }

    fun matches(shop: Shop): Boolean {
        // An empty query matches any shop with a non-null name, address or city, because null
        // fields never match.
        return matchesAny(query, shop.name, shop.address, shop.city)
    }
}
