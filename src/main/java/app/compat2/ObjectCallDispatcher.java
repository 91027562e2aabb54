/*
 * Defers one of seven calls on a stored Object until invoke, selected by a final index. Index 4
 * returns the stored object itself, and any index outside 0 to 5 calls c_2.a.
 */
package app.compat2;

import com.braze.managers.b0_2;

import kotlin.jvm.functions.Function0;

public final class ObjectCallDispatcher implements Function0 {
    public final int index;
    public final Object arg;

    public ObjectCallDispatcher(Object arg, int index) {
        this.index = index;
        this.arg = arg;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return com.braze.support.d_2.c(this.arg);
            case 1:
                return com.braze.support.d_2.d(this.arg);
            case 2:
                return com.braze.support.d_2.a(this.arg);
            case 3:
                return com.braze.support.d_2.b(this.arg);
            case 4:
                // No call is made here, so invoke yields the constructor argument as given, null
                // included.
                return this.arg;
            case 5:
                return b0_2.a(this.arg);
            default:
                return com.braze.requests.c_2.a(this.arg);
        }
    }
}
