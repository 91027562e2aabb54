/*
 * Adapts a Function0 into another Function0 tagged with an integer kind. Invoking it runs the
 * wrapped callback once and returns Unit.
 */
package app.subscription9;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackWrapper implements Function0 {
    /**
     * Selects a branch in invoke, but every branch does the same thing. That includes default for
     * values outside 0 to 22, so the kind never changes behaviour.
     */
    public final int kind;
    public final Function0 delegate;

    /**
     * The callback comes first and the kind second, which is the reverse of the field order.
     */
    public CallbackWrapper(Function0 callback, int kind) {
        this.kind = kind;
        this.delegate = callback;
    }

    @Override
    public final Object invoke() {
        // Each case calls delegate.invoke and discards its result. Any exception it throws
        // propagates to the caller, and Unit is returned only on normal completion. For example,
        // kind 5 and kind 99 both run the delegate once and return Unit.
        switch (kind) {
            case 0:
                delegate.invoke();
                return Unit.INSTANCE;
            case 1:
                delegate.invoke();
                return Unit.INSTANCE;
            case 2:
                delegate.invoke();
                return Unit.INSTANCE;
            case 3:
                delegate.invoke();
                return Unit.INSTANCE;
            case 4:
                delegate.invoke();
                return Unit.INSTANCE;
            case 5:
                delegate.invoke();
                return Unit.INSTANCE;
            case 6:
                delegate.invoke();
                return Unit.INSTANCE;
            case 7:
                delegate.invoke();
                return Unit.INSTANCE;
            case 8:
                delegate.invoke();
                return Unit.INSTANCE;
            case 9:
                delegate.invoke();
                return Unit.INSTANCE;
            case 10:
                delegate.invoke();
                return Unit.INSTANCE;
            case 11:
                delegate.invoke();
                return Unit.INSTANCE;
            case 12:
                delegate.invoke();
                return Unit.INSTANCE;
            case 13:
                delegate.invoke();
                return Unit.INSTANCE;
            case 14:
                delegate.invoke();
                return Unit.INSTANCE;
            case 15:
                delegate.invoke();
                return Unit.INSTANCE;
            case 16:
                delegate.invoke();
                return Unit.INSTANCE;
            case 17:
                delegate.invoke();
                return Unit.INSTANCE;
            case 18:
                delegate.invoke();
                return Unit.INSTANCE;
            case 19:
                delegate.invoke();
                return Unit.INSTANCE;
            case 20:
                delegate.invoke();
                return Unit.INSTANCE;
            case 21:
                delegate.invoke();
                return Unit.INSTANCE;
            case 22:
                delegate.invoke();
                return Unit.INSTANCE;
            default:
                delegate.invoke();
                return Unit.INSTANCE;
        }
    }
}
