package app.subscription10

import analytics.selectContentParams
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authorization.AuthorizationScopeRegistry
import authstatus.AuthorizationStatusMonitor
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import featureflags.FeatureFlagsProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import legal.LegalUrlUseCaseFactory
import localisation.LocaleProvider
import app.navigation.Navigator
import passcode.LifecycleObserver
import passcode.PasscodeSessionObserver
import sessionanalytics.SessionAnalyticsStore
import subscriptions.DeviceSecurityChecker
import subscriptions.SubscriptionAlternativeResolver
import tracking.AnalyticsTracker
import app.translations.StringResource
import usageanalytics.FeatureUsageAnalyticsTracker
import viewstate.ActiveViewType
import walletdata.PermissionChecker
import app.subscription.SubscriptionActiveChecker
import walletdata.WalletAvailabilityStore
import walletdata.WalletSessionStore
import walletdomain.AppLifecycleObserver
import walletdomain.ContentRepository
import walletdomain.PermissionsProvider
import walletdomain.SpringConfig
import walletdomain.SubscriptionRepository
import walletdomain.WalletUrlUseCase
import walletdomain.WalletUrlUseCaseResult
import walletstore.WalletStateHolder

/**
 * Implements Navigator by delegating every call to the injected navigator; onStart is overridden
 * and still forwards to it.
 */
internal class WalletViewModel(
    private val application: Application,
    private val navigator: Navigator,
    private val analyticsTracker: AnalyticsTracker,
    private val featureFlagsProvider: FeatureFlagsProvider,
    private val subscriptionRepository: SubscriptionRepository,
    private val contentRepository: ContentRepository,
    private val walletConfigStore: WalletAvailabilityStore,
    private val sessionStore: WalletSessionStore,
    private val permissionChecker: PermissionChecker,
    private val permissionsProvider: PermissionsProvider,
    private val springConfig: SpringConfig,
    private val walletUrlUseCase: WalletUrlUseCase,
    private val sessionAnalyticsStore: SessionAnalyticsStore,
    private val behavioralAnalyticsTracker: FeatureUsageAnalyticsTracker,
    private val deviceSecurityChecker: DeviceSecurityChecker,
    private val localeProvider: LocaleProvider,
    private val subscriptionAlternativeTracker: SubscriptionAlternativeResolver,
    private val urlUseCaseFactory: LegalUrlUseCaseFactory,
    private val appLifecycleObserver: AppLifecycleObserver,
    private val authorizationScopeRegistry: AuthorizationScopeRegistry,
    private val subscriptionActiveChecker: SubscriptionActiveChecker,
    private val authorizationStatusMonitor: AuthorizationStatusMonitor,
    private val applicationEventsDispatcher: Lazy<PasscodeSessionObserver>,
    private val walletStateHolder: WalletStateHolder,
) :
    ViewModel(),
    LifecycleObserver,
    Navigator by navigator {
    // Mutable public fields; hasActiveSubscription is written from both load paths and holds
    // whichever ran last.
    var marketConfiguration: MarketConfiguration? = null
    var hasActiveSubscription = false
    val uiState = walletStateHolder.state.asStateFlow()
    // Starts as InitActive; stateForView exposes the same flow read-only.
    val state = MutableStateFlow<ActiveViewType>(ActiveViewType.InitActive)
    val stateForView: StateFlow<ActiveViewType> = state.asStateFlow()

    /**
     * @param isWalletAvailable Whether the wallet is available or not
     */
    fun getPageData(isWalletAvailable: Boolean) {

        // The two launches run concurrently, so either may write hasActiveSubscription last; the
        // checker's answer and the subscription flow's answer can overwrite each other.
        viewModelScope.launch {
            loadActiveSubscription()
        }

        viewModelScope.launch {
            collectSubscription(isWalletAvailable)
        }
    }

    private suspend fun loadActiveSubscription() {
        hasActiveSubscription = subscriptionActiveChecker.checkSubscriptionActive()
        // Mirrors the checker's result into shared state so observers of uiState see it.
        walletStateHolder.state.update { it.copy(hasActiveSubscription = hasActiveSubscription) }
    }

    private suspend fun collectSubscription(isWalletAvailable: Boolean) {
        // Collects until viewModelScope is cancelled, so this coroutine lives as long as the
        // ViewModel.
        subscriptionRepository.getSubscriptionFlow().collect { subscription ->
            onSubscriptionReceived(subscription)
            // Every emission re-requests the prefetch, not just the first one, as long as the
            // wallet was available when getPageData was called.
            if (isWalletAvailable) {
                walletStateHolder.state.update { it.copy(shouldPrefetchWalletUrl = true) }
            }
        }
    }

    private fun onSubscriptionReceived(subscription: Subscription?) {
        // A null subscription, or one with a null status, leaves this false.
        hasActiveSubscription = subscription?.status?.viewType == Subscription.ViewType.Active

        walletStateHolder.state.update { it.copy(subscription = subscription) }

        // The flag in shared state is refreshed here only when permissions are enabled; otherwise
        // the state keeps whatever loadActiveSubscription last wrote.
        if (permissionsProvider.isEnabled()) {
            walletStateHolder.state.update { it.copy(hasActiveSubscription = hasActiveSubscription) }
        }

        // The discount is applied only while the view is Active and the latest subscription is
        // Active; a null subscription counts as not active.
        if (stateForView.value == ActiveViewType.Active && hasActiveSubscription) {
            // Read before launching so the coroutine works with the value seen here
            val notice = walletStateHolder.state.value.notice
            viewModelScope.launch {
                contentRepository.applyFlexSubDiscount(notice)
            }
        }
    }

    override fun onStart() {
        navigator.onStart()
    }

    override fun onCleared() {
        // Reading value here creates the passcode observer on first access if nothing touched it
        // earlier.
        val passcodeSessionObserver = applicationEventsDispatcher.value
        // The observer is dismissed only while the app is not in the foreground; in the foreground
        // it stays registered.
        if (!passcodeSessionObserver.isInForeground()) {
            passcodeSessionObserver.dismissObserver(this)
        }
        super.onCleared()
        /* Deregisters the observer when the ViewModel is destroyed */
    }

    // Any error from signing maps to null, so callers cannot tell failure kinds apart.
    suspend fun getWalletUrl(): String? {
        return when (val result = walletUrlUseCase.getSignedWalletUrl()) {
            is WalletUrlUseCaseResult.Success -> result.walletUrl.urlString
            is WalletUrlUseCaseResult.Error -> null
        }
    }

    fun onResourceReceived(key: StringResource) : String = localeProvider.getString(key)

    // Only records a select-content event with content type "link" and location "wallet"; a null
    // url is passed through unchanged.
    fun openLink(url: String?) {
            sessionAnalyticsStore.trackSelectContent(
                selectContentParams("link", url, "wallet")
            )
        }
}
