package app.subscription9;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.navigation.NavController;

/**
 * Both kinds leave the screen (target.popBackStack()) in the same way; kind has no effect on the result.
 */
public final class CallbackRunner implements Function0 {
    public final int kind;
    public final NavController target;

    public CallbackRunner(NavController target, int kind) { this.target = target; this.kind = kind; }

    @Override public final Object invoke() {
        switch (kind) {
            case 0: target.popBackStack(); break;
            default: target.popBackStack(); break;
        }
        return Unit.INSTANCE;
    }
}
