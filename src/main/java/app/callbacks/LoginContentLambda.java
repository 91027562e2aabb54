/*
 * Replays a ProductRoute call with a stored Modifier, a string and two flags whenever it is
 * invoked with a Composer.
 */
package app.callbacks;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.pagecache.Modifier;

public final class LoginContentLambda implements Function2 {
    public final Modifier owner;
    public final String state;
    public final boolean signInState;
    public final boolean nextRoute;

    /**
     * The changed argument is accepted but never stored, so its value is lost.
     */
    public LoginContentLambda(Modifier modifier, String state, boolean signInState, boolean nextRoute, int changed) {
        this.owner = modifier;
        this.state = state;
        this.signInState = signInState;
        this.nextRoute = nextRoute;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The mask is built from the constant 1, so neither the constructor's nor the caller's
        // changed bits reach ProductRoute.
        int changed = ComposerUtils.updateChangedFlags(1);
        ProductDetailScreenKt.ProductRoute(owner, state, signInState, nextRoute, composer, changed);
        return Unit.INSTANCE;
    }
}
