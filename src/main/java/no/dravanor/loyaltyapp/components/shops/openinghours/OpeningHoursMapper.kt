package no.dravanor.loyaltyapp.components.shops.openinghours

import no.dravanor.loyaltyapp.components.shops.model.Shop

class OpeningHoursMapper {

    /**
     * Groups the shop's days, in their given order, into runs of consecutive days with the same
     * hours. Null when the shop has no structured opening hours.
     */
    fun toOpeningHoursGroups(shop: Shop): List<OpeningHoursGroup>? {
        val slots = shop.openingHoursArray ?: return null
        val groups = mutableListOf<MutableList<OpeningHoursSlot>>()
        for (slot in slots) {
            val last = groups.lastOrNull()
            if (last != null && last.last().hours == slot.hours) {
                last.add(slot)
            } else {
                groups.add(mutableListOf(slot))
            }
        }
        return groups.map { OpeningHoursGroup(it) }
    }
}
