package app.subscription3

import f2.b_2

/**
 * Stores one fixed flag value; each invoke writes the same value under the reactivating key.
 */
class SetReactivatingCsAction(private val value: Boolean) {
    suspend operator fun invoke(scope: b_2) {
        scope.e(SubscriptionPrefs.reactivatingCsKey, value)
    }
}
