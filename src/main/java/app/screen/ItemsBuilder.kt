/*
 * Wraps the placement step of a custom layout. When it is invoked with a PlacementScope, it hands
 * that scope, along with the measurables list and placeables map captured at construction, to
 * Measurer.performLayout and returns Unit. The action code selects a branch, but every branch
 * makes the same call, including the else that catches codes outside 0 to 6. So the code never
 * changes the result.
 */
package app.screen

import constraints.Measurer
import kotlin.jvm.internal.Lambda
import layout.PlacementScope

/**
 * The Lambda arity of 1 matches the single-argument Function1 this class also implements.
 */
class ItemsBuilder(
    val measurer: Measurer,
    val measurables: List<*>,
    val placeables: LinkedHashMap<*, *>,
    val action: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * A null or non-PlacementScope argument makes the cast throw before performLayout is reached.
     */
    override fun invoke(item: Any?): Any? {
        when (action) {
            0 -> {
                val scope = item as PlacementScope
                measurer.performLayout(scope, measurables, placeables)
                return Unit
            }
            1 -> {
                val scope = item as PlacementScope
                measurer.performLayout(scope, measurables, placeables)
                return Unit
            }
            2 -> {
                val scope = item as PlacementScope
                measurer.performLayout(scope, measurables, placeables)
                return Unit
            }
            3 -> {
                val scope = item as PlacementScope
                measurer.performLayout(scope, measurables, placeables)
                return Unit
            }
            4 -> {
                val scope = item as PlacementScope
                measurer.performLayout(scope, measurables, placeables)
                return Unit
            }
            5 -> {
                val scope = item as PlacementScope
                measurer.performLayout(scope, measurables, placeables)
                return Unit
            }
            6 -> {
                val scope = item as PlacementScope
                measurer.performLayout(scope, measurables, placeables)
                return Unit
            }
            else -> {
                val scope = item as PlacementScope
                measurer.performLayout(scope, measurables, placeables)
                return Unit
            }
        }
    }
}
