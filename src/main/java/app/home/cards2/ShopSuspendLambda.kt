/*
 * Runs a suspend body that ignores its scope and calls c on store.
 */
package app.home.cards2

import U.O1_2
import kotlinx.coroutines.CoroutineScope

class ShopSuspendLambda(
    val store: O1_2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        store.c()
    }
}
