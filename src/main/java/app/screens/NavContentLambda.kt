/*
 * Draws one of two navigation destinations, picked by kind: NavHostContent builds it with kind 0
 * and a MainViewModel for onboarding, and with kind 1 and a DeepLinkHandler for mobile number
 * update.
 */
package app.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.MobileNumberUpdateDestination
import kotlin.comparisons.P
import kotlinx.coroutines.flow.update
import app.main.MainViewModel
import navgraph.parseNavArgs
import navigator.DeepLinkHandler
import onboarding.OnboardingScreen
import support.SupportScreen

/**
 * Content of the onboarding destination (kind 0) or of the mobile number update destination (any other kind).
 */
internal class NavContentLambda(
    private val modifier: Modifier,
    private val target: Any,
    private val kind: Int
) {
    @Composable
    fun Content(entry: NavBackStackEntry) {
        // The caller must pair kind with target, because each branch casts target and a mismatch
        // throws ClassCastException while composing.
        when (kind) {
            0 -> {
                val viewModel = target as MainViewModel
                OnboardingScreen(modifier = modifier)
                // Both writes run on each composition of this branch: the page index goes to 0,
                // and update swaps in a copy of the state with onboardingShown true.
                viewModel.currentPage = 0
                viewModel.stateHolder.state.update { it.copy(onboardingShown = true) }
            }
            else -> {
                val mobileNavigator = target as DeepLinkHandler
                // Route arguments are decoded from the back-stack entry, and only mobileMismatch
                // is passed on.
                val destination = entry.parseNavArgs<MobileNumberUpdateDestination>()
                val horizontalPadding = P()
                SupportScreen(
                    modifier = modifier.padding(horizontal = horizontalPadding),
                    mobileNavigator = mobileNavigator,
                    isMobileMismatch = destination.mobileMismatch
                )
            }
        }
    }
}
