package app.home3

import android.app.Activity
import analytics.event.EventCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.profile.PaymentMethodMapper
import app.config.MarketConfigProvider
import app.di5.ColorScheme
import app.di5.ThemeConfig
import app.events.SignInStarted
import app.flow.MutableStateFlow
import app.flow.ReadOnlyStateFlow
import app.localisation.TranslationResolver
import app.navigation.Navigator
import app.session.CredentialLauncher
import app.subscription.PriceFormatter
import app.translations.StringResource
import app.viewstate.DeleteAccountViewState
import app.viewstate.LogoutIdle
import app.viewstate.LogoutLoading
import app.viewstate.LogoutReady
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.launch

/**
 * Holds delete-account and sign-in state and implements Navigator by passing every call to the
 * injected navigator.
 */
class NavigationViewModel(
    val eventSink: EventCallback,
    val navigator: Navigator,
    val localizer: TranslationResolver,
    val homeRepository: PaymentMethodMapper,
    val userRepository: PriceFormatter,
    val authManager: CredentialLauncher,
    val appConfig: MarketConfigProvider
): ViewModel(), Navigator {

    // UI state
    private val _uiState = MutableStateFlow(
        DeleteAccountViewState(ColorScheme, false, false, null, LogoutIdle)
    )
    /**
     * Exposes the mutable flow itself, so code such as handleFetchResult can update state;
     * uiStateFlow is the read-only view.
     */
    val uiState = _uiState
    val uiStateFlow = ReadOnlyStateFlow(_uiState)


    override fun popBackStack() = navigator.popBackStack()
    override fun navigate(
        destination: NavigatorDestination,
        clearBackStack: Boolean,
        popUpDestination: NavigatorDestination?,
        inclusive: Boolean,
        singleTop: Boolean,
        restoreState: Boolean
    ) = navigator.navigate(destination, clearBackStack, popUpDestination, inclusive, singleTop, restoreState)
    override fun navigateTo(destination: NavigatorDestination) = navigator.navigateTo(destination)
    override fun navigateAndPopUpTo(
        destination: NavigatorDestination,
        popUpDestination: NavigatorDestination,
        inclusive: Boolean,
        singleTop: Boolean
    ) = navigator.navigateAndPopUpTo(destination, popUpDestination, inclusive, singleTop)
    override fun replaceWith(destination: NavigatorDestination, keepState: Boolean) = navigator.replaceWith(destination, keepState)

    /**
     * Collects the user flow for the life of viewModelScope.
     */
    init { viewModelScope.launch { userRepository.userFlow().collect(  NavigationViewModelLambda(this@NavigationViewModel) ) } }

    fun getString(key: StringResource): String {
        return this.localizer.getLocalisedText(key)
    }

    fun setSheetVisible(value: Boolean) {
        _uiState.update { it.copy(isConfirmDeleteAccount = value) }
    }

    fun launchSignIn(activity: Activity) {
        // Set synchronously so the state changes before the coroutine starts; the coroutine then
        // moves logout to loading.
        _uiState.update {
            it.copy(
                deleteAccount = ThemeConfig,
                logoutState = LogoutReady
            )
        }

        viewModelScope.launch {
            _uiState.update { it.copy(logoutState = LogoutLoading) }
            // The sign-in event is sent before the credential flow starts, so it is recorded even
            // if that flow fails.
            eventSink.onEvent(SignInStarted)

            authManager.launchCredentialFlow(activity)

        }
    }

    /** Pops the current destination off the back stack. */
    fun onDismiss() {
        this.popBackStack()
    }
}
