/*
 * Drives the cancel-subscription screen through one state flow held by stateHolder.
 * loadSubscription reads the stored subscription, puts it and the market's locale into the state
 * as telvaDex, then passes it to LoadInvoicesLambda. onReasonChanged records the customer's
 * choice, and confirmCancellation cancels with it. cancelSubscription reads telvaDex back from the
 * state, so it only reaches the back end after a successful loadSubscription. Loading and
 * cancelling report through separate fields, cancelSubscriptionState and
 * cancelSubscriptionApiState.
 */
package app.managesubscription

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.translations.StringResource
import kotlinx.coroutines.launch
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.localisation.TranslationResolver
import app.market.MarketConfigRepository
import app.navigation.Navigator
import app.state.StateHolder
import app.subscription.CancelError
import app.subscription.CancelSubscriptionUseCase2
import app.subscription.CancelSuccess
import app.subscription.CommentSubmitter
import app.subscription.InvoicesFetcher
import app.subscription.PriceFormatter
import app.subscription5.LoadInvoicesLambda
import billing.viewstate.CancelSubcriptionViewState
import com.valranor.android.R
import com.valranor.android.shared.api.domain.subscription.data.model.RequiredComment
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.ErrorLogger

/**
 * Cancel subscription: the stored subscription, whether it is still in its first month (see
 * [LoadInvoicesLambda]), and the cancellation with the customer's reason sent as a comment.
 * app.subscription5.SubscriptionViewModel2 is a second version of this view model.
 */
class CancelSubscriptionViewModel(
    private val application: Application,
    private val navigator: Navigator,
    private val priceFormatter: PriceFormatter,
    val invoiceRepository: InvoicesFetcher,
    private val submitCancellationUseCase: CancelSubscriptionUseCase2,
    private val commentSubmitter: CommentSubmitter,
    private val marketConfigProvider: MarketConfigRepository,
    private val translationResolver: TranslationResolver,
    val errorTracker: ErrorLogger,
    val stateHolder: StateHolder<CancelSubcriptionViewState> = StateHolder(
        CancelSubcriptionViewState(ThemeConfig, null, true, LoadedState(""), Market.UNITED_KINGDOM.locale, "")
    ),
) : ViewModel() {

    /**
     * Read-only view of stateHolder's flow; every update below goes through stateHolder.state and
     * appears here.
     */
    val uiState: StateFlow<CancelSubcriptionViewState> = stateHolder.state.asStateFlow()

    /** The reason the customer chose on the cancel screen and what they typed for it. */
    var reason = ""
    var detail = ""

    fun resolveString(key: StringResource): String = translationResolver.getLocalisedText(key)

    /**
     * Only stores the values; nothing is sent until confirmCancellation, which uses whatever was
     * stored last.
     */
    fun onReasonChanged(reason: String, detail: String) {
        this.reason = reason
        this.detail = detail
    }

    /** The cancel button: cancels with the chosen reason. */
    fun confirmCancellation() {
        // Launched in viewModelScope, so a cancellation still running is cancelled when the view
        // model is cleared.
        viewModelScope.launch { cancelSubscription(reason, detail) }
    }

    suspend fun loadSubscription() {
        // Sets the load status to ThemeConfig before the read; if no subscription is stored, the
        // branch below replaces it with ErrorState.
        stateHolder.state.update { it.copy(cancelSubscriptionState = ThemeConfig) }
        val subscription = priceFormatter.store.getSubscription()
        if (subscription == null) {
            errorTracker.reportError("NA", "get subscription from local", "subscription model is null", "cancel subscription")
            stateHolder.state.update { it.copy(cancelSubscriptionState = ErrorState()) }
            return
        }
        // Storing the subscription here is what lets cancelSubscription find it later; the locale
        // replaces the default UK one with the current market's.
        stateHolder.state.update { it.copy(telvaDex = subscription, locale = marketConfigProvider.getMarket().locale) }
        LoadInvoicesLambda(this, subscription).invoke()
    }

    /**
     * Cancels at the end of the term; the reason (and its detail, when given) goes to the back end
     * as a comment on the subscription, then the customer is taken to the account screen.
     */
    suspend fun cancelSubscription(reason: String, detail: String) {
        // Read from the state rather than the store, so if loadSubscription did not succeed, the
        // cancel ends in ErrorState without calling the back end.
        val subscription = stateHolder.state.value.telvaDex
        if (subscription == null) {
            errorTracker.reportError("NA", "get subscription from local", "subscription model is null", "cancel subscription")
            stateHolder.state.update { it.copy(cancelSubscriptionApiState = ErrorState()) }
            return
        }
        stateHolder.state.update { it.copy(cancelSubscriptionApiState = ThemeConfig) }
        // Any result other than CancelError or CancelSuccess is also treated as a failure.
        when (val result = submitCancellationUseCase.cancelSubscription(subscription.id)) {
            is CancelError -> {
                errorTracker.reportError(result.code.toString(), "cancel subscription", result.message, "cancel subscription")
                stateHolder.state.update { it.copy(cancelSubscriptionApiState = ErrorState()) }
            }
            is CancelSuccess -> {
                val prefix = application.getString(R.string.text_cancel_subscription)
                // With prefix P and reason "Too expensive", an empty detail gives "P:Too
                // expensive"; a detail of "Moving abroad" gives "P:Too expensive:Moving abroad".
                val text = if (detail.isNotEmpty()) "$prefix:$reason:$detail" else "$prefix:$reason"
                // Sent only after the cancellation succeeded, and before navigating away.
                commentSubmitter.submitComment(RequiredComment(text, subscription.id, "subscription"))
                navigator.navigate(
                    NavigatorDestination.AccountScreenDestination,
                    false,
                    NavigatorDestination.AccountScreenDestination,
                )
                // The response's status, or an empty string when it is null, becomes the loaded
                // value.
                stateHolder.state.update { it.copy(cancelSubscriptionApiState = LoadedState(result.response.status.orEmpty())) }
            }
            else -> stateHolder.state.update { it.copy(cancelSubscriptionApiState = ErrorState()) }
        }
    }
}
