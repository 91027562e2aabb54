/*
 * Keeps the subscription details state in step with the stored subscription. Each emission from
 * the store's subscriptionFlow either marks the screen as errored or loaded, or hands the
 * subscription on to banner and pause-option loading. Because collectLatest is used, a new
 * emission cancels any work still suspended for the previous one, so state updates come only from
 * the latest subscription. Both branches end by calling removeCoupon.
 */
package app.subscription5

import app.di5.ErrorState
import app.error.ApiSuccess
import app.di5.LoadedState
import billing.viewstate.SubscriptionDetailsViewState
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.subscription.domain.model.CancelledStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

internal suspend fun SubscriptionViewModel.collectSubscriptionFlow() {
    priceRepository.store.subscriptionFlow().collectLatest { subscription ->
        subscription as Subscription?
        if (subscription == null) {
            analyticsHelper.reportError(
                errorCode = "NA",
                errorReason = "get subscription from local",
                errorMessage = "subscription model is null",
                screenName = "your subscription",
            )

            val viewState = stateFlow.value
            // Employees get a loaded state instead of an error only when the CLUB_PRET_EMPLOYEE
            // flag is on; for everyone else a null subscription shows ErrorState.
            val subscriptionState = if (viewState.isEmployee && isFlagEnabled(FeatureFlag.CLUB_PRET_EMPLOYEE)) {
                LoadedState("")
            } else {
                ErrorState()
            }
            // Clears telvaDex, the pause information and the pause-immediately flag, so nothing
            // from an earlier subscription lingers on screen.
            stateFlow.update { state: SubscriptionDetailsViewState ->
                state.copy(
                    subscriptionState = subscriptionState,
                    telvaDex = null,
                    pauseInformation = null,
                    csPauseImmediately = false,
                )
            }

            removeCoupon()
        } else {
            if (subscription.status is CancelledStatus) {
                // Card details are fetched only for cancelled subscriptions; any result that is
                // not ApiSuccess leaves homeCardDetails null.
                val homeCardDetails = (homeCardDetailsLoader.fetchCardDetails("club-pret") as? ApiSuccess<*>)?.data as CardDetailsDto?
                stateFlow.update { state: SubscriptionDetailsViewState ->
                    state.copy(homeCardDetails = homeCardDetails)
                }
            }

            getSubscriptionBanner(subscription)

            // With CS_PAUSE_IMMEDIATELY off, the loaded state and subscription are written here.
            // With it on, this function writes no loaded state itself and calls getPauseOptions
            // instead.
            if (!isFlagEnabled(FeatureFlag.CS_PAUSE_IMMEDIATELY)) {
                stateFlow.update { state: SubscriptionDetailsViewState ->
                    state.copy(
                        subscriptionState = LoadedState(""),
                        telvaDex = subscription,
                        pauseInformation = null,
                        csPauseImmediately = false,
                    )
                }
            } else {
                getPauseOptions(subscription = subscription)
            }

            removeCoupon()
        }
    }
}
