/*
 * Runs the owner's loadOrderHistory as a suspend block that takes a coroutine scope but never uses
 * it.
 */
package app.orderhistory2

import kotlinx.coroutines.CoroutineScope as LaunchScope

internal class LoadOrdersLambda(val owner: OrderHistoryViewModel) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(scope: LaunchScope) {
        owner.loadOrderHistory()
    }
}
