package app.home3

import analytics.PermissionRequested
import android.app.Activity

/** Reports the request, then lets [HomeViewModel]'s permission requester run it for [activity]. */
class ActivityPermissionTask(private val viewModel: HomeViewModel, private val activity: Activity) {
    suspend fun run() {
        with(viewModel) {
            // The event is sent before the request, so it is reported even if the request does not
            // complete.
            eventSink.emit(PermissionRequested)
            permissionRequester.request(activity)
        }
    }
}
