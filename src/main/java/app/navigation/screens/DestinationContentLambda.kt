/*
 * Renders the composable content for one navigation destination, chosen by caseIndex: 0 is order
 * confirmation, 1 is eligible items, and any other value is perks. Each branch reads its typed
 * arguments from the back stack entry through NavArgs. It then passes them, with the shared
 * modifier, navigator and nav controller, to a screen composable.
 */
package app.navigation.screens

import android.widget.Toast
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import animation.NavAnimationScope
import app.navigation.OrderConfirmationUi
import app.perks.ui.PerksComposables
import app.shared.ui.NavArgs
import app.shared.ui.screenGutter
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import eligibleitems.IconFactory
import app.navigation.Navigator

class DestinationContentLambda(
    private val modifier: Modifier,
    private val navigator: Navigator,
    private val navController: NavController,
    private val caseIndex: Int,
) {
    /**
     * Takes navController before navigator, the reverse of the primary constructor, and fixes
     * caseIndex to 0 so it always builds the order confirmation screen.
     */
    constructor(
        modifier: Modifier,
        navController: NavController,
        navigator: Navigator,
    ) : this(modifier, navigator, navController, 0)

    @Composable
    operator fun invoke(
        scope: NavAnimationScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        when (caseIndex) {
            0 -> {
                // OrderConfirmation Destination
                val orderConfirmationArgs = NavArgs.argsOf(navBackStackEntry, NavigatorDestination.OrderConfirmationScreenDestination::class)
                val orderId = orderConfirmationArgs.orderId
                val shopId = orderConfirmationArgs.shopId
                val closeNavToHome = orderConfirmationArgs.closeNavToHome
                // LocalContext.current can only be read during composition, so it is captured here
                // for the toast callback below.
                val context = LocalContext.current

                // Keyed on navigator, the same lambda is kept across recompositions until
                // navigator changes. The screen therefore gets a stable callback that opens order
                // detail for the given id, flagged as coming from order completion.
                val navigateToOrderHistory: (String) -> Unit = remember(navigator) {
                    {
                        navigator.navigateTo(
                            NavigatorDestination.OrderDetailScreenDestination(
                                orderId = it,
                                fromOrderCompletion = true,
                            ),
                        )
                    }
                }

                // Keyed on context, this lambda is rebuilt only when the context changes. It shows
                // each validation message as a short toast.
                val onCartValidation: (String) -> Unit = remember(context) {
                    { message ->
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                }

                // The order confirmation screen receives the modifier without the gutter padding
                // that the other two branches add.
                OrderConfirmationUi.showOrderConfirmation(
                    modifier = modifier,
                    navController = navController,
                    navigator = navigator,
                    orderId = orderId,
                    shopId = shopId,
                    closeNavToHome = closeNavToHome,
                    navigateToOrderHistory = navigateToOrderHistory,
                    onCartValidation = onCartValidation,
                )
            }

            1 -> {
                // EligibleItems Destination
                val categoryArgs = NavArgs.argsOf(navBackStackEntry, NavigatorDestination.EligibleItemsDestination::class)
                val categoryId = categoryArgs.categoryId
                val categoryName = categoryArgs.categoryName
                val imageUrl = categoryArgs.imageUrl
                IconFactory.eligibleItemsScreen(
                    modifier = modifier.padding(horizontal = screenGutter()),
                    navigator = navigator,
                    navController = navController,
                    categoryId = categoryId,
                    categoryName = categoryName,
                    imageUrl = imageUrl,
                )
            }

            else -> {
                PerksComposables.showPerksRoute(
                    modifier = modifier.padding(horizontal = screenGutter()),
                    navigator = navigator,
                    navController = navController,
                )
            }
        }
    }
}
