package app.navigation4

import androidx.lifecycle.h0_2
import app.app.AppLifecycleObserver
import app.di8.RewardsRepository
import app.di8.RewardsSummaryLoader
import app.di8.SubscriptionStatusLambda
import app.market.MarketConfigRepository
import app.model.LocaleChecker
import app.navigation.Navigator
import app.pager.PagerState
import app.state.StateHolder
import analytics.event.EventCallback
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import gn.U_2

/**
 * Implements Navigator by forwarding every call unchanged to the injected navigator, so screens
 * holding this view model get the same navigation behaviour without depending on that instance
 * directly.
 */
class NavigationViewModel(
    private val navigator: Navigator,
    private val sessionStore: RewardsSummaryLoader,
    private val preferences: RewardsRepository,
    private val configRepository: SubscriptionStatusLambda,
    private val cardRepository: PagerState,
    private val analytics: MarketConfigRepository,
    private val paymentRepository: LocaleChecker,
    private val userRepository: EventCallback,
    private val logger: AppLifecycleObserver,
    private val appConfig: StateHolder
) : h0_2(), Navigator {

    /**
     * Built once from appConfig.state when the view model is constructed, so it reflects the state
     * holder this instance was given, not a later replacement.
     */
    val paymentFlow = U_2(appConfig.state)

    override fun navigateTo(
        destination: NavigatorDestination,
        dynamic: Boolean,
        onlyWithinDynamic: NavigatorDestination?,
        saveToBackstack: Boolean,
        continueExecution: Boolean,
        s: Boolean
    )
    {
        // Named arguments keep the boolean flags matched to the right parameters; several share a
        // type, so a positional swap would still compile.
        navigator.navigateTo(
            destination = destination,
            dynamic = dynamic,
            onlyWithinDynamic = onlyWithinDynamic,
            saveToBackstack = saveToBackstack,
            continueExecution = continueExecution,
            s = s
        )
    }

    override fun navigateAndPopUp(
        destination: NavigatorDestination,
        popUpDestination: NavigatorDestination,
        saveToBackstack: Boolean,
        continueExecution: Boolean
    )
    {
        // Passed positionally, so argument order must match the Navigator declaration exactly.
        navigator.navigateAndPopUp(destination, popUpDestination, saveToBackstack, continueExecution)
    }

    override fun navigateSingle(destination: NavigatorDestination) {
        navigator.navigateSingle(destination)
    }

    override fun popTo(destination: NavigatorDestination, saveToBackstack: Boolean) {
        navigator.popTo(destination, saveToBackstack)
    }

    override fun reset() {
        navigator.reset()
    }
}
