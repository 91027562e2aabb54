/*
 * Draws the order-now page: a top bar whose back icon pops the nav controller, then a body chosen
 * by OrderNowState. The imports alias several state types (DataDisplayed as ServerErrorState,
 * EmptyData as NoInternetState, NoData as UnknownState), and the toolbar as TopBar, so the names
 * used here differ from the declared ones. Retries on the error screens, and every action the
 * loaded content passes to onBack, reach the caller through onBack.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding as screenPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.icons.navigationIcon
import app.order.state.DataDisplayed as ServerErrorState
import app.order.state.EmptyData as NoInternetState
import app.order.state.IdleState
import app.order.state.Loaded
import app.order.state.NoData as UnknownState
import app.order.state.OrderNowState
import app.shop.event.DismissAction
import app.translations.StringResource
import components.AppToolbar as TopBar
import components.ErrorScreen
import components.LoadingIndicator
import components.NoInternetScreen
import content.OrderNowContent

// The order-now screen's body (PretDeliversOrderNowDestination), moved from the R8 facade app/comparisons/ComparisonsKt.kt.

/**
 * Shows the top bar and the content matching [state].
 */
@Composable
fun showAccountState(
    modifier: Modifier,
    navHostController: NavHostController,
    state: OrderNowState,
    dynamicText: (StringResource) -> String,
    onBack: (Any?) -> Unit
) {
    // screenPadding is systemBarsPadding under an import alias; it keeps the column clear of the
    // system bars.
    Column(modifier.screenPadding()) {
        TopBar(navHostController, showBackButton = true, elevation = 0.dp, navigationIcon = { IconButton({ navHostController.popBackStack() }) { Icon(navigationIcon(), null) } })
        // The object states match by equality and Loaded by type; only Loaded carries screen data.
        when (state) {
            is Loaded -> {
                OrderNowContent(Modifier.fillMaxSize(), state.orderNowScreen, onBack)
            }
            IdleState -> {
                LoadingIndicator(Modifier.fillMaxSize())
            }
            NoInternetState -> {
                // The retry callbacks ask onBack for a reload (DismissAction).
                NoInternetScreen(null, false, dynamicText, { onBack(DismissAction) })
            }
            ServerErrorState -> {
                // Server errors retry through the same DismissAction as the no-internet screen.
                ErrorScreen(dynamicText = dynamicText, onRetry = { onBack(DismissAction) })
            }
            UnknownState -> {
                // The unknown state gets no retry: retryEnabled is false and no onRetry is passed.
                ErrorScreen(retryEnabled = false, dynamicText = dynamicText)
            }
        }
    }
}
