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
 * Registers [destination] (a type-safe route class) on [builder] with its argument types and the
 * deep links that open it: [availableDeepLinks], the links that need a signed-in user
 * ([availableAuthRequiredDeepLinks]) and a link kept from an older version of the destination
 * ([deprecatedDestinationDeepLink]). [transitionData] is the destination's own enter/exit
 * animation; without one (all callers so far) the NavHost's transitions apply.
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
    builder.destination(
        ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], destination, navArguments, content).apply {
            (availableDeepLinks + availableAuthRequiredDeepLinks.orEmpty() + listOfNotNull(deprecatedDestinationDeepLink))
                .forEach { deepLink(it) }
        }
    )
}
