/*
 * Forwards each string it receives to handler, whose own branch decides the action.
 */
package app.screens

import kotlin.jvm.functions.Function1

class StatusForwardLambda(
    @JvmField val handler: ScreenActionLambda,
    @JvmField val branch: Int,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        handler.invoke(p1)
    }
}
