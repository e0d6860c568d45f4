package no.dravanor.loyaltyapp.components.shops.item

/** The header opening the section of shops whose names start with [header]. */
data class SectionHeaderItem(val header: String) : ListItem() {

    override fun getType() = ItemType.SECTION_HEADER

    override fun getSectionKey() = header
}
