/*
 * Pointer-input handler with two behaviours, fixed by which constructor builds it and recorded in
 * kind. Kind 0 sets up drag handling that reports to a DragCallback built from the pager state,
 * coroutine scope and two f0_2 values. Kind 1 sets up press and tap handling for an E.k item. Both
 * constructors store their values in the shared fields first, second and third, whose real types
 * differ by kind, so invoke has to cast them back according to kind.
 */
package app.home

import C.A0_2
import C.D_2
import C.E_2
import C.F_2
import C.G_2
import C.I1_2
import C.a1_2
import C.b1_2
import C.r1_2
import E0.y_2
import L.I_2
import P.J0_2
import Z.a0_2
import Z.f0_2
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.callbacks.DragCallback
import dn.C_2
import kotlin.jvm.internal.Ref

public class GestureHandler : PointerInputEventHandler {
    val kind: Int
    val scope: C_2
    val first: Any?
    val second: Any?
    val third: a0_2

    public constructor(
        pagerState: I_2,
        scope: C_2,
        first: f0_2,
        second: f0_2
    ) {
        this.kind = 0
        this.scope = scope
        this.first = pagerState
        this.second = first
        this.third = second
    }

    public constructor(scope: C_2, state: a0_2, item: E.k, third: a0_2) {
        this.kind = 1
        this.scope = scope
        this.first = state
        this.second = item
        this.third = third
    }

    /**
     * Runs inside the pointer-input scope, and the casts here depend on kind matching the
     * constructor that stored the fields.
     */
    override suspend fun y_2.invoke() {
        when (kind) {
            0 -> {
                val pagerState = first as I_2
                val start = second as f0_2
                val end = third as f0_2
                val onDrag = DragCallback(pagerState, scope, start, end, 3)
                val threshold = C.I_2.a
                val startCallback = C.e_2.c
                val endCallback = D_2.b
                val cancelCallback = D_2.c
                val startHandler = E_2(startCallback, 0)
                val endHandler = F_2(endCallback, 0)
                val condition = D_2.d
                // Each invocation passes a fresh LongRef into G_2, so offset state is not carried
                // over from an earlier invocation.
                val offset = Ref.LongRef()
                b1_2.b(this, G_2(condition, offset, null, startHandler, onDrag, cancelCallback, endHandler, null))
            }
            else -> {
                val state = first as a0_2
                val item = second as E.k
                // The press handler gets the scope, the a0_2 state and the item, while the tap
                // handler wraps the third value with mode 5.
                val onPress = J0_2(scope, state, item, null)
                val onTap = a1_2(third, 5)
                val defaults = I1_2.a
                val pressScope = A0_2(this)
                dn.D_2.c(r1_2(this, onPress, onTap, pressScope, null))
            }
        }
    }
}
