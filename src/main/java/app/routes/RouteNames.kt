package app.routes

import androidx.navigation.NavDestination

/**
 * The simple class name of a type-safe destination's route, such as "ShopsDestination" for
 * "com...NavigatorDestination.ShopsDestination/{clickAndCollectEnabled}".
 */
fun NavDestination.simpleRouteName(): String? =
    route?.substringBefore('/')?.substringBefore('?')?.substringAfterLast('.')
