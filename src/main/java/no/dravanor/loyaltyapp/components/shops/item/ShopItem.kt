/*
 * Binds one shop row in a list: ShopItem carries the shop with its preformatted name and details,
 * a callback listener, an opening-hours mapper and a favourite flag, and ShopViewHolder fills the
 * row's views from it. bind is the single entry point; it reads a ShopConfig and decides, view by
 * view, what to show, hide or load. The call icon, its visibility and the row click all rest on
 * the same two contact predicates, so they stay in step. Clicks go back out through
 * ShopItemListener carrying only the shop id.
 */
package no.dravanor.loyaltyapp.components.shops.item

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import no.dravanor.loyaltyapp.components.shops.ShopConfig
import no.dravanor.loyaltyapp.components.shops.ShopDrawables
import no.dravanor.loyaltyapp.components.shops.ShopIds
import no.dravanor.loyaltyapp.components.shops.openinghours.OpeningHoursMapper
import no.dravanor.loyaltyapp.components.shops.model.Shop

/**
 * List item representing a [Shop].
 */
data class ShopItem internal constructor(
    val shop: Shop,
    val formattedName: String,
    val formattedDetails: String,
    val shopItemListener: ShopItemListener,
    val openingHoursMapper: OpeningHoursMapper,
    val showFavouriteButton: Boolean
) : ListItem() {

    override fun getType(): ListItem.ItemType {
        return ListItem.ItemType.SHOP
    }

    /**
     * Identity rests on the shop id alone, so a row whose name, details or favourite state changed
     * still counts as the same item.
     */
    override fun isSameItem(other: ListItem): Boolean {
        if (!super.isSameItem(other)) {
            return false
        }
        // Destructuring takes component1 of the data class, which is shop.
        val (otherShop) = other as ShopItem
        return this.shop.id == otherShop.id
    }

    override fun getInitial(): String? {
        // Returns the first character of the shop name in upper case, for example "bakery" gives
        // "B".
        return shop.name.substring(0, 1).toUpperCase()
    }

    interface ShopItemListener {
        fun onShopClicked(id: String)

        fun onFavouriteChanged(id: String, isFavourite: Boolean)
    }

    class ShopViewHolder(itemView: View) : ListItem.ListItemViewHolder(itemView) {

        private val favouriteButton: ImageButton = itemView.findViewById(ShopIds.ib_favourite)
        private val header: TextView = itemView.findViewById(ShopIds.header)
        private val details: TextView = itemView.findViewById(ShopIds.details)
        private val position: TextView = itemView.findViewById(ShopIds.position)
        private val openingHours: TextView = itemView.findViewById(ShopIds.opening_hours)
        private val call: ImageView = itemView.findViewById(ShopIds.call)
        private val shopLogo: ImageView = itemView.findViewById(ShopIds.shop_logo)

        /**
         * Called from bind only when showFavouriteButton is set.
         */
        private fun bindFavourite(item: ShopItem) {

            // The `== true` test makes a null favourite flag show as not selected.
            favouriteButton.isSelected = item.shop.isFavourite == true
            // The click reports the negation of the button's current selected state, so a selected
            // button sends false; the button's state is not changed here.
            favouriteButton.setOnClickListener {
                item.shopItemListener.onFavouriteChanged(
                    item.shop.id,
                    !favouriteButton.isSelected
                )
            }

            favouriteButton.visibility = View.VISIBLE
        }

        private fun setCallIcon(
            showExtendedOptions: Boolean,
            view: ImageView
        ) {

            val context = view.context
            view.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (showExtendedOptions) {
                        ShopDrawables.ic_shops_more
                    } else {
                        ShopDrawables.ic_shops_call
                    }
                )
            )
        }

        private fun loadLogo(showLogo: Boolean, shop: Shop, view: ImageView) {
            if (showLogo) {
                view.visibility = View.VISIBLE
                val context = view.context
                // Picasso loads asynchronously; if the request fails, the error drawable shows a
                // transparent image in place of the logo.
                val picasso = Picasso.with(context)
                val loader: RequestCreator
                loader = if (shop.image != null) {
                    picasso.load(shop.image!!.url)
                } else {
                    picasso.load(ShopDrawables.transparent)
                }
                loader.error(ShopDrawables.transparent).into(view)
            } else {
                view.visibility = View.GONE
            }
        }

        private fun bindPosition(useHack: Boolean, shop: Shop, view: TextView) {
            // The text is written only when the row is shown, so a hidden row may keep old text.
            val visible = useHack && !isBlank(shop.shopPositionString)
            if (visible) {
                view.text = shop.shopPositionString
            }
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

        private fun bindOpeningHours(
            showShopsOpeningHours: Boolean,
            shop: Shop,
            view: TextView,
            openingHoursMapper: OpeningHoursMapper
        ) {
            if (showShopsOpeningHours) {
                view.text = getOpeningHoursText(shop, openingHoursMapper)
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }


        private fun bindCallVisibility(
            extendedOptions: Boolean,
            showWebsite: Boolean,
            shop: Shop,
            view: ImageView
        ) {
            // The two predicates cannot both be true, because isPhoneOnly needs extended options
            // off and hasExtendedContact needs them on.
            val visible = isPhoneOnly(extendedOptions, shop) || hasExtendedContact(extendedOptions, showWebsite, shop)
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

        private fun isBlank(string: String?) = string != null && string.isEmpty()

        /**
         * True only when extended options are off and the contact number is not blank.
         */
        private fun isPhoneOnly(extendedOptions: Boolean, shop: Shop) =
            !extendedOptions && !isBlank(shop.contactNumber)

        /**
         * True only when extended options are on and at least one of the four listed conditions
         * holds.
         */
        private fun hasExtendedContact(extendedOptions: Boolean, showWebsite: Boolean, shop: Shop) =
            extendedOptions && (
                !isBlank(shop.contactNumber) ||
                    !showWebsite ||
                    !isBlank(shop.email) ||
                    !isBlank(shop.url)

                )

        private fun orEmpty(value: String?) = value ?: ""

        private fun getOpeningHoursText(
            shop: Shop,
            openingHoursMapper: OpeningHoursMapper
        ): String {
            // A plain openingHours string takes priority over the structured array, and the mapper
            // is used only when the string is null.
            return if (shop.openingHours != null) {
                orEmpty(shop.openingHours)
            } else if (shop.openingHoursArray != null) {
                buildOpeningHoursText(shop, openingHoursMapper)
            } else {
                ""
            }
        }

        private fun buildOpeningHoursText(
            shop: Shop,
            mapper: OpeningHoursMapper
        ): String {
            // A null result from the mapper gives an empty string.
            val groups = mapper.toOpeningHoursGroups(shop)
            return if (groups != null) {
                val builder = StringBuilder()
                // Each group's slots are flattened into one list, one "day: hours" line per slot;
                // for example, slots (Mon, 9-17) and (Tue, 9-17) give "Mon: 9-17\nTue: 9-17\n",
                // and trim removes the final newline.
                groups
                    .map { g -> g.slots }.flatten()
                    .forEach {
                        builder.append(it.day).append(": ")
                            .append(it.hours).append("\n")
                    }
                builder.trim().toString()
            } else {
                ""
            }
        }

        private fun bindDetails(details: String?) {
            if (!isBlank(details)) {
                this.details.visibility = View.VISIBLE
                this.details.text = details
            } else {
                this.details.visibility = View.GONE
            }
        }

        /**
         * Every call sets the views that the config governs, so a recycled holder takes on the new
         * item's state for opening hours, logo, call icon, position and click handling.
         */
        override fun bind(item: ListItem, config: ShopConfig) {
            // The cast assumes the adapter pairs this holder only with SHOP items.
            val shopItem = item as ShopItem
            val shopData = shopItem.shop
            val name = shopItem.formattedName
            val details = shopItem.formattedDetails
            val listener = shopItem.shopItemListener
            val openingHoursMapper = shopItem.openingHoursMapper

            this.header.text = name

            bindDetails(details)
            if (shopItem.showFavouriteButton) {
                bindFavourite(shopItem)
            }

            bindOpeningHours(
                config.showShopsOpeningHours,
                shopData,
                this.openingHours,
                openingHoursMapper
            )
            loadLogo(config.showShopsLogo, shopData, this.shopLogo)
            // Extended options show the "more" icon in place of the phone icon, and the same flag
            // drives the visibility and click checks below.
            setCallIcon(config.shopsExtendedOptions, this.call)
            bindCallVisibility(
                config.shopsExtendedOptions,
                config.showShopWebsite,
                shopData,
                this.call
            )

            bindPosition(config.useUglyShopsPositionHack, shopData, this.position)

            // The row click is enabled under the same condition that makes the call icon visible.
            val phoneOnly = isPhoneOnly(config.shopsExtendedOptions, shopData)
            val extendedOptions = hasExtendedContact(
                config.shopsExtendedOptions,
                config.showShopWebsite,
                shopData
            )
            if (phoneOnly || extendedOptions) {
                itemView.setOnClickListener(ShopClickListener(listener, shopData))
            } else {
                // Clearing the listener stops a recycled row from keeping a previous shop's click
                // handler.
                itemView.setOnClickListener(null)
            }
        }

        /**
         * Holds the shop given at bind time, so a click always reports the id of the shop the row
         * was last bound to.
         */
        private class ShopClickListener(
            private val listener: ShopItemListener,
            private val shop: Shop
        ) : View.OnClickListener {

            override fun onClick(view: View) {
                listener.onShopClicked(shop.id)
            }
        }
    }
}
