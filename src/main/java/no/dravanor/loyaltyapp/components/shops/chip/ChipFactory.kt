/*
 * Inflates filter chips from the shops_chip layout, each with a caller-supplied label and check
 * listener.
 */
package no.dravanor.loyaltyapp.components.shops.chip

import android.content.Context
import android.view.LayoutInflater
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import no.dravanor.loyaltyapp.R

class ChipFactory(private val context: Context) {

    /** A filter chip for [group] showing [text]; the caller adds it. */
    fun create(group: ChipGroup, text: String, onChecked: CompoundButton.OnCheckedChangeListener): Chip {
        // Giving the group as parent with attachToRoot false lets the chip get the group's layout
        // params without being added, so the caller's own add does not add it twice.
        val chip = LayoutInflater.from(context).inflate(R.layout.shops_chip, group, false) as Chip
        chip.text = text
        chip.setOnCheckedChangeListener(onChecked)
        return chip
    }
}
