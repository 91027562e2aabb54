/*
 * Handles the Order here tap: it logs a select-content analytics event, then loads the bag to
 * decide how the chosen shop is applied.
 */
package app.dorrarex

import analytics.AnalyticsEvents
import analytics.event.SelectContentEvent
import app.shop.ShopUi

internal class SelectOrderShopLambda(
    private val viewModel: SelectShopViewModel,
    private val shop: ShopUi,
) {
    suspend operator fun invoke() {
        viewModel.errorEvents.session.track(
            SelectContentEvent(
                AnalyticsEvents.buildContentParams(
                    "button",
                    "Order here",
                    "select order shop",
                ),
            ),
        )
        val bag = viewModel.bagRepository.load()
        // With no stored bag the shop is resolved on its own; with a bag, selectShopForOrder
        // receives both the shop and the bag.
        if (bag == null) {
            viewModel.resolveShop(shop)
        } else {
            viewModel.selectShopForOrder(shop, bag)
        }
    }
}
