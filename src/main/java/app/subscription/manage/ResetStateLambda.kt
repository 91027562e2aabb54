/*
 * Marks the pause request as Loading in the view model's state, then launches PauseCollectLambda
 * in viewModelScope.
 */
package app.subscription.manage

import androidx.lifecycle.viewModelScope
import app.state.ModuleId
import app.subscription5.PauseCollectLambda
import app.subscription5.SubscriptionPauseViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

inline fun ResetState(vm: SubscriptionPauseViewModel) { vm.stateHolder.pauseSubscriptionState.update { 
            it.copy(
                pauseSubscriptionApiState = ModuleId.Loading
            )
        } 
        // Runs after the update, so Loading is already set when the coroutine starts.
        vm.viewModelScope.launch(block = PauseCollectLambda(vm, null)) }
