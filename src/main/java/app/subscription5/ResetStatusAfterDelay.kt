package app.subscription5

import com.valranor.android.shared.api.domain.subscription.domain.model.ActiveStatus
import app.di5.LoadedState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun resetStatusAfterDelay(viewModel: SubscriptionViewModel) {

    val wrapper = viewModel.stateFlow
    // Waits three seconds before resetting.
    delay(3000L)
    val subscription = wrapper.state.value.subscriptionState
    val updatedSubscription = if (subscription != null) {
        // Copies the current subscription with the new status, so the state holds a new
        // instance.
        subscription.copy(status = ActiveStatus(active = false))
    } else {
        null
    }
    // A missing subscription stays null, but deactivationState is still marked loaded.
    wrapper.state.update {
        it.copy(subscriptionState = updatedSubscription, deactivationState = LoadedState(""))
    }
}
