/*
 * Function2 that re-runs OrderHistoryItem2.ThemeSwitch with the arguments captured at
 * construction, taking the Composer as its first input. All nine captured values stay unchanged
 * between calls. Fresh change flags are derived from $$changed on every call, and the method
 * returns Unit so it fits a Kotlin function type.
 */
package wallet.button;

import app.common.OrderHistoryItem2;
import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.pagecache.Modifier;

public final class ThemeSwitchContent implements Function2 {
    public final Function0 $onClick;
    public final String $label;
    public final Modifier $modifier;
    public final ThemeMode $mode;
    public final LoginUiStatus $colors;
    public final float $elevation;
    public final boolean $enabled;
    public final Function1 $onChange;
    public final int $$changed;

    public ThemeSwitchContent(Function0 onClick, String label, Modifier modifier, ThemeMode mode, LoginUiStatus colors, float elevation, boolean enabled, Function1 onChange, int changed) {
        this.$onClick = onClick;
        this.$label = label;
        this.$modifier = modifier;
        this.$mode = mode;
        this.$colors = colors;
        this.$elevation = elevation;
        this.$enabled = enabled;
        this.$onChange = onChange;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).getClass();
        Function0 onClick = this.$onClick;
        String label = this.$label;
        Modifier modifier = this.$modifier;
        ThemeMode mode = this.$mode;
        LoginUiStatus colors = this.$colors;
        float elevation = this.$elevation;
        boolean enabled = this.$enabled;
        Function1 onChange = this.$onChange;
        // Sets bit 0 before calling updateChangedFlags, so a captured $$changed of 6 becomes 7.
        int updatedFlags = ComposerUtils.updateChangedFlags(this.$$changed | 1);
        OrderHistoryItem2.ThemeSwitch(onClick, label, modifier, mode, colors, elevation, enabled, onChange, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
