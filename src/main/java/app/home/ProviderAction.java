/*
 * Defers a composable call that takes a name and a Function0. invoke reads the composer from its
 * first argument and, based on classId, calls O_2.d for 0, ProcessLifecycle.Item for 1, or
 * ComposeScreens.ActionButton for any other value.
 */
package app.home;

import app.home.cards2.ComposeScreens;

import com.launchdarkly.sdk.android.O_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import lifecycle.ProcessLifecycle;

/** Composable content lambda; classId selects which composable is called. */
public final class ProviderAction implements Function2 {
    public final int classId;
    public final Function0 animatableState;
    public final String name;

    /**
     * The int i is discarded and i2 chooses the callee, so any value other than 0 or 1 selects
     * ActionButton.
     */
    public ProviderAction(String str, Function0 function0, int i, int i2) {
        this.classId = i2;
        this.name = str;
        this.animatableState = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        // Cast once before the switch because every branch passes the composer on.
        Z.p_2 composer = (Z.p_2) obj;
        switch (i) {
            case 0:
                int flags = Z.b_2.t(1);
                O_2.d(this.name, this.animatableState, composer, flags);
                return Unit.INSTANCE;
            case 1:
                int flags2 = Z.b_2.t(1);
                ProcessLifecycle.Item(this.name, this.animatableState, composer, flags2);
                return Unit.INSTANCE;
            default:
                int flags3 = Z.b_2.t(1);
                ComposeScreens.ActionButton(this.name, this.animatableState, composer, flags3);
                return Unit.INSTANCE;
        }
    }
}
