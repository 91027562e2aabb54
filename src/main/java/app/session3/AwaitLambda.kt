/*
 * Suspends in a coroutine scope and returns whatever the owner's repository gives from
 * resolveMarket(true).
 */
package app.session3

import kotlinx.coroutines.CoroutineScope

class AwaitLambda(
    private val owner: ActiveStatus,
) {

    suspend fun CoroutineScope.invoke(): Any? {
        return owner.repository.resolveMarket(true)
    }
}
