/*
 * Composable restart body that calls SettingsScreenKt.NotificationBanner again with the captured
 * view state, two colours and two callbacks, passing on the Composer it receives. The second
 * argument is only cast and null-checked; the changed mask is derived from the stored
 * changedFlags.
 */
package account.deletion;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.viewstate.AccountViewState;

public final class ScreenLambda implements Function2 {
    public final AccountViewState viewState;
    public final long primaryColor;
    public final long secondaryColor;
    public final Function1 onChange;
    public final Function1 onToggle;
    public final int changedFlags;

    public ScreenLambda(AccountViewState viewState, long primaryColor, long secondaryColor, Function1 onChange,
            Function1 onToggle, int changedFlags) {
        this.viewState = viewState;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.onChange = onChange;
        this.onToggle = onToggle;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // Forcing bit 0 turns a stored 0 into 1, or 8 into 9, before updateChangedFlags adjusts
        // it.
        int updateChangedFlags = ComposerUtils.updateChangedFlags(changedFlags | 1);
        SettingsScreenKt.NotificationBanner(viewState, primaryColor, this.secondaryColor, onChange, onToggle, composer,
                updateChangedFlags);
        return Unit.INSTANCE;
    }
}
