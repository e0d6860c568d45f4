package no.dravanor.loyaltyapp.components.shops.model

import no.dravanor.loyaltyapp.components.shops.openinghours.OpeningHoursSlot

/**
 * A shop as the list shows it. Only the name and id are always there.
 */
data class Shop(
    val id: String,
    val name: String,
    val address: String?,
    val city: String?,
    val image: ShopImage?,
    val isFavourite: Boolean?,
    val contactNumber: String?,
    val email: String?,
    val url: String?,
    val shopPositionString: String?,
    /** Free-text opening hours; shown instead of [openingHoursArray] when set. */
    val openingHours: String?,
    val openingHoursArray: List<OpeningHoursSlot>?
)

data class ShopImage(val url: String?)
