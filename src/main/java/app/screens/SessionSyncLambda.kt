/*
 * Collects the store flow from the navigator and feeds each value to a FlowStepHandler with code
 * 3, the navigation controller and onFinished. The navigator must be a NavigatorImpl, or the cast
 * throws.
 */
package app.screens

import app.subscription.FlowStepHandler
import app.navigation3.Navigator
import app.navigatorimpl.NavigatorImpl
import kotlinx.coroutines.CoroutineScope
import x2.A_2

class SessionSyncLambda(
    private val store: Navigator,
    private val navigator: A_2,
    private val onFinished: () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val nav = (store as NavigatorImpl).store
        // Collects until the coroutine is cancelled
        nav.collect(FlowStepHandler(3, navigator, onFinished))
    }
}
