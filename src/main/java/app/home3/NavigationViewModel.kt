/*
 * Drives the delete-account screen and logout. Each Navigator override passes its call to the
 * injected navigator. State is one DeleteAccountViewState flow. Init keeps its subscription in
 * step with the store's subscription flow. deleteAccount reads that subscription to choose between
 * sending the request through handleFetchResult and showing the subscription notice. launchSignIn
 * moves logoutState from ready to loading before calling launchLogout.
 */
package app.home3

import android.app.Activity
import analytics.event.EventCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.calls.SignInRepository as PaymentMethodMapper
import app.market.MarketConfigRepository as MarketConfigProvider
import app.di5.InitialState as ColorScheme
import app.di5.ThemeConfig
import account.LogoutConfirmed as SignInStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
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
import com.valranor.android.shared.api.domain.subscription.domain.model.CancelledStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import app.di5.LoadedState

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
     * Public and mutable so handleFetchResult, an extension outside the class, can update it.
     * uiStateFlow is a read-only view of the same flow.
     */
    val uiState = _uiState
    val uiStateFlow = _uiState.asStateFlow()


    /**
     * This and the overrides below pass their arguments unchanged to the injected navigator.
     */
    override fun resetSession() = navigator.resetSession()

    /**
     * Not a Navigator override; it calls navigator.back().
     */
    fun popBackStack() = navigator.back()
    override fun navigate(
        destination: NavigatorDestination,
        clearBackStack: Boolean,
        popUpDestination: NavigatorDestination?,
        inclusive: Boolean,
        singleTop: Boolean,
        restoreState: Boolean
    ) = navigator.navigate(destination, clearBackStack, popUpDestination, inclusive, singleTop, restoreState)
    override fun navigateTo(destination: NavigatorDestination) = navigator.navigateTo(destination)
    override fun navigateWithPopUp(
        destination: NavigatorDestination,
        popUpDestination: NavigatorDestination,
        inclusive: Boolean,
        singleTop: Boolean
    ) = navigator.navigateWithPopUp(destination, popUpDestination, inclusive, singleTop)
    override fun open(destination: NavigatorDestination, keepState: Boolean) = navigator.open(destination, keepState)

    /**
     * Collects for the view model's lifetime. Any emission that is not a Subscription, null
     * included, clears subscription, which deleteAccount then treats as nothing blocking the
     * request.
     */
    init { viewModelScope.launch { userRepository.store.subscriptionFlow().collect { subscription -> _uiState.update { it.copy(subscription = subscription as? Subscription) } } } }

    fun getString(key: StringResource): String {
        return this.localizer.getLocalisedText(key)
    }

    fun setSheetVisible(value: Boolean) {
        _uiState.update { it.copy(isConfirmDeleteAccount = value) }
    }

    /**
     * deleteAccount and logoutState are set synchronously. The coroutine then moves logoutState to
     * LogoutLoading, sends the event imported as SignInStarted, and passes the activity to
     * launchLogout.
     */
    fun launchSignIn(activity: Activity) {
        _uiState.update {
            it.copy(
                deleteAccount = ThemeConfig,
                logoutState = LogoutReady
            )
        }

        viewModelScope.launch {
            _uiState.update { it.copy(logoutState = LogoutLoading) }
            eventSink.accept(SignInStarted)

            authManager.launchLogout(activity)

        }
    }

    /**
     * Starts the deletion (deleteAccountRoute's Loading state): without a live subscription the
     * request goes out at once; with one, the subscription notice shows instead.
     */
    fun deleteAccount() {
        _uiState.update { it.copy(deleteAccount = ThemeConfig) }
        val subscription = _uiState.value.subscription
        // Only CancelledStatus counts as ended. Any other status, such as paused, takes the else
        // branch and ends in LoadedState("") with isDeleteAccountSuccess false, without a request.
        if (subscription == null || subscription.status is CancelledStatus) {
            viewModelScope.launch { handleFetchResult() }
        } else {
            _uiState.update { it.copy(deleteAccount = LoadedState(""), isDeleteAccountSuccess = false) }
        }
    }

    /** Back closes the confirmation sheet if it is open, otherwise leaves the screen. */
    fun onBackPressed(state: DeleteAccountViewState) {
        if (state.isConfirmDeleteAccount) setSheetVisible(false) else onDismiss()
    }

    /** Pops the current destination off the back stack. */
    fun onDismiss() {
        this.popBackStack()
    }
}
