/*
 * An i of 0 or 1 wraps owner in a TransitionResult of that number; any other i reports whether p1
 * differs from owner's current target state.
 */
package app.util

class SelectorLambda(
    private val owner: TransitionBuilder,
    val i: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (i) {
            0 -> {
                TransitionResult(owner, 0)
            }
            1 -> {
                TransitionResult(owner, 1)
            }
            else -> {
                p1 != owner.targetState.value
            }
        }
    }
}
