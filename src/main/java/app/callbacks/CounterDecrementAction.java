/*
 * Lowers a shared MutableIntState by one down to an exclusive floor and reports each new value
 * through onChanged. When the value is exactly 1 and an onEmpty callback was supplied, onEmpty
 * runs instead and the counter is left unchanged.
 */
package app.callbacks;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CounterDecrementAction implements kotlin.jvm.functions.Function0 {
    public final Function0 onEmpty;
    public final MutableIntState counter;
    public final int threshold;
    public final Function1 onChanged;

    public CounterDecrementAction(Function0 onEmpty, int threshold, Function1 onChanged, MutableIntState counter) {
        this.onEmpty = onEmpty;
        this.threshold = threshold;
        this.onChanged = onChanged;
        this.counter = counter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function1 onChanged = this.onChanged;
        MutableIntState counter = this.counter;
        // If the value is 1 and onEmpty is non-null, only onEmpty runs and onChanged is not
        // called. If onEmpty is null, the normal floor check below applies, so with threshold 0
        // the value can drop to 0.
        if (counter.getValue() == 1) {
            Function0 onEmpty = this.onEmpty;
            if (onEmpty != null) {
                onEmpty.invoke();
            } else {
                if (counter.getValue() > threshold) {
                    counter.setValue(counter.getValue() - 1);
                    onChanged.invoke(counter.getValue());
                }
                return Unit.INSTANCE;
            }
        } else if (counter.getValue() > threshold) {
            counter.setValue(counter.getValue() - 1);
            onChanged.invoke(counter.getValue());
        }
        return Unit.INSTANCE;
    }
}
