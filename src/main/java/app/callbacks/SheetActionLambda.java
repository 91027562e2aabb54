/*
 * Replays one of two route composables with the same four captured values. Variant 0 calls
 * ProductSheetRoute.ProductSheet, and any other variant calls
 * MenuIngredientsRouteKt.MenuIngredientsRoute. Both build their mask from the constant 1, so the
 * changed value given to the constructor is dropped.
 */
package app.callbacks;

import androidx.lifecycle.o0_2;

import app.home.cards2.MenuIngredientsRouteKt;
import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.pagecache.Modifier;
import navigation.NavController;

public final class SheetActionLambda implements Function2 {
    public final int variant;
    public final Modifier owner;
    public final o0_2 state2;
    public final NavController state;
    public final String title;

    /**
     * changed is accepted but not stored.
     */
    public SheetActionLambda(Modifier modifier, o0_2 stateOwner, NavController navController, String title, int changed, int variant) {
        this.variant = variant;
        this.owner = modifier;
        this.state2 = stateOwner;
        this.state = navController;
        this.title = title;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer;
        switch (this.variant) {
            case 0:
                int changed = ComposerUtils.updateChangedFlags(1);
                // This branch casts the Composer inline and never touches changedArg; the default
                // branch unboxes that argument only to discard it.
                ProductSheetRoute.ProductSheet(this.owner, this.state2, this.state, this.title, (Composer) composerArg, changed);
                return Unit.INSTANCE;
            default:
                composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int changed2 = ComposerUtils.updateChangedFlags(1);
                MenuIngredientsRouteKt.MenuIngredientsRoute(this.owner, this.state2, this.state, this.title, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
