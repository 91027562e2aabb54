package app.home5

import app.ui.model.UiNativeHomeCard
import ui.card.UiCard
import app.market2.AppPushState
import com.valranor.android.features.clickandcollect.domain.bag.model.OrderConfirmationData
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

/**
 * The screen state is immutable and each update replaces it through copy(). Every field except
 * isFRApp and the flags after orderConfirmationData must be supplied on creation.
 */
data class HomeViewState(
    val loyaltyStars: Int?,
    val requiredStars: Int,
    val showAnimation: Boolean,
    val totalRewards: Int,
    val userName: String?,
    val telvaDex: Boolean?,
    val loyaltyEnabled: Boolean,
    val headerCardState: CardsState,
    val homeCardState: CardsState,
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
    val isSignedIn: Boolean = false,
    val isPushPermissionGranted: Boolean = false,
    val isPushOptInFlagEnabled: Boolean = false,
    val isPauseToActiveWithNotify: Boolean = false,
    val isPauseToActiveWithoutNotify: Boolean = false,
    val showPopupCards: Boolean = false,
    val searchQuery: String = "",
    val isDrawerOpen: Boolean = false,
    /** The popup over the feed: the back end's FMO cards, then its other popup purposes, until one is dismissed. */
    val popupCard: CardsState = HomeLoading,
)

/** The home screen's state as its view model and screen name it. */
typealias HomeUiState = HomeViewState

/** The cards of one slot of the home screen: loading until the first load ends. */
sealed interface CardsState

/** No cards yet. */
data object HomeLoading : CardsState

/** The cards to show: the back end's cards and the content service's native ones. */
data class CardsReady(
    val cards: List<UiCard> = emptyList(),
    val nativeCardsList: List<UiNativeHomeCard> = emptyList(),
) : CardsState
