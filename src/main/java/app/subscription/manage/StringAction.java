/*
 * A zero-argument callback that hands the stored string to onValue and returns Unit.
 */
package app.subscription.manage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringAction implements Function0 {
    public final int mode;
    public final Function1 onValue;
    public final String value;

    public StringAction(int case_index, String string, Function1 callback) {
        this.mode = case_index;
        this.onValue = callback;
        this.value = string;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so mode does not change the result, and value is
        // passed on as stored, null included.
        switch (this.mode) {
            case 0: {
                onValue.invoke(value);
                return Unit.INSTANCE;
            }
            default: {
                onValue.invoke(value);
                return Unit.INSTANCE;
            }
        }
    }
}
