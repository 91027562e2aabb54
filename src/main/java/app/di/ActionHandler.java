/*
 * Two-argument function object that renders UiSupportKt.CollapsedBagIcon when invoked with a
 * Composer and an Integer. It forwards the int captured at construction and a changed value
 * derived from the stored flags.
 */
package app.di;

import app.runtime.state.Composer;

import app.runtime.state.ComposerUtils;

import app.trace.UiSupportKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionHandler implements Function2 {
    public final int $changed;
    public final int $disabledContentColor;

    public ActionHandler(int i, int i2) {
        this.$disabledContentColor = i;
        this.$changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i2 = this.$disabledContentColor;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The low bit is set before updateChangedFlags, so a stored $changed of 4 is passed as 5.
        int changedFlags = ComposerUtils.updateChangedFlags(this.$changed | 1);
        UiSupportKt.CollapsedBagIcon(i2, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
