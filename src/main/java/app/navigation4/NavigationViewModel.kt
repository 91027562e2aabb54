/*
 * Backs the perks screen. Its state lives in the injected StateHolder's flow and is exposed
 * read-only. A load starts four concurrent coroutines in the view model scope, and user actions
 * send events through userRepository. Its Navigator overrides forward to the injected navigator,
 * so it can be used wherever a Navigator is expected.
 */
package app.navigation4

import androidx.lifecycle.ViewModel as h0_2
import androidx.lifecycle.viewModelScope
import android.content.Context
import app.di8.RewardsRepository
import app.di8.RewardsSummaryLoader
import app.market.MarketConfigRepository
import app.model.LocaleChecker
import app.navigation.Navigator
import app.subscription.ClickAndCollectChecker as PagerState
import app.perks.model.PerksViewState
import app.di5.InitialState
import app.di5.ThemeConfig
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import perks.PerksDisplayed
import perks.HowPerksWorksClicked
import perks.RedeemedPerksClicked
import com.valranor.android.shared.core.model.RewardUi
import app.state.StateHolder
import analytics.event.EventCallback
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

class NavigationViewModel(
    private val navigator: Navigator,
    internal val sessionStore: RewardsSummaryLoader,
    internal val preferences: RewardsRepository,
    internal val cardRepository: PagerState,
    internal val analytics: MarketConfigRepository,
    internal val paymentRepository: LocaleChecker,
    internal val userRepository: EventCallback,
    internal val appConfig: StateHolder<PerksViewState>,
    val accessibilityChecker: AccessibilityChecker,
) : h0_2(), Navigator {

    /**
     * A read-only view over the holder's mutable flow; uiState returns this same flow, so both
     * show every update made through appConfig.state.
     */
    val paymentFlow: StateFlow<PerksViewState> = appConfig.state.asStateFlow()
    val uiState: StateFlow<PerksViewState> get() = paymentFlow

    /** Back to nothing requested, so the screen loads again when it is shown. */
    fun resetState() {
        appConfig.state.update { PerksViewState() }
    }

    /** Loads the summary with the past rewards, the active rewards and the market's options. */
    fun loadRewards(isSnackBar: Boolean = false) {
        // Both fields are set to ThemeConfig before any helper starts, so collectors see that
        // value first; all other fields keep their previous values.
        appConfig.state.update { it.copy(rewardSummary = ThemeConfig, rewards = ThemeConfig) }
        // Each helper is built with this view model and invoked with the launching scope. The four
        // jobs run concurrently in no set order and are cancelled when the view model is cleared.
        // Only this first helper receives isSnackBar.
        viewModelScope.launch { RewardsCombineLauncher(this@NavigationViewModel, isSnackBar)(this) }
        viewModelScope.launch { RewardsListLoader(this@NavigationViewModel)(this) }
        viewModelScope.launch { MarketStateUpdater(this@NavigationViewModel)(this) }
        viewModelScope.launch { RewardsLoadCoordinator(this@NavigationViewModel)(this) }
    }

    /** On each resume the screen view is reported. */
    fun onResume(context: Context) {
        userRepository.accept(PerksDisplayed)
    }

    fun onOpen() {}

    /**
     * Retry reloads everything with isSnackBar at its default of false.
     */
    fun retry(state: PerksViewState) = loadRewards()

    /** The past rewards link. */
    fun onSelect() {
        userRepository.accept(RedeemedPerksClicked)
        // The click event is sent before the navigation call.
        navigator.navigateTo(NavigatorDestination.PastRewardsDestination)
    }

    /** A reward's eligible items. */
    fun onDismiss(reward: RewardUi) {
        // The campaign id is passed as a string, together with the reward's name and image URL.
        navigator.navigateTo(NavigatorDestination.EligibleItemsDestination(reward.campaignId.toString(), reward.name, reward.imageUrl))
    }

    /** The "how it works" sheet opens. */
    fun onAction() {
        userRepository.accept(HowPerksWorksClicked)
    }

    override fun navigate(
        destination: NavigatorDestination,
        dynamic: Boolean,
        onlyWithinDynamic: NavigatorDestination?,
        saveToBackstack: Boolean,
        continueExecution: Boolean,
        s: Boolean
    )
    {
        // Arguments are passed by name to differently named parameters, for example dynamic as
        // replaceTop and s as needSubscriptionRefresh.
        navigator.navigate(
            destination = destination,
            replaceTop = dynamic,
            callback = onlyWithinDynamic,
            singleTop = saveToBackstack,
            detailScreenViewed = continueExecution,
            needSubscriptionRefresh = s
        )
    }

    /**
     * This override and the ones below pass their arguments to the injected navigator in the same
     * order.
     */
    override fun navigateWithPopUp(
        destination: NavigatorDestination,
        popUpDestination: NavigatorDestination,
        saveToBackstack: Boolean,
        continueExecution: Boolean
    )
    {
        navigator.navigateWithPopUp(destination, popUpDestination, saveToBackstack, continueExecution)
    }

    override fun navigateTo(destination: NavigatorDestination) {
        navigator.navigateTo(destination)
    }

    override fun open(destination: NavigatorDestination, saveToBackstack: Boolean) {
        navigator.open(destination, saveToBackstack)
    }

    override fun back() {
        navigator.back()
    }

    override fun resetSession() {
        navigator.resetSession()
    }
}
