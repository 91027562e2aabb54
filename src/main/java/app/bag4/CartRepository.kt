package app.bag4

import app.ui.nav.SessionSyncer

/**
 * Writes to the session's bag as the bag store keeps it (built from SessionSyncer, as
 * app/wallet/ui/SwitchingLambda2 kind 22 builds it). Only the member the product list calls.
 */
class CartRepository(val sessionSyncer: SessionSyncer) {

    /** Marks the stored bag's shop busy or not; BagDataSource.isAvailable reads it back. */
    suspend fun setBusyMode(busy: Boolean) {
        // With no stored bag, nothing is written, so busy mode cannot be set before a bag exists.
        sessionSyncer.store.loadBillingState()?.let { sessionSyncer.sync(it.copy(busyMode = busy)) }
    }
}
