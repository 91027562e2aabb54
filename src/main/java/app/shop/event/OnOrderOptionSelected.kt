/*
 * A view action carrying one order-now option item for its handler.
 */
package app.shop.event

import app.model.ordernow.UiOrderNowOptionItem

data class OnOrderOptionSelected(val option: UiOrderNowOptionItem) : ViewAction
