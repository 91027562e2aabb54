/*
 * Predicate that returns true only for destinations whose route is not a key in the holder's
 * pendingRoutes map.
 */
package app.dispatch

import app.navigation.NavDestination

class MissingDestinationFilter(
  val dialog: MessageSessionHolder,
  val mode: Int
) : Function1<NavDestination, Boolean> {
  override fun invoke(destination: NavDestination): Boolean {
    val containsKey = when (mode) {
      0 -> dialog.pendingRoutes.containsKey(destination.details.route)
      else -> dialog.pendingRoutes.containsKey(destination.details.route)
    }
    return !containsKey
  }
}
