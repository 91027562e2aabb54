/*
 * Holds the arguments of one SubscriptionComposablesKt.SelectableChip call and replays it for a
 * supplied Composer, returning Unit. The second invoke argument is read as a number, but its value
 * does not affect the call.
 */
package app.subscription9;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import app.pagecache.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StatusLambda implements Function2 {
    public final String title;
    public final Modifier modifier;
    public final boolean enabled;
    public final long startColor;
    public final long endColor;
    public final long contentColor;
    public final boolean bordered;
    public final Function0 onAction;
    /**
     * Changed-flags from the original call. invoke passes updateChangedFlags(1 | flags), so 8
     * becomes 9.
     */
    public final int flags;
    /**
     * Forwarded untouched as SelectableChip's final argument.
     */
    public final int extraFlags;

    public StatusLambda(String title, Modifier modifier, boolean enabled, long startColor, long endColor, long contentColor, boolean bordered, Function0 onAction, int flags, int extraFlags) {
        this.title = title;
        this.modifier = modifier;
        this.enabled = enabled;
        this.startColor = startColor;
        this.endColor = endColor;
        this.contentColor = contentColor;
        this.bordered = bordered;
        this.onAction = onAction;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        int i = flags;
        SubscriptionComposablesKt.SelectableChip(this.title, this.modifier, this.enabled, this.startColor, this.endColor, this.contentColor, this.bordered, this.onAction, composer, ComposerUtils.updateChangedFlags(1 | i), this.extraFlags);
        return Unit.INSTANCE;
    }
}
