/*
 * A ViewModel for cancelling and pausing a subscription, which keeps its UI state in a shared
 * StateHolder and exposes it read-only as stateFlowAdapter. Cancellation calls the cancel use
 * case. On success it submits a comment built from a localized prefix, the reason and optional
 * details, then navigates to the account screen and marks cancelSubscriptionApiState as loaded.
 * Pausing sets the loading state and a URL for the pause action, then collects actions from the
 * price formatter in viewModelScope.
 */
package app.subscription5

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.LoadingState
import app.localisation.TranslationResolver
import app.state.StateHolder
import app.subscription.CancelError
import app.subscription.CancelSubscriptionUseCase2
import app.subscription.CancelSuccess
import app.subscription.CommentSubmitter
import app.subscription.InvoicesFetcher
import app.subscription.PriceFormatter
import app.translations.StringResource
import com.google.android.gms.internal.measurement.f2_2
import com.valranor.android.shared.api.domain.subscription.data.model.RequiredComment
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.ErrorLogger
import market.MarketConfigProvider
import app.navigation.Navigator
import payments.SubscriptionAction

/**
 * Calls to Navigator methods on this view model are forwarded to the injected navigator, the same
 * instance that requestCancellation uses directly.
 */
class SubscriptionViewModel2(
    private val application: Application,
    private val navigator: Navigator,
    private val subscriptionStateSource: PriceFormatter,
    val invoiceRepository: InvoicesFetcher,
    private val cancellationRepository: CancelSubscriptionUseCase2,
    private val commentRepository: CommentSubmitter,
    private val marketConfigProvider: MarketConfigProvider,
    private val stringResolver: TranslationResolver,
    val errorTracker: ErrorLogger,
    val stateHolder: StateHolder,
) : ViewModel(), Navigator by navigator {

    /**
     * A read-only view of the same state that every method here updates, so collectors see each
     * change.
     */
    val stateFlowAdapter = stateHolder.state.asStateFlow()

    /**
     * A failed cancel skips the comment, the navigation and LoadedState, and sets only ErrorState.
     */
    private suspend fun requestCancellation(subscriptionId: String, reason: String, details: String) {
        when (val response = cancellationRepository.cancelSubscription(subscriptionId)) {
            is CancelError -> {
                errorTracker.reportError(
                    response.code.toString(),
                    "cancel subscription",
                    response.message,
                    "cancel subscription",
                )
                stateHolder.state.update { old -> old.copy(cancelSubscriptionApiState = ErrorState()) }
            }

            is CancelSuccess -> {
                // The prefix is the localized text_cancel_subscription string. For example, reason
                // "price" with empty details gives "prefix:price", and details "too slow" gives
                // "prefix:price:too slow".
                val cancelReason =
                    if (details.isNotEmpty()) {
                        "${application.getString(R.string.text_cancel_subscription)}:$reason:$details"
                    } else {
                        "${application.getString(R.string.text_cancel_subscription)}:$reason"
                    }
                // The comment is submitted before navigation and the state update, and it is tied
                // to the subscription id with the type "subscription".
                commentRepository.submitComment(
                    RequiredComment(
                        cancelReason,
                        subscriptionId,
                        "subscription",
                    )
                )
                navigator.navigateWithOptions(
                    NavigatorDestination.AccountScreenDestination,
                    false,
                    NavigatorDestination.AccountScreenDestination,
                )
                stateHolder.state.update { old -> old.copy(cancelSubscriptionApiState = LoadedState("")) }
            }
        }
    }

    fun resolveString(key: StringResource): String = stringResolver.getLocalisedText(key)

    fun pauseSubscription() {
        // These are two separate updates, so a collector may see the loading state before the
        // pause URL is set.
        stateHolder.state.update { old -> old.copy(cancelSubscriptionState = LoadingState) }
        stateHolder.state.update { old ->
            old.copy(
                cancelSubscriptionUrl = f2_2.m0(
                    marketConfigProvider.getCurrentConfig(),
                    SubscriptionAction.PAUSE_SUBSCRIPTION,
                ),
            )
        }
        // The collection runs in viewModelScope, so it ends when the view model is cleared. Each
        // emitted action sets freeCoffeeCollected to false.
        viewModelScope.launch {
            subscriptionStateSource
                .fetchActions()
                .collect { actions ->
                    stateHolder.state.update { it.copy(freeCoffeeCollected = false) }
                }
        }
    }
}
