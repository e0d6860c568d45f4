/*
 * Re-exports generated view ids as properties of one object; each value is the int the R class
 * assigns, so rows can look views up by these names instead of reaching into R directly.
 */
package no.dravanor.loyaltyapp.components.shops

import no.dravanor.loyaltyapp.R

/** View ids the shop rows look up (layouts shops_item_shop and shops_item_category_filter). */
object ShopIds {
    val ib_favourite = R.id.ib_favourite
    val header = R.id.header
    val details = R.id.details
    val position = R.id.position
    val opening_hours = R.id.opening_hours
    val call = R.id.call
    val shop_logo = R.id.shop_logo
    val filter_button = R.id.filter_button
    val ib_favourite_filter = R.id.ib_favourite_filter
    val expandable_container = R.id.expandable_container
    val chip_group = R.id.chip_group
    val clear_filters_button = R.id.clear_filters_button
}
