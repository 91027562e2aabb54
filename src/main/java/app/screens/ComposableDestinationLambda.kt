/*
 * Maps an animated item to a transition built with a 300 ms tween. The index picks which call is
 * made: 0, 2 and 4 call z.l_2.e, while 1, 3, 5 and any other index fall through to z.l_2.f, so an
 * index of 6 would still reach f. The companion holds six ready instances, one for each index from
 * 0 to 5, which callers share instead of allocating new ones.
 */
package app.screens

import androidx.compose.animation.core.tween

class ComposableDestinationLambda(private val index: Int) : (z.l_2) -> Any {
    override fun invoke(animatedItem: z.l_2): Any =
        when (index) {
            0 -> z.l_2.e(animatedItem, tween(durationMillis = 300))
            1 -> z.l_2.f(animatedItem, tween(durationMillis = 300))
            2 -> z.l_2.e(animatedItem, tween(durationMillis = 300))
            3 -> z.l_2.f(animatedItem, tween(durationMillis = 300))
            4 -> z.l_2.e(animatedItem, tween(durationMillis = 300))
            else -> z.l_2.f(animatedItem, tween(durationMillis = 300))
        }

    companion object {
        @JvmField val enterTransitionSlot0 = ComposableDestinationLambda(0)
        @JvmField val exitTransitionSlot1 = ComposableDestinationLambda(1)
        @JvmField val enterTransitionSlot2 = ComposableDestinationLambda(2)
        @JvmField val exitTransitionSlot3 = ComposableDestinationLambda(3)
        @JvmField val enterTransitionSlot4 = ComposableDestinationLambda(4)
        @JvmField val exitTransitionSlot5 = ComposableDestinationLambda(5)
    }
}
