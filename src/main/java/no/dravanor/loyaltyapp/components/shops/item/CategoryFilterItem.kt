/*
 * A list row that offers a toggle to reveal category chips with a clear button, plus a favourite
 * filter button, and reports filter changes to a listener. The item owns the mutable set of
 * selected categories. The view holder builds one chip per available category, and each chip check
 * goes through updateCategorySelection into that set; the listener hears about it only when the
 * set actually changed. Clearing empties the set first and then re-syncs every chip's checked
 * state from it. The favourite button never changes isFavouriteFilterActive itself; it only
 * reports the inverse of its current selected state.
 */
package no.dravanor.loyaltyapp.components.shops.item

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ToggleButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import no.dravanor.loyaltyapp.components.shops.ShopConfig
import no.dravanor.loyaltyapp.components.shops.ShopIds
import no.dravanor.loyaltyapp.components.shops.chip.ChipFactory

class CategoryFilterItem(
    val availableCategories: Set<String>,
    val selectedCategories: MutableSet<String>,
    val showFavouriteButtons: Boolean,
    val showCategoryFilter: Boolean,
    var isFavouriteFilterActive: Boolean,
    val categoryFilterListener: CategoryFilterListener
) : ListItem() {

    override fun getType() = ItemType.CATEGORY_FILTER
    override fun getSectionKey() = "#"

    /**
     * Adds or removes the category, then notifies only if the set size changed. For example, with
     * {A} selected, checking A again keeps the size at 1, so nothing is sent. Removing a category
     * that is not in the set is also silent.
     */
    private fun updateCategorySelection(category: String, selected: Boolean) {
        val originalCount = selectedCategories.size
        if (selected) {
            selectedCategories.add(category)
        } else {
            selectedCategories.remove(category)
        }

        if (selectedCategories.size != originalCount) {
            // toList hands the listener a separate list, not the live set that later chip changes
            // keep mutating.
            categoryFilterListener.onCategoriesChanged(selectedCategories.toList())
        }
    }

    /**
     * There is no callback when the set is already empty; otherwise the listener receives an empty
     * list.
     */
    private fun clearCategories() {
        if (selectedCategories.isNotEmpty()) {
            selectedCategories.clear()
            categoryFilterListener.onCategoriesChanged(selectedCategories.toList())
        }
    }

    /**
     * Compares all six properties, including the listener and the mutable selection. Two items
     * with the same categories but different selections or listeners are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            (this === other) -> true
            (other !is CategoryFilterItem) -> false
            (availableCategories != other.availableCategories) -> false
            (selectedCategories != other.selectedCategories) -> false
            (this.showFavouriteButtons != other.showFavouriteButtons) -> false
            (this.showCategoryFilter != other.showCategoryFilter) -> false
            (this.isFavouriteFilterActive != other.isFavouriteFilterActive) -> false
            (categoryFilterListener != other.categoryFilterListener) -> false
            else -> true
        }
    }

    /**
     * Uses the same six properties as equals with the 31-multiplier pattern, so equal items hash
     * equally; booleans count as 1 or 0.
     */
    override fun hashCode(): Int {
        var result = availableCategories.hashCode()
        result = 31 * result + selectedCategories.hashCode()
        result = 31 * result + (if (showFavouriteButtons) 1 else 0)
        result = 31 * result + (if (showCategoryFilter) 1 else 0)
        result = 31 * result + (if (isFavouriteFilterActive) 1 else 0)
        result = 31 * result + categoryFilterListener.hashCode()
        return result
    }

    override fun toString(): String {
        return "CategoryFilterItem(availableCategories=$availableCategories, " +
                "selectedCategories=$selectedCategories, " +
                "showFavouriteButtons=$showFavouriteButtons, " +
                "showCategoryFilter=$showCategoryFilter, " +
                "isFavouriteFilterActive=$isFavouriteFilterActive, " +
                "categoryFilterListener=$categoryFilterListener)"
    }


    class CategoryFilterViewHolder(itemView: View) : ListItemViewHolder(itemView) {

        private var filterButton: ToggleButton = itemView.findViewById(ShopIds.filter_button)
        private var favouriteFilterButton: ImageButton = itemView.findViewById(ShopIds.ib_favourite_filter)
        private var expandableContainer: LinearLayout = itemView.findViewById(ShopIds.expandable_container)
        private var chipGroup: ChipGroup = itemView.findViewById(ShopIds.chip_group)
        private var clearFiltersButton: Button = itemView.findViewById(ShopIds.clear_filters_button)

        /**
         * Each control is made visible only inside the branch for its flag; the code sets no
         * visibility when a flag is false.
         */
        override fun bind(item: ListItem, shopConfig: ShopConfig) {
            val categoryFilterItem = item as CategoryFilterItem

            if (categoryFilterItem.showFavouriteButtons) {
                bindFavouriteButton(categoryFilterItem)
                favouriteFilterButton.visibility = View.VISIBLE
            }

            if (categoryFilterItem.showCategoryFilter) {
                populateChips(categoryFilterItem)
                // Checking the toggle fades the chip container in, and unchecking fades it out.
                filterButton.setOnCheckedChangeListener { _, isChecked -> animateExpandable(isChecked) }
                clearFiltersButton.setOnClickListener { resetFilters(categoryFilterItem) }
                filterButton.visibility = View.VISIBLE
            }
        }

        /**
         * Removing the old chips first keeps a rebind from stacking duplicates. One chip is
         * created per available category, in the set's iteration order. Checked states are then
         * copied from selectedCategories. If a chip's callback fires during that sync,
         * updateCategorySelection finds the category already present and sends nothing.
         */
        private fun populateChips(item: CategoryFilterItem) {
            chipGroup.removeAllViews()
            val chipFactory = ChipFactory(chipGroup.context)

            item.availableCategories.forEach { category ->
                val chip = chipFactory.create(
                    chipGroup, category
                ) { button, isChecked ->
                    applyChipSelection(item, button as Chip, isChecked)
                }
                chipGroup.addView(chip)
            }
            syncChipStates(item)
        }

        private fun applyChipSelection(item: CategoryFilterItem, chip: Chip, isChecked: Boolean) {
            // The chip's label text is the category key, so it must match the entries in
            // availableCategories and selectedCategories exactly.
            item.updateCategorySelection(chip.text as String, isChecked)
        }

        private fun bindFavouriteButton(item: CategoryFilterItem) {
            favouriteFilterButton.isSelected = item.isFavouriteFilterActive
            favouriteFilterButton.setOnClickListener {
                // Sends the requested new state, the inverse of the current selection; the
                // button's look only changes when bind runs again with an updated item.
                item.categoryFilterListener.onFavouriteFilterChanged(!(favouriteFilterButton.isSelected))
            }
        }

        /**
         * Clearing must come before syncing, because syncChipStates reads the set; with it
         * emptied, every chip ends up unchecked.
         */
        private fun resetFilters(item: CategoryFilterItem) {
            item.clearCategories()
            syncChipStates(item)
        }

        /**
         * Every child of the chip group is cast to Chip, so the group must hold only chips.
         */
        private fun syncChipStates(item: CategoryFilterItem) {
            val chipCount = chipGroup.childCount
            for (index in 0 until chipCount) {
                val chip = chipGroup.getChildAt(index) as Chip
                val category = chip.text as String
                chip.isChecked = category in item.selectedCategories
            }
        }

        private fun animateExpandable(show: Boolean) {
            when {
                show -> {
                    // Showing fades alpha to 1 over 500 ms, starting from whatever alpha the
                    // container has. Visibility becomes VISIBLE at animation start so the fade can
                    // be seen.
                    expandableContainer.animate().alpha(1f).setDuration(500).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            expandableContainer.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            expandableContainer.clearAnimation()
                        }
                    })
                }
                else -> {
                    // Hiding fades alpha to 0 first and sets GONE only at the end, so the layout
                    // collapses after the fade finishes rather than cutting it short.
                    expandableContainer.animate().alpha(0f).setDuration(500).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            expandableContainer.clearAnimation()
                            expandableContainer.visibility = View.GONE
                        }
                    })
                }
            }
        }
    }

    /**
     * onCategoriesChanged always receives the full current selection, not just the delta.
     */
    interface CategoryFilterListener {
        fun onCategoriesChanged(selectedCategories: List<String>)
        fun onFavouriteFilterChanged(favouritesSelected: Boolean)
    }
}
