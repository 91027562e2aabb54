package app.shop.event

import app.model.ordernow.OrderNowOptionItem2

/**
 * Carries the option item the user picked so it can be dispatched as a view action.
 */
data class OnOrderOptionSelected(val item: OrderNowOptionItem2) : ViewAction
