/*
 * Hands the version details to the activity's config service and acts on its verdict: Ignore does
 * nothing, OpenTabs launches FilterViewModel in the view model's scope, and Retry shows the
 * default content through ComposeHost. Launched work outlives this call.
 */
package app.main

import app.compose.ComposeHost
import app.remote.ActionResult
import app.version.VersionDetails
import androidx.lifecycle.viewModelScope
import com.valranor.android.MainActivity
import kotlinx.coroutines.launch

suspend fun MainActivityResultCollector(activity: MainActivity, result: VersionDetails) {
    when (
        activity.configServiceLazy.value.process(result)
    ) {
        ActionResult.Ignore -> Unit
        ActionResult.OpenTabs -> {
            val viewModel = activity.viewModel()
            viewModel.viewModelScope.launch {
                FilterViewModel(viewModel, activity)
            }
        }
        is ActionResult.Retry -> ComposeHost.show(
            activity = activity,
            content = defaultContent
        )
    }
}
