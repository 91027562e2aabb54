/*
 * Captures every argument of one OptionCard call so that the call can be replayed later with a
 * supplied Composer. invoke casts its first argument to Composer and reads the second as a number
 * without using its value. It then forwards the stored fields in the order the constructor
 * received them.
 */
package app.subscription9;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import app.pagecache.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionRowLambda implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final long startColor;
    public final long endColor;
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onAction;
    /**
     * Changed-flags from the original call. invoke ORs in 1 before passing the value through
     * ComposerUtils.updateChangedFlags, so flags 6 becomes 7.
     */
    public final int flags;
    /**
     * Passed to OptionCard as its final argument, unchanged.
     */
    public final int extraFlags;

    public ActionRowLambda(Modifier modifier, String title, long startColor, long endColor, boolean enabled, boolean selected, Function0 onAction, int flags, int extraFlags) {
        this.modifier = modifier;
        this.title = title;
        this.startColor = startColor;
        this.endColor = endColor;
        this.enabled = enabled;
        this.selected = selected;
        this.onAction = onAction;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        int i = flags;
        SubscriptionComposablesKt.OptionCard(
                this.modifier,
                this.title,
                this.startColor,
                this.endColor,
                this.enabled,
                this.selected,
                this.onAction,
                composer,
                ComposerUtils.updateChangedFlags(
                        1 | i
                ),
                this.extraFlags
        );
        return Unit.INSTANCE;
    }
}
