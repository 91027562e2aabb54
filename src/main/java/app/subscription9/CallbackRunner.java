package app.subscription9;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import x2.A_2;

/**
 * Both kinds call target.e() in the same way; kind has no effect on the result.
 */
public final class CallbackRunner implements Function0 {
    public final int kind;
    public final A_2 target;

    public CallbackRunner(A_2 target, int kind) { this.target = target; this.kind = kind; }

    @Override public final Object invoke() {
        switch (kind) {
            case 0: target.e(); break;
            default: target.e(); break;
        }
        return Unit.INSTANCE;
    }
}
