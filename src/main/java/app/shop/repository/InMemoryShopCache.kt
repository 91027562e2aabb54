/*
 * Holds shop data in memory for the life of the object, under the same RewardsDataSource calls as
 * the DataStore cache. Access to the shop list is synchronized on the list itself.
 */
package app.shop.repository

import app.rewards3.RewardsDataSource
import com.valranor.android.features.shop.domain.model.Shop

class InMemoryShopCache : RewardsDataSource {
    private val shops = mutableListOf<Shop>()
    /**
     * -1 means no update time was recorded, matching the DataStore cache's default.
     */
    private var lastUpdateTime: Long = -1L
    /**
     * Stays null until setRewardsEnabled is called, unlike the DataStore cache, which reports
     * false.
     */
    private var busyShopMessageState: Boolean? = null

    override suspend fun fetchRewardsPage(): Boolean? {
        return busyShopMessageState
    }

    override fun setRewardsEnabled(enabled: Boolean) {
        busyShopMessageState = enabled
    }

    override suspend fun fetchRewardsByTime(millis: Long) {
        lastUpdateTime = millis
    }

    override suspend fun fetchPendingRewards(): List<Shop> {
        synchronized(shops) {
            // Hands out a copy, so later saves or clears do not change what a caller
            // already holds.
            return shops.toList()
        }
    }

    /**
     * The cast is not checked per element, so a non-Shop entry only fails when a caller reads it
     * as a Shop.
     */
    @Suppress("UNCHECKED_CAST")
    override fun saveRewards(shops: List<Any>) {
        // Clearing and refilling under one lock means a reader never sees a half-replaced list.
        synchronized(this.shops) {
            this.shops.clear()
            this.shops.addAll(shops as List<Shop>)
        }
    }

    override suspend fun fetchRewardSummary() {
        synchronized(shops) {
            shops.clear()
        }
    }

    override suspend fun claimReward(): Long {
        return lastUpdateTime
    }
}
