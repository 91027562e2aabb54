/*
 * Creates CheckoutViewModel records in one of two modes fixed at construction. From a Function0,
 * it gives the base the function and passes LoginUiStateData.DEFAULT to each record as its
 * listener. From a Function1, it wraps the function in a SyncStateHolder, passes no listener, and
 * returns that holder as its descriptor.
 */
package app.runtime.state;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateRecordFactory extends StateHolderBase {
    // 0 when built from a Function1, 1 when built from a Function0
    public final int kind;
    public final Object state;

    public StateRecordFactory(Function0 function) {
        super(function);
        kind = 1;
        LoginUiStateData initial = LoginUiStateData.DEFAULT;
        state = initial;
    }

    public StateRecordFactory(Function1 function) {
        super(StateDefaults.value);
        kind = 0;
        state = new SyncStateHolder(function);
    }

    @Override
    public final CheckoutViewModel createRecord(Object o) {
        switch (kind) {
            case 0:
                // The third argument is true exactly when the record's value is null.
                return new CheckoutViewModel(this, o, o == null, null, true);
            default:
                return new CheckoutViewModel(this, o, o == null, (StateListener) state, true);
        }
    }

    @Override
    public StateWatcher descriptor() {
        switch (kind) {
            case 0:
                return (SyncStateHolder) state;
            default:
                return super.descriptor();
        }
    }
}
