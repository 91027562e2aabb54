/*
 * Wraps a suspending gesture function as a Compose pointer input handler. Equality and hash come
 * from the wrapped function, so two adapters around the same function compare equal.
 */
package app.touch

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlin.jvm.internal.FunctionAdapter

class PointerHandlerAdapter(
    private val function: suspend (GestureSession) -> Any?
) : PointerInputEventHandler, FunctionAdapter {
    override suspend fun invoke(p1: GestureSession): Any? =
        function(p1)

    /**
     * Accepts any handler that is also a FunctionAdapter, not only this class, and compares the
     * wrapped functions.
     */
    override fun equals(other: Any?): Boolean =
        other is PointerInputEventHandler && other is FunctionAdapter &&
                functionDelegate == (other as FunctionAdapter).functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override val functionDelegate: Function<*>
        get() = function
}
