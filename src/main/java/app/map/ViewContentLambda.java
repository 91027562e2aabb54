/*
 * Packs the arguments of one of two composable calls into a two-argument content function. Kinds 0
 * and 1 render ShopComposables.ShopSubtitle, treating the stored object as a ShopUi. Any other
 * kind renders ProductCustomisationKt.NoneOptionRow, treating it as a Function1. The kind
 * therefore fixes which type the onClick field must hold.
 */
package app.map;

import app.callbacks.ProductCustomisationKt;
import app.shop.ShopUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Wraps the ShopSubtitle and NoneOptionRow calls for use as a content argument.
 */
public final class ViewContentLambda implements Function2 {

    public final int kind;
    /**
     * Typed Object because its real type depends on kind. A mismatch shows up as a
     * ClassCastException only when invoke runs, not at construction.
     */
    public final Object onClick;
    public final boolean enabled;
    public final int changed;

    public ViewContentLambda(Object onClick, boolean enabled, int changed, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                ShopUi shop = (ShopUi) this.onClick;
                Z.p_2 composer = (Z.p_2) composerArg;
                ((Integer) changedArg).intValue();
                // The stored changed bits are OR-ed with 1 before Z.b_2.t, so a changed value of 4
                // passes 5 and a value of 5 stays 5.
                int i = this.changed | 1;
                final int changedFlags = Z.b_2.t(i);

                ShopComposables.ShopSubtitle(shop, enabled, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                ShopUi shop = (ShopUi) this.onClick;
                Z.p_2 composer = (Z.p_2) composerArg;
                ((Integer) changedArg).intValue();
                int i = this.changed | 1;
                final int changedFlags = Z.b_2.t(i);

                ShopComposables.ShopSubtitle(shop, enabled, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }

        Function1 function1 = (Function1) this.onClick;
        Z.p_2 composer = (Z.p_2) composerArg;
        ((Integer) changedArg).intValue();
        int changedFlags = Z.b_2.t(this.changed | 1);

        ProductCustomisationKt.NoneOptionRow(function1, this.enabled, composer, changedFlags);
        return Unit.INSTANCE;
    }

}
