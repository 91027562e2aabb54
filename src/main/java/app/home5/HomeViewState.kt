package app.home5

import app.common.TelemetryLogger
import app.market2.AppPushState
import com.valranor.android.features.clickandcollect.domain.bag.model.OrderConfirmationData
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

/**
 * The screen state is immutable and each update replaces it through copy(). Every field except
 * isFRApp must be supplied on creation.
 */
internal data class HomeViewState(
    val loyaltyStars: Int?,
    val requiredStars: Int,
    val showAnimation: Boolean,
    val totalRewards: Int,
    val userName: String?,
    val telvaDex: Boolean?,
    val loyaltyEnabled: Boolean,
    val headerCardState: TelemetryLogger,
    val homeCardState: TelemetryLogger,
    val showedSoftAskPrompt: Boolean,
    val appPushState: AppPushState,
    val pretId: String?,
    val isFRApp: Boolean = false,
    val popUpFMO: Boolean,
    val isPausedActiveCS: Boolean,
    val isPausedCSUserSignInAfterPeriod: Boolean,
    val subscription: Subscription?,
    val isKetchInvoked: Boolean,
    val shouldKetchBannerUIInvoke: Boolean,
    val maxCardAspectRatio: Float,
    val orderConfirmedTime: String,
    val orderConfirmationData: OrderConfirmationData?,
)
