/*
 * Waits until the activity's lifecycle reaches minState, then runs a task inside whenStateAtLeast,
 * which suspends the task while the lifecycle is below that state.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import com.valranor.android.MainActivity
import kotlinx.coroutines.flow.Flow

class LifecycleFlowCollector(
    private val activity: MainActivity,
    private val minState: Lifecycle.State,
    private val flow: Flow<List<NotificationBannerUpdateScope>>,
    private val block: (List<NotificationBannerUpdateScope>) -> Unit
) {
    suspend fun run() {
        val lifecycle = activity.lifecycle
        // The lambda only builds MainSuspendTask from flow and block, and it runs only when the
        // lifecycle condition holds.
        val task: suspend () -> Unit = { MainSuspendTask(flow, block) }

        lifecycle.whenStateAtLeast(minState) {
            task()
        }
    }
}
