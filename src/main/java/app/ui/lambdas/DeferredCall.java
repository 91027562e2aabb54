/*
 * Re-invokes a composable with the stored name, key and value when called with a Composer and an
 * Integer. Mode 0 targets TextRow and any other mode targets DiscountBanner; both get changed
 * flags derived from 1.
 */
package app.ui.lambdas;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.subscription9.ComponentsKt;
import plans.CoroutineExt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeferredCall implements Function2 {
    public final int mode;
    public final String name;
    public final String key;
    public final String value;

    /**
     * The first argument is ignored, and only mode selects behaviour.
     */
    public DeferredCall(int unused, String name, int mode, String key, String value) {
        this.mode = mode;
        this.name = name;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int mode = this.mode;
        // Before either branch runs, the second argument must be a non-null Integer; null throws
        // NullPointerException and any other type throws ClassCastException.
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // mode picks which composable is invoked again with the stored strings
        switch (mode) {
            case 0:
                {
                    int changed = ComposerUtils.updateChangedFlags(1);
                    CoroutineExt.TextRow(name, this.key, value, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changed = ComposerUtils.updateChangedFlags(1);
                    ComponentsKt.DiscountBanner(name, this.key, value, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
