/*
 * Function object that renders one of two plan-number composables from the same captured state: a
 * value, a validity flag, a continue callback and a value-change callback. invoke casts its first
 * argument to Composer and derives changed flags from the stored $changed. The stored class id
 * then chooses between CoroutineRunner.PlanNumberScreen and PlanNumberSheet, and both receive the
 * same four captured values in the same order.
 */
package app.di;

import app.runtime.state.Composer;

import app.runtime.state.ComposerUtils;

import plan.CoroutineRunner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlanActionHandler implements Function2 {
    // Selects which composable this handler invokes.
    public final int $r8$classId;
    public final int $changed;
    public final boolean $isValidPlanNumber;
    public final Function0 $onContinueClick;
    public final Function1 $onValueChange;
    public final int $value;

    /**
     * The fifth argument becomes $changed and the last one selects the composable, so callers must
     * not swap them.
     */
    public PlanActionHandler(int value, boolean bool, Function0 function0, Function1 function1, int i, int i2) {
        this.$r8$classId = i2;
        this.$value = value;
        this.$isValidPlanNumber = bool;
        this.$onContinueClick = function0;
        this.$onValueChange = function1;
        this.$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changedFlags = ComposerUtils.updateChangedFlags(this.$changed | 1);
        switch (i) {
            case 0:
                int value = this.$value;
                boolean bool = this.$isValidPlanNumber;
                Function0 function0 = this.$onContinueClick;
                Function1 function1 = this.$onValueChange;
                CoroutineRunner.PlanNumberScreen(value, bool, function0, function1, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                int value2 = this.$value;
                boolean bool2 = this.$isValidPlanNumber;
                Function0 function02 = this.$onContinueClick;
                Function1 function12 = this.$onValueChange;
                CoroutineRunner.PlanNumberSheet(value2, bool2, function02, function12, composer, changedFlags);
                return Unit.INSTANCE;
        }
    }
}
