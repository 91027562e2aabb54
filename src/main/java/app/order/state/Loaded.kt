/*
 * Order-now state that holds the loaded UiOrderNowScreen.
 */
package app.order.state

import app.model.ordernow.UiOrderNowScreen

data class Loaded(val orderNowScreen: UiOrderNowScreen) : OrderNowState
