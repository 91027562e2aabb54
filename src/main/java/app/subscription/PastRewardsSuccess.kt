/*
 * Success case of PastRewardsResult that holds the reward list. Equality and hashing delegate to
 * the list, so two results are equal only when they hold equal rewards in the same order.
 */
package app.subscription

import com.valranor.android.shared.core.model.RewardUi

class PastRewardsSuccess(val rewards: List<RewardUi>) : PastRewardsResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PastRewardsSuccess) return false
        if (rewards != other.rewards) return false
        return true
    }

    override fun hashCode(): Int {
        return rewards.hashCode()
    }

    override fun toString(): String {
        return "Rewards(rewards=$rewards)"
    }
}
