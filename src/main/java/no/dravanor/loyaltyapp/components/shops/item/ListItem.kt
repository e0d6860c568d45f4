package no.dravanor.loyaltyapp.components.shops.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import no.dravanor.loyaltyapp.components.shops.ShopConfig

/**
 * A row of the shops list.
 */
abstract class ListItem {

    enum class ItemType { SECTION_HEADER, CATEGORY_FILTER, SHOP }

    abstract fun getType(): ItemType

    /** The section the item is listed under: its initial unless it says otherwise. */
    open fun getSectionKey(): String? = getInitial()

    /** Items of one type may be the same item; subclasses narrow it down. */
    open fun isSameItem(other: ListItem): Boolean = getType() == other.getType()

    open fun getInitial(): String? = null

    abstract class ListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: ListItem, config: ShopConfig)
    }
}
