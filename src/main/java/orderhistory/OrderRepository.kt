package orderhistory

import app.orderhistory.callback.OrderHistoryCallback

/** The order history a confirmed order is added to on the device. */
class OrderRepository(val localStore: OrderHistoryCallback)
