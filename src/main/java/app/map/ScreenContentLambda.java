/*
 * Captures every argument of ShopComposables.ShopListItem so the call can be handed around as a
 * two-argument content function taking a composer and a changed value.
 */
package app.map;

import app.shop.ShopUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable content lambda for ShopListItem content invocation.
 */
public final class ScreenContentLambda implements Function2 {

    public final ShopUi shop;
    public final boolean selected;
    public final boolean visible;
    public final l0.p_2 modifier;
    public final Function1 onClick;
    public final Function1 onDismiss;
    public final Function1 onChange;
    public final Function1 onSubmit;


    public ScreenContentLambda(ShopUi shop, boolean selected, boolean visible, l0.p_2 modifier, Function1 onClick, Function1 onDismiss, Function1 onChange, Function1 onSubmit, int changed) {
        this.shop = shop;
        this.selected = selected;
        this.visible = visible;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
        this.onSubmit = onSubmit;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a Z.p_2, or the cast throws ClassCastException.
        Z.p_2 composer = (Z.p_2) composerArg;
        ((Integer) changedArg).intValue();
        // Flags come from the fixed value 3073 passed through Z.b_2.t, not from changedArg or the
        // constructor's changed parameter. changedArg is only unboxed, which throws if it is not
        // an Integer.
        int changedFlags = Z.b_2.t(3073);

        ShopComposables.ShopListItem(shop, selected, visible, modifier, onClick, onDismiss, onChange, onSubmit,
                composer, changedFlags);
        return Unit.INSTANCE;
    }

}
