package app.ui.compose2

import android.app.Activity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import signup.LoadingState
import signup.LoginResultHandler
import signup.SignUpHandler
import signup.SignUpViewModel

/**
 * kind 0 sets LoadingState and launches LoginResultHandler (sign in); any other value sets
 * LoadingState too and launches SignUpHandler (create an account). Both launch in viewModelScope, so the work is cancelled when the view model
 * is cleared.
 */
class ActivityLaunchAction(
    val viewModel: SignUpViewModel,
    val activity: Activity,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val viewModel = this.viewModel
                val flow = viewModel.stateHolder.state
                // retry until the state is swapped atomically
                while (true) {
                    val value = flow.value
                    if (flow.compareAndSet(value, LoadingState)) break
                }
                // The state is replaced before the launch call, so the new state is already in
                // place when the launched work starts.
                viewModel.viewModelScope.launch { LoginResultHandler(viewModel, activity).run() }
            }
            else -> {
                val viewModel = this.viewModel
                val flow = viewModel.stateHolder.state
                // Same compare-and-set retry as the kind 0 branch.
                while (true) {
                    val value = flow.value
                    if (flow.compareAndSet(value, LoadingState)) break
                }
                viewModel.viewModelScope.launch { SignUpHandler(viewModel, activity).run() }
            }
        }
        return Unit
    }
}
