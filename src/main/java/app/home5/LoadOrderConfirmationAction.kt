/*
 * Sets the order-confirmation title and data in the home UI state when the session holds a pickup
 * order, and otherwise clears the title.
 */
package app.home5

import app.bag4.OrdersPresent
import kotlinx.coroutines.flow.update
import app.translations.StringResource

internal suspend fun loadOrderConfirmationAction(viewModel: HomeViewModel) {
    val bagStateFindPickupOrder = viewModel.sessionRepository.checkIfValid()
    if (bagStateFindPickupOrder is OrdersPresent) {
        val confirmationData = bagStateFindPickupOrder.orderConfirmationData
        // The localised format receives `pickupStartTime` as its single argument.
        val property = viewModel.cardVisibilityPolicy.getLocalisedText(StringResource.mobile_order_confirmation_collapsed_title_format)
        val pickupStartTime = confirmationData.pickupStartTime
        // Without a resolved format the bundled string resource is used
        val title = if (property.length == 0) {
            viewModel.application.getString(2131952285, pickupStartTime)
        } else {
            // `String.format` uses the default locale; if the format has no placeholder,
            // `pickupStartTime` is dropped from the title.
            String.format(property, pickupStartTime)
        }
        viewModel.uiStateHolder.state.update {
            it.copy(orderConfirmedTime = title, orderConfirmationData = confirmationData)
        }
    } else {
        // Only the title is cleared; `orderConfirmationData` keeps whatever value it had before.
        viewModel.uiStateHolder.state.update { it.copy(orderConfirmedTime = "") }
    }
}
