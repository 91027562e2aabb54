/*
 * Pauses the subscription whose id is stored in the pause view model's state. A missing id or a
 * failed pause call is logged and sets pauseSubscriptionApiState to an error. On success, the
 * reason and detail are passed to submitPauseComment.
 */
package app.subscription5

import app.di5.ErrorState
import app.subscription.PauseFailure
import app.subscription.PauseSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class PauseSubscriptionLambda2(
    private val viewModel: SubscriptionPauseViewModel,
    private val reason: String,
    private val detail: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(it: CoroutineScope) {
        val stateHolder = viewModel.stateHolder
        val logger = viewModel.logger
        // The error reports below run only after the logger is ready.
        logger.awaitReady()
        val subscriptionId = stateHolder.state.value.telvaDex?.id
        if (subscriptionId == null) {
            logger.reportError(
                "NA",
                "get subscription from local",
                "subscription model is null",
                "pause subscription"
            )
            stateHolder.state.update { it.copy(pauseSubscriptionApiState = ErrorState()) }
            return
        }
        when (val outcome = viewModel.subscriptionPauser.fetchPause(subscriptionId)) {
            is PauseFailure -> {
                logger.reportError(
                    outcome.code.toString(),
                    "pause subscription",
                    outcome.message,
                    "pause subscription"
                )
                stateHolder.state.update { it.copy(pauseSubscriptionApiState = ErrorState()) }
            }

            is PauseSuccess -> {
                // This branch leaves the API state as it is; submitPauseComment sets it and
                // navigates.
                viewModel.submitPauseComment(reason, detail, subscriptionId)
            }
        }
    }
}
