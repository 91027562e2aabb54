/*
 * Reads a boolean from the startup state repository and, when it is true, launches a HomeViewModel
 * run in the view-model scope; run() returns without waiting for it.
 */
package app.main

import androidx.lifecycle.viewModelScope
import com.valranor.android.MainActivity
import kotlinx.coroutines.launch

class StartupCheck(
    private val activity: MainActivity
) {
    suspend fun run() {

        val state = activity.viewModel.startupState
        val message = state.repository.getMessage()
        if (message) {
            val scope = activity.viewModel.viewModelScope
            val block = HomeViewModel(activity.viewModel)
            scope.launch {
                block.run()
            }
        }
    }
}
