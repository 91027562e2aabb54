package app.order.state

import app.model.ordernow.OrderNowScreen2

data class Loaded(val orderNowScreen: OrderNowScreen2) : OrderNowState
