package app.shops

import app.rewards3.RewardsDataSource

/**
 * The busy-shop message flag the shop cache keeps (app/di5/ServiceDefinition 17 builds it over the
 * shop cache); the shop, product list and product details view models set it.
 */
class BusyFlag(private val shopCache: RewardsDataSource) {

    fun setBusy(value: Boolean) {
        shopCache.setRewardsEnabled(value)
    }
}
