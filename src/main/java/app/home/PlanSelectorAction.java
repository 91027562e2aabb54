/*
 * Defers a plan-selector composable call. The constructor captures a modifier, a
 * NativeAppCsPlanSelector, a selection callback and a content lambda. invoke later passes them,
 * with the composer from its first argument, to O_2.k when classId is 0 and to
 * FlowUtils.PlanSelector otherwise. The second invoke argument is ignored.
 */
package app.home;

import com.launchdarkly.sdk.android.O_2;
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCsPlanSelector;

import flow.FlowUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import l0.p_2;

/** Composable content lambda for the plan selector; classId selects which composable is called. */
public final class PlanSelectorAction implements Function2 {
    public final int classId;
    public final p_2 modifier;
    public final NativeAppCsPlanSelector planSelector;
    public final Function1 onSelect;
    public final Function2 content;

    /**
     * The fifth argument i is not stored, while i2 becomes classId, so the caller picks the
     * callee.
     */
    public PlanSelectorAction(p_2 modifier, NativeAppCsPlanSelector nativeAppCsPlanSelector, Function1 function1, Function2 function2, int i, int i2) {
        this.classId = i2;
        this.modifier = modifier;
        this.planSelector = nativeAppCsPlanSelector;
        this.onSelect = function1;
        this.content = function2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Z.p_2 composer = (Z.p_2) obj;
                // No changed flags are kept, so the value always starts from the constant 1.
                int flags = Z.b_2.t(1);
                O_2.k(this.modifier, this.planSelector, this.onSelect, this.content, composer, flags);
                return Unit.INSTANCE;
            // Any classId other than 0 lands here.
            default:
                Z.p_2 composer2 = (Z.p_2) obj;
                int flags2 = Z.b_2.t(1);
                FlowUtils.PlanSelector(this.modifier, this.planSelector, this.onSelect, this.content, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
