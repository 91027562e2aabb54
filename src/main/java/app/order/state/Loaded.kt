package app.order.state

import app.model.ordernow.UiOrderNowScreen as OrderNowScreen2

data class Loaded(val orderNowScreen: OrderNowScreen2) : OrderNowState
