package no.dravanor.loyaltyapp.components.shops.openinghours

/** The hours of one day, e.g. day "Mon", hours "9-17". */
data class OpeningHoursSlot(val day: String, val hours: String)

/** Days in a row that share the same hours. */
data class OpeningHoursGroup(val slots: List<OpeningHoursSlot>)
