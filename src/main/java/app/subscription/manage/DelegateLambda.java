/*
 * Holds the arguments of one of two composables so either can be passed as a content function
 * taking a composer and flags. Kind 0 calls DurationSheets.showSheet and kind 1 calls
 * ComponentsKt.showSnackbar. The constructor used fixes kind, and with it the runtime types of
 * target, first and second, which invoke casts back. Both paths pass the stored changed bits OR-ed
 * with 1 through Z.b_2.t and forward the stored defaults unchanged.
 */
package app.subscription.manage;

import U.L2_2;
import U.O1_2;

import app.subscription9.ComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Wraps the sheet and snackbar composables for trailing-lambda content usage.
 */
public final class DelegateLambda implements Function2 {

    public final int kind;
    /**
     * Holds an x2.A_2 for kind 0 or an L2_2 for kind 1. In the same way, first and second hold an
     * O1_2 and a Function2 for kind 0, or two strings for kind 1.
     */
    public final Object target;
    public final l0.p_2 modifier;
    public final Object first;
    public final Object second;
    public final boolean enabled;
    public final Function0 onDismiss;
    public final int changed;
    public final int defaults;


    public DelegateLambda(x2.A_2 target, l0.p_2 modifier, boolean enabled, O1_2 first, Function0 onDismiss, Function2 second, int changed, int defaults) {
        this.kind = 0;
        this.target = target;
        this.modifier = modifier;
        this.enabled = enabled;
        this.first = first;
        this.onDismiss = onDismiss;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Snackbar form. The two strings reach showSnackbar after the modifier, in the order first
     * then second.
     */
    public DelegateLambda(L2_2 target, l0.p_2 modifier, String first, String second, boolean enabled, Function0 onDismiss, int changed, int defaults) {
        this.kind = 1;
        this.target = target;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                x2.A_2 navTarget = (x2.A_2) this.target;
                O1_2 sheetState = (O1_2) this.first;
                Function2 content = (Function2) this.second;
                Z.p_2 composer = (Z.p_2) composerArg;
                ((Integer) changedArg).intValue();
                int changedFlags = Z.b_2.t(this.changed | 1);
                DurationSheets.showSheet(navTarget, this.modifier, this.enabled, sheetState, this.onDismiss, content, composer, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            // Only kind 1 reaches here, since neither constructor sets any other value; any
            // non-zero kind would take this branch.
            default: {
                L2_2 host = (L2_2) this.target;
                String firstText = (String) this.first;
                String secondText = (String) this.second;
                Z.p_2 composer = (Z.p_2) composerArg;
                ((Integer) changedArg).intValue();
                int changedFlags = Z.b_2.t(this.changed | 1);
                ComponentsKt.showSnackbar(host, this.modifier, firstText, secondText, this.enabled, this.onDismiss, composer, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
