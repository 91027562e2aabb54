/*
 * Captures every argument of MiscUtils.ComposeViewInteropHost and replays them as a two-argument
 * function that receives a composer and an Integer. Each call casts the composer, builds a flags
 * value with Z.b_2.t(1), forwards the nine captured values plus those two, and returns Unit. Both
 * switch branches do identical work, so the outcome does not depend on variant.
 */
package dispatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.shared.ui.MiscUtils;

public final class ScreenStateCollector implements Function2 {
    /**
     * Picks the switch branch in invoke; it is set from the constructor's last argument.
     */
    public final /* synthetic */ int variant;
    public final l0.p_2 modifier;
    public final MapState mapState;
    public final kotlin.jvm.functions.Function0 firstAction;
    public final PlanNotFound planNotFound;
    public final HeaderEntry headerEntry;
    public final ScreenState screenState;
    public final kotlin.jvm.functions.Function0 secondAction;
    public final G.Y_2 layoutScope;
    public final h0.b_2 composableLambda;

    public /* synthetic */ ScreenStateCollector(l0.p_2 modifier, MapState mapState, kotlin.jvm.functions.Function0 function0, PlanNotFound planNotFound, HeaderEntry headerEntry, ScreenState screenState, kotlin.jvm.functions.Function0 function02, G.Y_2 layoutScope, h0.b_2 composableLambda, int i, int i2) {
        this.variant = i2;
        this.modifier = modifier;
        this.mapState = mapState;
        this.firstAction = function0;
        this.planNotFound = planNotFound;
        this.headerEntry = headerEntry;
        this.screenState = screenState;
        this.secondAction = function02;
        this.layoutScope = layoutScope;
        this.composableLambda = composableLambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Z.p_2 composer = (Z.p_2) obj;
                ((Integer) obj2).intValue();
                // A fixed 1 is passed into Z.b_2.t, so every call forwards the same flags whatever
                // value the caller supplied.
                int changedFlags = Z.b_2.t(1);
                MiscUtils.ComposeViewInteropHost(this.modifier, this.mapState, this.firstAction, this.planNotFound, this.headerEntry, this.screenState, this.secondAction, this.layoutScope, this.composableLambda, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                Z.p_2 composer2 = (Z.p_2) obj;
                ((Integer) obj2).intValue();
                int changedFlags2 = Z.b_2.t(1);
                MiscUtils.ComposeViewInteropHost(this.modifier, this.mapState, this.firstAction, this.planNotFound, this.headerEntry, this.screenState, this.secondAction, this.layoutScope, this.composableLambda, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
