package app.perks.model

import app.di5.InitialState
import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import com.valranor.android.shared.core.model.RewardUi

/** The perks screen: the rewards summary, the active rewards, and what the market shows. */
data class PerksViewState(
    val rewardSummary: E1_2<RewardSummary> = InitialState,
    val rewards: E1_2<List<RewardUi>> = InitialState,
    val isUKMarket: Boolean = false,
    val displayClickAndCollect: Boolean = false,
    val displayPastRewardsCTO: Boolean = false,
    val isLoading: Boolean = false,
)
