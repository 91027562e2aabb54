/*
 * Resyncs all shop sources when the policy reports stale data, otherwise fetches only if the store
 * is empty, and returns that call's result.
 */
package app.shops

import app.sync.RefreshLambda
import kotlinx.coroutines.CoroutineScope

class ShopRefreshLambda(private val policy: RefreshPolicy) : RefreshLambda {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val store = policy.shopStore
        return (
            if (!policy.isStale()) {
                store.fetchIfEmpty()
            } else {
                store.syncSources()
            }
            )
    }
}
