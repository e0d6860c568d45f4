package no.dravanor.loyaltyapp.components.shops

import no.dravanor.loyaltyapp.components.shops.model.Shop

class ShopFormatter {

    /** The shop's name as it is. */
    fun formatName(shop: Shop): String = shop.name

    /** Address and city joined by ", ", leaving out missing or empty parts; "" when both are. */
    fun formatDetails(shop: Shop): String =
        listOf(shop.address, shop.city).filter { !it.isNullOrEmpty() }.joinToString(", ")
}
