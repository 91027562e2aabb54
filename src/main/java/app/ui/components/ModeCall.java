/*
 * Compose restart lambda that renders ButtonComposable with the captured checked state, enabled
 * state and change callback, using the composer it receives. The variant chooses between two
 * switch branches, and both make the same call with the same arguments, so output does not depend
 * on it.
 */
package app.ui.components;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.shared.ui.ButtonComposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ModeCall implements Function2 {

    public final boolean checked;
    public final boolean enabled;
    public final Function1 onCheckedChange;
    /**
     * Chooses the switch branch only; the constructor's changed argument is not stored.
     */
    public final int variant;

    public ModeCall(final boolean checked, final boolean enabled, final Function1 onCheckedChange, final int changed, final int variant) {
        this.variant = variant;
        this.checked = checked;
        this.enabled = enabled;
        this.onCheckedChange = onCheckedChange;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int variant = this.variant;
        final Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        switch (variant) {
            case 0: {
                final boolean checked = this.checked;
                final boolean enabled = this.enabled;
                final Function1 onCheckedChange = this.onCheckedChange;
                // Changed flags are always derived from 1, whatever the caller's flags were.
                ButtonComposable.render(checked, enabled, onCheckedChange, composer, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                final boolean checked = this.checked;
                final boolean enabled = this.enabled;
                final Function1 onCheckedChange = this.onCheckedChange;
                ButtonComposable.render(checked, enabled, onCheckedChange, composer, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
