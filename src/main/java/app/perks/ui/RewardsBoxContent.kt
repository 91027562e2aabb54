/*
 * Builds the perks screen's scrolling content from a header and a reward section chosen by flags
 * and load state. The header always comes first. If showRewards is false, only the unavailable
 * notice follows. If the total is zero, only a toolbar action item follows. Otherwise the
 * rewardStatus data state picks a placeholder, a loading indicator, or the title, pending notice,
 * reward rows and action item, followed by a divider.
 */
package app.perks.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.R
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import datastate.DataStateError
import datastate.DataStateIdle
import datastate.DataStateLoading
import datastate.DataStateSuccess
import header.PerksHeaderState
import app.comparisons.ComparisonsKt
import app.subscription9.StarRatingElements

@Composable
fun RewardsBoxContent(
    rewardSummary: RewardSummary,
    navigator: StarRatingElements,
    headerState: PerksHeaderState,
    onBack: () -> Unit,
    showRewards: Boolean,
    rewardStatus: E1_2,
    populateRewardState: () -> Unit,
    isTest: Boolean,
    onClickRewardItem: (RewardListItem?) -> Unit,
    reloadState: Boolean,
    rewardSelected: Boolean,
    onClickRefer: () -> Unit,
    showRefer: Boolean,
    onClose: () -> Unit
) {
    BoxWithConstraints {
        // This is the width handed to the header, a fraction of the available width: 360dp wide
        // gives 360 / 2.25 = 160dp.
        val itemWidth = maxWidth / 2.25f

        // Picks the action item's text from noOfRewards: 0 gives null, 1 gives the singular string
        // and 3 gives the plural one. This count is separate from totalNoOfRewards, which gates
        // the section.
        val sectionTitle: Int? = when (rewardSummary.noOfRewards) {
            0 -> null
            1 -> R.string.reward_single
            else -> R.string.reward_descriptor
        }

        ComparisonsKt.b(
            Modifier.fillMaxWidth().testTag("PRET_PERKS_SCREEN_COLUMN"),
            rememberLazyListState()
        ) {
            item {
                PerksHeader(itemWidth, headerState, rewardSummary, onBack, navigator)
            }

            if (showRewards) {
                if (rewardSummary.totalNoOfRewards > 0) {
                    when (rewardStatus) {
                        is DataStateError -> {
                            // An error adds no item for the reward list. Instead it calls
                            // populateRewardState while this content is built, and the divider
                            // below is still added.
                            populateRewardState()
                        }
                        is DataStateIdle -> {
                            item { RewardsPlaceholder() }
                        }
                        is DataStateLoading -> {
                            item { RewardsLoadingIndicator() }
                        }
                        is DataStateSuccess -> {
                            item { RewardsTitle(isTest) }
                            // The pending notice sits between the title and the rows only when
                            // some rewards are pending.
                            if (rewardSummary.noOfPendingRewards > 0) {
                                item { PendingRewardsNotice() }
                            }
                            val rewardList = rewardStatus.data
                            // An empty list skips the rows but still shows the action item.
                            if (rewardList.any()) {
                                items(rewardList) { reward ->
                                    RewardSummaryItem(reward, onClickRewardItem, reloadState, rewardSelected)
                                }
                            }
                            item {
                                RewardActionItem(
                                    reward = sectionTitle,
                                    onClose = onClose,
                                    forItem = showRefer,
                                    onClickRefer = onClickRefer,
                                )
                            }
                        }
                    }

                    // The divider is added after every status, including error and idle, whenever
                    // totalNoOfRewards is positive.
                    item {
                        DividerItem(
                            shouldDisplay = true
                        )
                    }
                } else {
                    item {
                        ToolbarActionItem(
                            forItem = showRefer,
                            onClose = onClose
                        )
                    }
                }
            } else {
                item { RewardsUnavailable() }
            }
        }
    }


}
