/*
 * Replays a showRewardItem call for one reward as a (Composer, Integer) function, using the click
 * handler, selection and enabled state captured when it was built.
 */
package app.perks.ui;

import com.valranor.android.shared.core.model.RewardUi;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RewardUiContent implements Function2 {
    public final int changedFlags;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final RewardUi reward;
    public final Function1 onRewardClick;

    public RewardUiContent(RewardUi rewardUi, Function1 function1, boolean z, boolean z2, int i) {
        this.reward = rewardUi;
        this.onRewardClick = function1;
        this.isSelected = z;
        this.isEnabled = z2;
        this.changedFlags = i;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int i = this.changedFlags;
        // Flags are the stored value ORed with 1, so 0 becomes 1 and 6 becomes 7.
        PerksComposables.showRewardItem(this.reward, this.onRewardClick, this.isSelected, this.isEnabled, composer, ComposerUtils.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
