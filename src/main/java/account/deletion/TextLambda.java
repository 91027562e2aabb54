/*
 * Composable restart body that draws either a success banner or an icon caption from a captured
 * label, integer code and changed flags. The constructor decides which. (String, int, int) sets
 * mode 0 and calls MarketingPrefsScreenKt.successBanner(label, code), while (int, String, int)
 * sets mode 1 and calls WalletScreensKtKt.IconCaption(code, label). Both forward flags | 1 through
 * the Compose runtime's updateChangedFlags.
 */
package account.deletion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.wallet.ui.WalletScreensKtKt;

public final class TextLambda implements Function2 {
    public final int mode;
    public final int code;
    public final String label;
    public final int flags;

    public TextLambda(int code, String label, int flags) {
        mode = 1;
        this.code = code;
        this.label = label;
        this.flags = flags;
    }

    public TextLambda(String label, int code, int flags) {
        mode = 0;
        this.label = label;
        this.code = code;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int mode = this.mode;
        Composer composer = (Composer) o;
        Integer changed = (Integer) o1;
        switch (mode) {
            case 0:
                {
                    // Unboxing throws only on a null argument; the value is unused, as is the
                    // getClass call in the other branch.
                    changed.intValue();
                    // Setting bit 0 turns stored flags of 4 into 5 before the update.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    MarketingPrefsScreenKt.successBanner(this.label, code, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    changed.getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    WalletScreensKtKt.IconCaption(code, this.label, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
