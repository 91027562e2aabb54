/*
 * Builds the list of rewards for display by loading rewards and reward categories from the wallet
 * repository, then matching each reward to its category by campaign id. Each reward's dates are
 * parsed and the list is sorted by whether the rewards are active. Both loads are wrapped as
 * one-value flows and combined, and the caller gets the first combined result. Past rewards are
 * also written to the store. A failure of either load gives null.
 */
package app.di8

import app.comparator.RewardComparator
import app.error.ApiSuccess
import app.rewards4.DualRewardsStore
import app.util.MiscUtils
import app.wallet.rewards.WalletRepository
import kotlinx.coroutines.flow.flow as SafeFlow
import com.valranor.android.shared.core.model.PastRewardsHolder
import com.valranor.android.shared.core.model.RewardUi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class RewardsRepository(
    val repository: WalletRepository,
    val store: DualRewardsStore,
) {

    /**
     * Returns null unless both loads succeed. An empty reward list gives an empty list, and for
     * past rewards that empty list is still saved to the store.
     */
    suspend fun collectRewards(active: Boolean): List<RewardUi>? {
        // combine emits only after each flow has emitted once, and first() takes that single
        // emission and stops collecting.
        return combine(
            SafeFlow { emit(repository.loadRewards(active)) },
            SafeFlow { emit(repository.loadRewardCategories()) },
        ) { rewardsResult, categoriesResult ->
            if (rewardsResult is ApiSuccess && categoriesResult is ApiSuccess) {
                val categories = categoriesResult.value
                // Each reward takes the first category whose externalId, converted with toInt(),
                // equals its campaignId. A non-numeric externalId throws NumberFormatException.
                rewardsResult.value
                    .map { reward ->

                        val category = categories
                            .firstOrNull { it.externalId.toInt() == reward.campaignId }

                        // A reward with no matching category still appears, with an empty name and
                        // image URL. The dates must match the pattern, which ends in a zone ID.
                        // LocalDateTime keeps the wall-clock time and drops the zone without
                        // converting it, and a string that does not match throws
                        // DateTimeParseException. The redeemed date stays null when the reward has
                        // none.
                        RewardUi(
                            campaignId = reward.campaignId,
                            name = category?.name.orEmpty(),
                            imageUrl = category?.let {
                                // The image src is joined after an "https:" prefix, and the let
                                // runs only when a category was found.
                                MiscUtils.concatTwo("https:", it.image.src)
                            }.orEmpty(),
                            expiryDate = LocalDateTime.parse(
                                reward.expiryDate,
                                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssVV"),
                            ),
                            issueDate = LocalDateTime.parse(
                                reward.dateIssued,
                                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssVV"),
                            ),
                            redeemedDate = reward.dateRedeemed?.let { dateRedeemed ->
                                LocalDateTime.parse(
                                    dateRedeemed,
                                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssVV"),
                                )
                            },
                        )
                    }
                    .let { rewards ->
                        if (active) {
                            // Active rewards are ordered by the soonest expiry first.
                            rewards.sortedWith(RewardComparator.ByExpiringSoonFirst)
                        } else {
                            // Past rewards are ordered most recent first.
                            // Only this branch writes to the store, and it saves the list in the
                            // same sorted order.
                            rewards.sortedWith(RewardComparator.ByMostRecentFirst).also {
                                // The save runs inside the combine transform, so it has finished
                                // before collectRewards returns.
                                store.savePastRewards(PastRewardsHolder(it))
                            }
                        }
                    }
            } else null
        }.first()
    }
}
