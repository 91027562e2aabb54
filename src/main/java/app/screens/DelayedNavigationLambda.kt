/*
 * Waits two seconds and then calls navigateSafely with the same navigator, destination and
 * content, passing depth plus one and onDismiss wrapped in a FunctionRunner with code 23. The
 * delay suspends rather than blocks, and it is cancelled along with the calling coroutine.
 */
package app.screens

import app.compat2.FunctionRunner
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.delay
import androidx.navigation.NavHostController as A_2

class DelayedNavigationLambda(
    private val navigator: A_2,
    private val destination: NavigatorDestination,
    private val content: (Any?) -> Unit,
    private val depth: Int,
    private val onDismiss: () -> Unit,
) {
    suspend operator fun invoke() {
        delay(2000L)
        navigateSafely(
            navigator,
            destination,
            content,
            depth + 1,
            FunctionRunner(onDismiss, 23)::invoke,
        )
    }
}
