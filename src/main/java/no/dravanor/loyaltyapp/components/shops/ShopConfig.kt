package no.dravanor.loyaltyapp.components.shops

/** What the shop rows show. */
data class ShopConfig(
    val showShopsOpeningHours: Boolean = false,
    val showShopsLogo: Boolean = false,
    val shopsExtendedOptions: Boolean = false,
    val showShopWebsite: Boolean = false,
    val useUglyShopsPositionHack: Boolean = false
)
