/*
 * Bundles a two-string callback with the holders it reads, so a caller can run it later with no
 * arguments.
 */
package app.subscription.manage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Passes the current values of two androidx.compose.runtime.State holders to onConfirm as a pair of strings.
 */
public final class StringPairAction implements Function0 {
    public final int mode;
    public final Function2 onConfirm;
    public final androidx.compose.runtime.State firstValue;
    public final androidx.compose.runtime.State secondValue;

    public StringPairAction(Function2 confirm, androidx.compose.runtime.State first, androidx.compose.runtime.State second, int i) {
        this.mode = i;
        this.onConfirm = confirm;
        this.firstValue = first;
        this.secondValue = second;
    }

    @Override
    public final Object invoke() {
        // Both modes behave alike; the int only selects the branch.
        switch (this.mode) {
            case 0: {
                // The values are read on each call, not at construction, so later changes to
                // either holder are seen. A non-String value throws ClassCastException here,
                // before onConfirm runs.
                String firstString = (String) firstValue.getValue();
                String secondString = (String) secondValue.getValue();
                onConfirm.invoke(firstString, secondString);
                return Unit.INSTANCE;
            }
            default: {
                String firstString = (String) firstValue.getValue();
                String secondString = (String) secondValue.getValue();
                onConfirm.invoke(firstString, secondString);
                return Unit.INSTANCE;
            }
        }
    }
}
