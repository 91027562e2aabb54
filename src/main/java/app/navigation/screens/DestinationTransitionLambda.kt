/*
 * Builds enter or exit transitions for navigation routes from an AnimatedItem, each lasting 300
 * milliseconds through tween. The even caseIndex values 0 to 8 produce an enter transition. Every
 * other value, including 10 or a negative number, produces an exit.
 */
package app.navigation.screens

import androidx.compose.animation.core.tween
import animation.AnimatedItem

class DestinationTransitionLambda(
    private val caseIndex: Int,
) : Function1<AnimatedItem, Any?>
{
    override fun invoke(item: AnimatedItem): Any? {
        return when (caseIndex) {
            0, 2, 4, 6, 8 -> item.enter(
                spec = tween(durationMillis = 300),
            )

            else -> item.exit(
                spec = tween(durationMillis = 300),
            )
        }
    }

    /**
     * Five enter and exit pairs, A to E, each a single shared instance per case. JvmField exposes
     * them to Java as static fields.
     */
    companion object {
        @JvmField val routeEnterA = DestinationTransitionLambda(0)
        @JvmField val routeExitA = DestinationTransitionLambda(1)
        @JvmField val routeEnterB = DestinationTransitionLambda(2)
        @JvmField val routeExitB = DestinationTransitionLambda(3)
        @JvmField val routeEnterC = DestinationTransitionLambda(4)
        @JvmField val routeExitC = DestinationTransitionLambda(5)
        @JvmField val routeEnterD = DestinationTransitionLambda(6)
        @JvmField val routeExitD = DestinationTransitionLambda(7)
        @JvmField val routeEnterE = DestinationTransitionLambda(8)
        @JvmField val routeExitE = DestinationTransitionLambda(9)
    }
}
