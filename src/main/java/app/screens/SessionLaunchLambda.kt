/*
 * Launches SessionSyncLambda in a new coroutine on the main dispatcher and returns at once. Each
 * invoke starts another collector, which lives until the scope is cancelled.
 */
package app.screens

import app.navigation3.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import x2.A_2

class SessionLaunchLambda(
    private val scope: CoroutineScope,
    private val store: Navigator,
    private val navigator: A_2,
    private val onFinished: () -> Unit,
) {
    operator fun invoke() {
        scope.launch(Dispatchers.Main) {
            SessionSyncLambda(store, navigator, onFinished)(this)
        }
    }
}
