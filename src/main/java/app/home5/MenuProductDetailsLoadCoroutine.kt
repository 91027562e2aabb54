/*
 * Wraps one getHomeCardDetails call in a SuspendFlow that emits its result once. The result is
 * collected by a CallbackDispatcher built from the view model and 16.
 */
package app.home5

import app.clickcollect.CallbackDispatcher
import flow.SuspendFlow

suspend fun loadMenuProductDetails(
    menuViewModel: BaristaMenuViewModel,
    productId: String,
    storeCode: String
) {
    SuspendFlow {
        emit(menuViewModel.cardEligibility.getHomeCardDetails(productId, storeCode))
    }
        .collect(CallbackDispatcher(menuViewModel, 16))
}
