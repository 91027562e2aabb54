package app.ui.compose2

import android.app.Activity
import androidx.lifecycle.viewModelScope
import coroutines.CoroutineLauncher
import signup.ErrorState
import signup.LoadingState
import signup.LoginResultHandler
import signup.SignUpFlow
import signup.SignUpViewModel

/**
 * kind 0 sets LoadingState and launches LoginResultHandler; any other value sets ErrorState and
 * launches SignUpFlow. Both launch in viewModelScope, so the work is cancelled when the view model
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
                val flow = viewModel.stateHolder.flow
                // retry until the state is swapped atomically
                while (true) {
                    val value = flow.value
                    if (flow.compareAndSet(value, LoadingState)) break
                }
                // The state is replaced before the launch call, so the new state is already in
                // place when the launched work starts.
                CoroutineLauncher.launch(viewModel.viewModelScope, null, null, LoginResultHandler(viewModel, activity, null), 3)
            }
            else -> {
                val viewModel = this.viewModel
                val flow = viewModel.stateHolder.flow
                // Same compare-and-set retry as the kind 0 branch.
                while (true) {
                    val value = flow.value
                    if (flow.compareAndSet(value, ErrorState)) break
                }
                CoroutineLauncher.launch(viewModel.viewModelScope, null, null, SignUpFlow(viewModel, activity, null), 3)
            }
        }
        return Unit
    }
}
