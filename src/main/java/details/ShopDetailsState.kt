package details

import app.shop.ShopUi

/** The shop details sheet: closed, or open on one shop. */
sealed interface ShopDetailsState {
    /**
     * A single instance; test it with `is` or ==.
     */
    object Closed : ShopDetailsState

    data class Open(val shop: ShopUi) : ShopDetailsState
}
