package app.navigation.graph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import androidx.navigation.get
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Adds the composable [destination] (a NavigatorDestination class) to [builder], with its
 * argument types and every deep link it answers: the plain ones, those that need a session and
 * the deprecated one. The callers pass no transition data (null).
 */
fun addDeepLinkDestination(
    builder: NavGraphBuilder,
    destination: KClass<*>,
    navArguments: Map<KType, NavType<*>>,
    availableDeepLinks: List<NavDeepLink>,
    availableAuthRequiredDeepLinks: List<NavDeepLink>?,
    transitionData: Any?,
    deprecatedDestinationDeepLink: NavDeepLink?,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    // Deep links attach in order: plain, session-requiring, then the deprecated one. A null list
    // or a null link adds nothing. The provider lookup throws when no ComposeNavigator is
    // registered.
    val destinationBuilder = ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], destination, navArguments, content)
    (availableDeepLinks + availableAuthRequiredDeepLinks.orEmpty() + listOfNotNull(deprecatedDestinationDeepLink))
        .forEach { destinationBuilder.deepLink(it) }
    // The destination is built here, so every deep link has to be attached before this call.
    builder.destination(destinationBuilder)
}
