package app.subscription10

import analytics.AnalyticsEvents.screenViewParams
import analytics.AnalyticsEvents.selectContentParams
import analytics.event.CompositeAnalyticsListener
import analytics.event.ScreenViewEvent
import analytics.event.SelectContentEvent
import account.profile.ProfileEmployeeSync
import account.profile.ProfileFetcher
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di8.RewardsSummaryLoader
import app.error.ApiSuccess
import app.localisation.TranslationResolver
import app.market.MarketConfigRepository
import app.qrcode.FeatureFlags
import app.state.StateHolder
import app.wallet.rewards.WalletRepository
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import featureflags.FeatureFlagStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.translations.StringResource
import app.subscription.SubscriptionActiveChecker
import app.di5.ThemeConfig
import app.walletstate.RewardSummaryState

/**
 * Implements Navigator by delegating every call to the injected navigator.
 */
class WalletViewModel(
    val application: Application,
    val navigator: Navigator,
    val marketConfigRepository: MarketConfigRepository,
    val translationResolver: TranslationResolver,
    val accountSource: ProfileFetcher,
    val deepLinkHandler: ProfileEmployeeSync,
    val contentRepository: RewardsSummaryLoader,
    val walletRepository: WalletRepository,
    val featureFlagStore: FeatureFlagStore,
    val featureFlags: FeatureFlags,
    val subscriptionActiveChecker: SubscriptionActiveChecker,
    private val sessionAnalyticsStore: CompositeAnalyticsListener,
    val uiStateHolder: StateHolder<WalletUiState>,
) :
    ViewModel(),
    Navigator by navigator {
    // Mutable public fields; hasActiveSubscription is written from both load paths and holds
    // whichever ran last.
    var marketConfiguration: MarketConfiguration? = null
    var hasActiveSubscription = false
    val uiState = uiStateHolder.state.asStateFlow()

    /**
     * @param isWalletAvailable Whether the wallet is available or not
     */
    fun getPageData(isWalletAvailable: Boolean) {

        // The two launches run concurrently: the subscription check, and the profile (which then
        // builds the QR code) with the rewards summary.
        viewModelScope.launch {
            loadActiveSubscription()
        }

        uiStateHolder.state.update { it.copy(profileState = ThemeConfig) }
        // The dynamic QR's refresh period in seconds (WalletInitCoroutine reads it the same way).
        val qrRefreshDuration = resolveString(StringResource.mobile_wallet_dynamic_qr_refresh_duration).toLongOrNull()
        if (qrRefreshDuration != null) uiStateHolder.state.update { it.copy(qrRefreshDuration = qrRefreshDuration) }
        viewModelScope.launch(block = ProfileLoader(this))
        viewModelScope.launch(block = FeatureCheckJob(this, isWalletAvailable))
        viewModelScope.launch { loadRewardSummary() }
        // The wallet's screen view (WalletInitCoroutine tracks it once the loads are started).
        sessionAnalyticsStore.track(ScreenViewEvent(screenViewParams("wallet", "wallet")))
    }

    /**
     * The stars and rewards of every customer (FetchWalletAction's reward summaries, kind 2 of
     * WalletUpdateHandler): the market configuration is fetched first, so the view model and the
     * UI state receive the same value. A failed call leaves the summary as it was.
     */
    private suspend fun loadRewardSummary() {
        val result = walletRepository.loadRewardSummary() as? ApiSuccess ?: return
        val marketConfig = marketConfigRepository.fetchConfiguration()
        marketConfiguration = marketConfig
        uiStateHolder.state.update {
            it.copy(rewards = RewardSummaryState(true, result.value), configuration = marketConfig)
        }
    }

    private suspend fun loadActiveSubscription() {
        hasActiveSubscription = subscriptionActiveChecker.isSubscriptionActive()
        // Mirrors the checker's result into shared state so observers of uiState see it.
        uiStateHolder.state.update { it.copy(hasActiveSubscription = hasActiveSubscription) }
    }

    /** The profile loader's refresh of the subscription state before it fetches the profile. */
    suspend fun refreshActiveState() = loadActiveSubscription()

    /** Builds the QR code again (the dynamic QR's refresh): a new signed token when the flag is on. */
    fun refreshQrCode() {
        viewModelScope.launch(block = QrCodeRefreshAction(this, uiState.value.isEmployee))
    }

    /** Records whether the subscription is active, without a rewards summary. */
    fun syncSubscriptionFlag(active: Boolean) {
        hasActiveSubscription = active
        uiStateHolder.state.update { it.copy(hasActiveSubscription = active) }
    }

    // Any error from signing maps to null, so callers cannot tell failure kinds apart.
    suspend fun getWalletUrl(): String? {
        return when (val result = walletRepository.loadWalletUrls()) {
            is ApiSuccess -> result.value.mobileWallet
            else -> null
        }
    }

    fun onResourceReceived(key: StringResource) : String = translationResolver.getLocalisedText(key)

    fun resolveString(key: StringResource): String = onResourceReceived(key)

    // Only records a select-content event with content type "link" and location "wallet"; a null
    // url is passed through unchanged.
    fun openLink(url: String?) {
            sessionAnalyticsStore.track(
                SelectContentEvent(selectContentParams("link", url, "wallet"))
            )
        }
}
