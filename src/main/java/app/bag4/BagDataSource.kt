package app.bag4

import app.order.OrderBag
import app.ui.nav.SessionSyncer

/**
 * Reads the session's bag as the bag store keeps it on the device (built from SessionSyncer, as
 * app/wallet/ui/SwitchingLambda2 kind 23 builds it). Only the member the menu's callers use.
 */
class BagDataSource(val sessionSyncer: SessionSyncer) {

    /** The stored bag, or null when there is none or it is no longer usable. */
    suspend fun load(): OrderBag? = sessionSyncer.store.loadBillingState()
}
