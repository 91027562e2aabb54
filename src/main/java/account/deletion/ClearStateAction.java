/*
 * Zero-argument action that hands a shared QrScanState to a callback, clearing its scan results
 * first in some modes. The state is changed in place, so after any mode other than 0 the callback
 * and every other holder of that object see scanResources as null.
 */
package account.deletion;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClearStateAction implements Function0 {
    public final int mode;
    public final QrScanState state;
    public final Function1 callback;

    public ClearStateAction(QrScanState state, Function1 callback, int mode) {
        this.mode = mode;
        this.state = state;
        this.callback = callback;
    }

    /**
     * Shorter form with the parameter order swapped. It always selects mode 0, the only mode that
     * leaves scanResources as it is.
     */
    public ClearStateAction(Function1 callback, QrScanState state) {
        mode = 0;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Modes 1, 2 and any unlisted value all behave alike: they null the list, then call back.
        switch (mode) {
            case 0:
                {
                    callback.invoke(this.state);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    QrScanState state = this.state;
                    state.scanResources = null;
                    callback.invoke(state);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    QrScanState state = this.state;
                    state.scanResources = null;
                    callback.invoke(state);
                    return Unit.INSTANCE;
                }
            default:
                {
                    QrScanState state = this.state;
                    state.scanResources = null;
                    callback.invoke(state);
                    return Unit.INSTANCE;
                }
        }
    }
}
