/*
 * Composable restart body that calls SettingsScreenKt.ToggleItem again with the QrScanState, three
 * colours, view state and two callbacks captured at construction. The Composer arrives as the
 * first argument. The second argument is only cast to Integer and null-checked; the changed mask
 * comes from the stored changedFlags instead.
 */
package account.deletion;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.viewstate.AccountViewState;

public final class ExtendedScreenLambda implements Function2 {
    public final QrScanState state;
    public final long primaryColor;
    public final long secondaryColor;
    public final long tertiaryColor;
    public final AccountViewState viewState;
    public final Function1 onChange;
    public final Function1 onToggle;
    public final int changedFlags;

    public ExtendedScreenLambda(QrScanState state, long primaryColor, long secondaryColor, long tertiaryColor,
            AccountViewState viewState, Function1 onChange, Function1 onToggle, int changedFlags) {
        this.state = state;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.tertiaryColor = tertiaryColor;
        this.viewState = viewState;
        this.onChange = onChange;
        this.onToggle = onToggle;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // Bit 0 is forced on before updateChangedFlags, so a stored changedFlags of 6 is passed as
        // 7.
        int updateChangedFlags = ComposerUtils.updateChangedFlags(changedFlags | 1);
        SettingsScreenKt.ToggleItem(state, primaryColor, this.secondaryColor, tertiaryColor, viewState, onChange, onToggle,
                composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
