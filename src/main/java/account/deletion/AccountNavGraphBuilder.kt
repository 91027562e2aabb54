/*
 * Registers six account-related destinations on a navigation graph each time it is invoked with a
 * NavGraphBuilder. Every registration goes through addDeepLinkDestination with an empty argument
 * map, an empty deep-link list and null for the auth-required links, transition data and
 * deprecated link, so none of these routes declares a deep link here. The constructor values are
 * captured once and handed to the screens' content: the account and account details screens get
 * composable-lambda wrappers over content objects, the two history screens get inline lambdas over
 * navController and stateHolder, and the two preference screens reuse shared content from
 * AccountNavSingletons.
 */
package account.deletion

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.activity.ActivityLauncher
import app.cards.CardActionHandler
import app.home3.HomeViewModel
import app.navigation.Navigator
import app.navigation.graph.addDeepLinkDestination
import app.screens.BillingHistoryScreen
import app.screens.OrderHistoryScreen
import app.navigation3.CardActionHolder
import app.screens.AccountDetailsContent
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.CoroutineScope

/**
 * Implements (NavGraphBuilder) -> Unit, so an instance can be passed wherever a graph-building
 * block is expected. It holds nothing but its constructor values, so invoking it again on another
 * builder repeats the same six registrations.
 */
class AccountNavGraphBuilder(
    val scope: CardActionHandler,
    val navigator: Navigator,
    val tracker: CardActionHolder,
    val preferences: MutableState<*>,
    val repository: ActivityLauncher,
    val dispatcher: CoroutineScope,
    val viewModel: HomeViewModel,
    val onBack: () -> Unit,
    val stateHolder: Modifier,
    val navController: NavController
) : (NavGraphBuilder) -> Unit {

    override fun invoke(builder: NavGraphBuilder) {
        // A new content object is built on each invocation and used only by the account screen
        // destination. It takes viewModel, navigator, onBack, navController, preferences, tracker
        // and repository; scope and dispatcher go only to the account details content.
        val content = AccountScreenContent(viewModel, navigator, onBack, navController, preferences, tracker, repository)
        
        // Destinations are given as KClass values, so each route is keyed by the destination type
        // rather than by a route string.
        addDeepLinkDestination(
            builder = builder,
            destination = NavigatorDestination.AccountScreenDestination::class,
            navArguments = emptyMap(),
            availableDeepLinks = emptyList(),
            availableAuthRequiredDeepLinks = null,
            transitionData = null,
            deprecatedDestinationDeepLink = null,
            content = composableLambdaInstance(1231451621, true, content)
        )
        
        // Billing and order history render their own screens (NavDestinationContent's indices 23
        // and 24 are the plan selection sheet and its default content).
        addDeepLinkDestination(
            builder = builder,
            destination = NavigatorDestination.BillingHistoryDestination::class,
            navArguments = emptyMap(),
            availableDeepLinks = emptyList(),
            availableAuthRequiredDeepLinks = null,
            transitionData = null,
            deprecatedDestinationDeepLink = null,
            content = { BillingHistoryScreen(navHostController = navController, modifier = stateHolder) }
        )
        
        // Built the same way as billing history: the same modifier and controller, passed by name.
        addDeepLinkDestination(
            builder = builder,
            destination = NavigatorDestination.OrderHistoryDestination::class,
            navArguments = emptyMap(),
            availableDeepLinks = emptyList(),
            availableAuthRequiredDeepLinks = null,
            transitionData = null,
            deprecatedDestinationDeepLink = null,
            content = { OrderHistoryScreen(modifier = stateHolder, navHostController = navController) }
        )
        
        // The trailing 1 is passed to AccountDetailsContent as it stands. As with the account
        // screen, the content is wrapped by composableLambdaInstance with a fixed key and tracking
        // enabled.
        addDeepLinkDestination(
            builder = builder,
            destination = NavigatorDestination.AccountDetailsDestination::class,
            navArguments = emptyMap(),
            availableDeepLinks = emptyList(),
            availableAuthRequiredDeepLinks = null,
            transitionData = null,
            deprecatedDestinationDeepLink = null,
            content = composableLambdaInstance(-198163810, true, AccountDetailsContent(viewModel, repository, scope, dispatcher, preferences, 1))
        )
        
        // Both preference destinations take prebuilt content from AccountNavSingletons instead of
        // building it here, so they use none of the constructor values.
        addDeepLinkDestination(
            builder = builder,
            destination = NavigatorDestination.NotificationPreferenceDestination::class,
            navArguments = emptyMap(),
            availableDeepLinks = emptyList(),
            availableAuthRequiredDeepLinks = null,
            transitionData = null,
            deprecatedDestinationDeepLink = null,
            content = AccountNavSingletons.notificationPreferenceContent
        )
        
        addDeepLinkDestination(
            builder = builder,
            destination = NavigatorDestination.MarketingPreferenceDestination::class,
            navArguments = emptyMap(),
            availableDeepLinks = emptyList(),
            availableAuthRequiredDeepLinks = null,
            transitionData = null,
            deprecatedDestinationDeepLink = null,
            content = AccountNavSingletons.marketingPreferenceContent
        )
    }
}
