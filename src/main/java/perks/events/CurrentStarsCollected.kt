/*
 * Perks event that carries one RewardSummary; as a data class, two instances are equal when their
 * summaries are equal.
 */
package perks.events

import perks.PerksEvent

import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary

data class CurrentStarsCollected(
    val rewardSummary: RewardSummary,
) : PerksEvent
