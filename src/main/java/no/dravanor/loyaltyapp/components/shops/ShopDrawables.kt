/*
 * Gathers the shop screens' drawable resource ids in one object so callers refer to them by these
 * names.
 */
package no.dravanor.loyaltyapp.components.shops

import no.dravanor.loyaltyapp.R

object ShopDrawables {
    val ic_shops_more = R.drawable.ic_shops_more
    val ic_shops_call = R.drawable.ic_shops_call
    val transparent = R.drawable.shops_transparent
}
