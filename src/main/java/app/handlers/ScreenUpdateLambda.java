/*
 * Redraws a product category through one of two composables, passing each the same captured
 * modifier, item list, title and NavController. Kind 0 goes to showProductCategory and any other
 * value goes to CategoryProducts. Both branches ignore the incoming mask and pass
 * updateChangedFlags(1).
 */
package app.handlers;

import app.home.cards2.ProductListScreen;
import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.pagecache.Modifier;

import nav.NavController;

/**
 * Recomposition callback for a product category; {@code kind} selects which composable draws it.
 */
public final class ScreenUpdateLambda implements Function2 {

    public final String title;
    public final Modifier modifier;
    /**
     * Holds a NavController, whatever its name suggests, and is passed as the fourth argument to
     * either composable.
     */
    public final NavController style;
    public final int kind;
    public final List items;


    /**
     * kind is taken from the last argument.
     */
    public ScreenUpdateLambda(Modifier modifier, List list, String str, NavController navController, int i, int i2) {
        kind = i2;
        this.modifier = modifier;
        items = list;
        title = str;
        style = navController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                PickupScreenKt.showProductCategory(modifier, items, title, style, composer, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 lands here, including negative values.
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ProductListScreen.CategoryProducts(modifier, items, title, style, composer2, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
