/*
 * Acts as a composable body taking (Composer, Integer flags) that renders one of four small UI
 * pieces around a single action callback. Variant 0 shows the past-rewards button, 1 the
 * how-it-works entry, 2 a selectable chip labelled from a string resource, and any other value a
 * retry error view. Variants 0, 1 and the default forward to another composable with flags 1;
 * variant 2 draws the chip itself and may skip.
 */
package app.perks.ui;

import app.runtime.state.Composer;
import app.runtime.state.ComposerEmpty;
import app.runtime.state.ComposerUtils;

import app.subscription9.ComponentsKt;
import app.subscription9.SubscriptionComposablesKt;

import app.theme.ColorPalette;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import resources.StringResources;

public final class RewardPanelContent implements Function2 {
    public final int variant;
    public final Function0 action;

    /**
     * This constructor always selects variant 2, the chip.
     */
    public RewardPanelContent(Function0 function0) {
        this.variant = 2;
        this.action = function0;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                PerksComposables.showPastRewardsButton(this.action, composer, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                PerksComposables.showHowItWorks(this.action, composer2, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The first argument is false only when the low two flag bits equal 2, e.g. flags
                // 6 gives 6 & 3 = 2, which lets the composer skip the body through
                // skipCurrentGroup.
                if (composer3.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    java.lang.String stringResource = StringResources.stringResource(2131951929, composer3);
                    long j = ColorPalette.surface;
                    Function0 function0 = this.action;
                    boolean changed = composer3.changed(function0);
                    java.lang.Object rememberedValue = composer3.rememberedValue();
                    // The click handler is rebuilt only when action changed or nothing is stored
                    // yet, so recompositions with the same action reuse one DeferredCallback and
                    // SelectableChip receives a stable lambda.
                    if (changed || rememberedValue == ComposerEmpty.Empty) {
                        rememberedValue = new DeferredCallback(function0, 17);
                        composer3.updateRememberedValue(rememberedValue);
                    }
                    SubscriptionComposablesKt.SelectableChip(stringResource, null, false, j, 0L, j, false, (Function0) rememberedValue, composer3, 0, 86);
                } else {
                    composer3.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                ComponentsKt.RetryErrorView(this.action, composer4, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Here the variant comes from the second int argument.
     */
    public RewardPanelContent(int i, int i2, Function0 function0) {
        this.variant = i2;
        this.action = function0;
    }
}
