/*
 * Replays a RewardOptionItem call as a (Composer, Integer) function, passing three int resources,
 * a click callback and a label captured at construction.
 */
package app.perks.ui;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RewardTextContent implements Function2 {
    public final int titleRes;
    public final int subtitleRes;
    public final int iconRes;
    public final int changedFlags;
    public final java.lang.String label;
    public final Function0 onClick;

    public RewardTextContent(int i, int i2, int i3, Function0 function0, java.lang.String str, int i4) {
        this.titleRes = i;
        this.subtitleRes = i2;
        this.iconRes = i3;
        this.onClick = function0;
        this.label = str;
        this.changedFlags = i4;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int i = this.changedFlags;
        // The incoming flags are ignored; the stored flags are reused with bit 0 forced on, so 6
        // becomes 7 before updateChangedFlags.
        RewardsBottomSheetKt.RewardOptionItem(this.titleRes, this.subtitleRes, this.iconRes, this.onClick, this.label, composer, ComposerUtils.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
