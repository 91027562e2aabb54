/*
 * Drives the pause-subscription screen through one StateHolder, which its methods and
 * PauseSubscriptionLambda2 both update. loadPauseInformation, or retry, leads to
 * refreshSubscription, which stores the subscription, its pause information and a loaded or error
 * pauseSubscriptionState. pauseSubscription runs PauseSubscriptionLambda2, which reads the id that
 * refreshSubscription stored. After a successful pause it calls submitPauseComment, which sends
 * the reason, navigates to subscription details and marks pauseSubscriptionApiState loaded.
 * Pausing therefore needs an earlier load that placed the subscription in state; otherwise it ends
 * in an error state.
 */
package app.subscription5

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.viewstate.PauseSubscriptionViewState
import com.valranor.android.R
import app.di5.ErrorState
import app.di5.LoadedState
import app.localisation.TranslationResolver
import app.state.StateHolder
import app.subscription.CommentError
import app.subscription.CommentSubmitter
import app.subscription.CommentSuccess
import app.subscription.PauseEligibilityChecker
import app.subscription.PauseError
import app.subscription.PauseMapper
import app.subscription.PauseResponseFetcher
import app.subscription.PauseSuccess2
import app.subscription.PriceFormatter
import featureflags.FeatureFlagStore
import logging.ErrorLogger
import app.navigation.Navigator
import com.valranor.android.shared.api.domain.subscription.data.model.RequiredComment
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implements Navigator by delegating to the injected navigator, so callers can navigate through
 * the view model itself.
 */
class SubscriptionPauseViewModel(
    val navigator: Navigator,
    val application: Application,
    val commentService: PauseEligibilityChecker,
    val marketSource: PriceFormatter,
    val subscriptionPauser: PauseResponseFetcher,
    val subscriptionRepository: PauseMapper,
    val commentSubmitter: CommentSubmitter,
    val eventTracker: FeatureFlagStore,
    val logger: ErrorLogger,
    val settingsStore: TranslationResolver,
    val stateHolder: StateHolder<PauseSubscriptionViewState>
) : ViewModel(), Navigator by navigator {

    /**
     * Read-only view of the same state for observers; writes go through stateHolder.state.
     */
    val stateFlowReader = stateHolder.state.asStateFlow()

    /**
     * PauseSubscriptionLambda2 calls this after a successful pause; the flow finishes whatever the
     * comment outcome.
     */
    suspend fun submitPauseComment(reason: String, detail: String, subscriptionId: String) {
        val applicationConstant = application.getString(R.string.subscription)
        // With reason "Cost" and detail "Moving" the text is the localised prefix plus
        // ":Cost:Moving"; an empty detail drops the last segment, giving prefix plus ":Cost".
        val text =
            if (detail.isNotEmpty()) applicationConstant + ":" + reason + ":" + detail else applicationConstant + ":" + reason
        val requiredComment = RequiredComment(text, subscriptionId, "subscription")
        commentService.findPausableSubscription()
        when (val outcome = commentSubmitter.submitComment(requiredComment)) {
            // a failed comment still completes the pause flow, without analytics
            is CommentError -> {
                navigator.navigateWithPopUp(
                    NavigatorDestination.SubscriptionDetailsDestination,
                    NavigatorDestination.SubscriptionDetailsDestination
                )
                stateHolder.state.update { it.copy(pauseSubscriptionApiState = LoadedState("")) }
            }

            is CommentSuccess -> {
                navigator.navigateWithPopUp(
                    NavigatorDestination.SubscriptionDetailsDestination,
                    NavigatorDestination.SubscriptionDetailsDestination
                )
                stateHolder.state.update {
                    it.copy(pauseSubscriptionApiState = LoadedState(""))
                }
                // The analytics reason leaves out the localised prefix, e.g. "Cost:Moving", or
                // just "Cost" when detail is empty.
                val detailedReason = if(detail.isNotEmpty()) reason + ":" + detail else reason
                logger.subscriptionPaused(detailedReason)
            }
        }
    }

    /** Reads the stored subscription again and the pause information for it. */
    suspend fun loadPauseInformation() {
        val subscription = commentService.findPausableSubscription()
        // A missing stored subscription ends loading in an error state without calling the pause
        // service.
        if (subscription == null) {
            logger.reportError("NA", "get subscription from local", "subscription model is null", "pause subscription")
            stateHolder.state.update { it.copy(pauseSubscriptionState = ErrorState()) }
            return
        }
        refreshSubscription(subscription)
    }

    /**
     * Retry repeats the full load, including the stored-subscription lookup.
     */
    suspend fun retry() = loadPauseInformation()

    /** Pauses the subscription in state, then sends the reason (see [PauseSubscriptionLambda2]). */
    fun pauseSubscription(reason: String, detail: String) {
        // The lambda runs in viewModelScope, so it is cancelled with the view model, and this
        // function returns before the pause finishes.
        viewModelScope.launch { PauseSubscriptionLambda2(this@SubscriptionPauseViewModel, reason, detail).invoke(this) }
    }

    suspend fun refreshSubscription(subscription: Subscription) {
        val id = subscription.id
        // Both outcomes store the subscription, so a later pause can read its id even when loading
        // the pause information failed.
        when (val outcome = subscriptionRepository.pauseSubscription(id)) {
            is PauseError -> {
                logger.reportError(
                    outcome.code.toString(),
                    "get pause subscription",
                    outcome.message,
                    "pause subscription"
                )
                // On error pauseInformation is cleared to null; csPauseImmediately is set to true
                // in both branches.
                stateHolder.state.update {
                    it.copy(
                        pauseSubscriptionState = ErrorState(),
                        telvaDex = subscription,
                        pauseInformation = null,
                        csPauseImmediately = true
                    )
                }
            }

            is PauseSuccess2 -> {
                stateHolder.state.update {
                    it.copy(
                        pauseSubscriptionState = LoadedState(""),
                        telvaDex = subscription,
                        pauseInformation = outcome.pauseInformation,
                        csPauseImmediately = true
                    )
                }
            }
        }
    }
}
