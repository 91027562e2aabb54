/*
 * Replays one of two screen-action composables with a nav controller, modifier and two callbacks
 * captured at construction. Variant 0 calls showScreenAction; any other variant calls
 * showScreenActionAlt. Both receive the same arguments and changed flags of 1, whatever flags
 * value arrives.
 */
package app.perks.ui;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import navhost.NavController;

import app.pagecache.Modifier;

public final class ScreenActionContent implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final NavController navController;

    /**
     * The variant is read from the last int argument, so callers must put the selector there.
     */
    public ScreenActionContent(NavController navController, Modifier modifier, Function0 function0, Function0 function02, int i, int i2) {
        this.variant = i2;
        this.navController = navController;
        this.modifier = modifier;
        this.primaryAction = function0;
        this.secondaryAction = function02;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ComposableFunctionsKt.showScreenAction(this.navController, this.modifier, this.primaryAction, this.secondaryAction, composer, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                ComposableFunctionsKt.showScreenActionAlt(this.navController, this.modifier, this.primaryAction, this.secondaryAction, composer2, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
