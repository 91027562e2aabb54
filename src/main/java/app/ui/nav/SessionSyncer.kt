package app.ui.nav

import api.ApiRequestBuilder
import app.order.OrderBag

/**
 * Keeps the session's bag: each bag the back end returns is stored through the bag store.
 */
class SessionSyncer(
    val store: ApiRequestBuilder,
) {
    /**
     * Suspends until the store has accepted the bag; no merging or filtering happens here.
     */
    suspend fun sync(bag: OrderBag) {
        store.saveBag(bag)
    }
}
