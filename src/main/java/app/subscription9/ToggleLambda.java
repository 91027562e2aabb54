/*
 * Captures the arguments of one ComponentsKt.ErrorViewWithText call and replays it with the
 * Composer passed to invoke, returning Unit.
 */
package app.subscription9;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import app.pagecache.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleLambda implements Function2 {
    public final Modifier modifier;
    public final String label;
    public final boolean checked;
    public final boolean enabled;
    public final Function1 onChange;
    public final Function0 onClick;
    /**
     * invoke passes updateChangedFlags(1 | flags), so flags 0 becomes 1 and flags 1 stays 1.
     */
    public final int flags;
    /**
     * Passed to ErrorViewWithText as its final argument, unchanged.
     */
    public final int extraFlags;

    public ToggleLambda(Modifier modifier, String label, boolean checked, boolean enabled, Function1 onChange, Function0 onClick, int flags, int extraFlags) {
        this.modifier = modifier;
        this.label = label;
        this.checked = checked;
        this.enabled = enabled;
        this.onChange = onChange;
        this.onClick = onClick;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        int i = flags;
        ComponentsKt.ErrorViewWithText(this.modifier, this.label, this.checked, this.enabled, this.onChange, this.onClick, composer, ComposerUtils.updateChangedFlags(1 | i), this.extraFlags);
        return Unit.INSTANCE;
    }
}
