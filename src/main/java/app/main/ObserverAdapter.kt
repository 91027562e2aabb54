/*
 * A single collector class whose kind decides what happens to each emitted value. Kinds 0 and 2 go
 * through applyFlag as Booleans. Kinds 1 and 3 wrap the value in ActionLambda or SemanticsLambda
 * state transforms. Every other kind treats the value as a Subscription. The casts are unchecked,
 * so a value of the wrong type for its kind throws ClassCastException inside collect.
 */
package app.main

import account.deletion.SemanticsLambda
import app.subscription.manage.ActionLambda
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.navigation.domain.model.NavigationTarget
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import navigation.navigate

/**
 * Flow collectors for the main view model; [kind] selects how an emitted value is applied.
 *
 * When collecting: `collect(ObserverAdapter(kind = N, viewModel = vm))`
 */
internal class ObserverAdapter(
    private val kind: Int,
    private val viewModel: MainViewModel,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> applyFlag(value as Boolean)
            1 -> viewModel.stateHolder.transformState(
                ActionLambda(value as Boolean, 18),
            )
            2 -> applyFlag(value as Boolean)
            3 -> viewModel.stateHolder.transformState(
                SemanticsLambda(value as String, 25),
            )
            else -> viewModel.stateHolder.transformState(
                ActionLambda(value as Subscription, 19),
            )
        }
    }

    /**
     * Only reached for kinds 0 and 2. Kind 0 handles the soft-ask prompt flag, and any other kind
     * treats true as a signal to log the user out.
     */
    private suspend fun applyFlag(value: Boolean) {
        when (kind) {
            0 -> {
                // A false flag sets showedSoftAskPrompt to true without reading the store.
                if (!value) {
                    viewModel.stateHolder.mutableState.update { oldState ->
                        oldState.copy(showedSoftAskPrompt = true)
                    }
                } else {
                    // A true flag defers to the stored record, so the state can become false again
                    // if the store says the prompt was not shown.
                    val softAskPromptStatus =
                        viewModel.marketSource.store.hasShownSoftAskPrompt()

                    // Only touch the state when the stored value differs from it
                    if (softAskPromptStatus != viewModel.stateHolder.mutableState.value.showedSoftAskPrompt) {
                        viewModel.stateHolder.mutableState.update { oldState ->
                            oldState.copy(showedSoftAskPrompt = softAskPromptStatus)
                        }
                    }
                }
            }
            else -> {
                // A false value does nothing for this kind, so the user stays logged in.
                if (value) {
                    viewModel.stateHolder.mutableState.update { oldState ->
                        oldState.copy(isUserLoggedIn = false)
                    }
                    // peek() reads the activity without removing it. With no activities, no
                    // credential launch happens, but navigation below still runs.
                    val activityHolder = viewModel.activityHolder.value
                    val lastActivity = activityHolder.activities
                        .takeIf { it.isNotEmpty() }
                        ?.peek()

                    lastActivity?.let {
                        viewModel.credentialLauncher.launch(it)
                    }

                    // Runs after isUserLoggedIn is already false, so observers see the logged-out
                    // state before onboarding is shown at the root target.
                    viewModel.navigator.navigate(
                        destination = NavigatorDestination.OnboardingScreenDestination,
                        navigationTarget = NavigationTarget.Root,
                    )
                }
            }
        }
    }
}
