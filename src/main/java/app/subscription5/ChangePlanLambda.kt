/*
 * Runs the change-plan action for a ChangePlanViewModel. It reads the current subscription and the
 * chosen plan from the view model's state flow, asks the plan repository to change the plan, and
 * records the outcome in changePlanState. A missing input or a repository error is logged and ends
 * in ErrorState. An upgrade is tracked in analytics and navigates to subscription details before
 * LoadedState is set, while any other result is passed to the view model's scheduleChange.
 */
package app.subscription5

import app.di5.ErrorState
import app.di5.LoadedState
import app.managesubscription.ChangePlanViewModel
import app.subscription.ChangePlanError
import app.subscription.ChangePlanInformationFound
import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanRequest
import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.update

@Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
internal class ChangePlanLambda(
    private val viewModel: ChangePlanViewModel,
) {
    /**
     * Must run in a coroutine because changePlan suspends. Each early return below sets ErrorState
     * without ever calling the repository.
     */
    suspend operator fun invoke() {
        val uiState = viewModel.uiState
        val logger = viewModel.logger
        val uiStateFlow = viewModel.uiStateFlow

        val subscription = uiStateFlow.value.telvaDex
        if (subscription == null) {
            logger.reportError("NA", "get subscription from local", "subscription model is null", "change plan")
            uiState.update { old -> old.copy(changePlanState = ErrorState()) }
            return
        }

        val plan = uiStateFlow.value.newPlanConfig
        if (plan == null) {
            logger.reportError("NA", "new plan config", "plan model is null", "change plan")
            uiState.update { old -> old.copy(changePlanState = ErrorState()) }
            return
        }

        // Only the plan ID from the new plan config is sent in the request, and the subscription
        // id says which subscription changes.
        val result = viewModel.planRepository.changePlan(
            subscription.id,
            ChangePlanRequest(
                plan.planID,
            )
        )
        when (result) {
            is ChangePlanError -> {
                viewModel.logChangePlanError(result.code.toString(), "chane plan", result.message)
                uiState.update { old -> old.copy(changePlanState = ErrorState()) }
            }

            is ChangePlanInformationFound -> {
                when (result.info.isUpgrade) {
                    true -> {
                        // The analytics payload is read from uiState rather than uiStateFlow, and
                        // any value missing there is passed on as null instead of stopping the
                        // flow.
                        val marketCode = uiState.value.marketConfiguration?.market?.code
                        val amountDue = uiState.value.estimateUpdates?.amountDue
                        val nextBillingDate = uiState.value.estimateUpdates?.nextBillingDate
                        val planTitle = uiState.value.newPlanConfig?.title
                        val planIcon = uiState.value.newPlanConfig?.iconName
                        val planPrice = uiState.value.newPlanConfig?.price

                        val changePlanInformation = ScheduledChangePlanInformation(
                            true,
                            marketCode,
                            amountDue,
                            nextBillingDate,
                            planTitle,
                            planIcon,
                            planPrice
                        )
                        viewModel.analytics.track(changePlanInformation)

                        // The same destination is passed twice, with false between the two, as the
                        // navigator's arguments.
                        val destination = NavigatorDestination.SubscriptionDetailsDestination
                        viewModel.navigator.navigate(
                            destination,
                            false,
                            destination,
                        )
                        // LoadedState is set only after the tracking and navigation calls have
                        // returned.
                        uiState.update { old -> old.copy(changePlanState = LoadedState("")) }
                    }

                    // A non-upgrade leaves changePlanState untouched here and hands both the
                    // subscription and the returned change info to scheduleChange.
                    false -> viewModel.scheduleChange(subscription, result.info)
                }
            }
        }
    }
}
