/*
 * Holds every argument PlanCard needs and, when invoked with a Composer and an Integer, renders
 * that card for the stored plan, price, title, selection state and two callbacks. flags is ORed
 * with 1 before updateChangedFlags, while changedFlags passes through unchanged as PlanCard's
 * final argument.
 */
package app.ui.lambdas;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import plans.CoroutineExt;
import app.pagecache.Modifier;

import com.valranor.android.shared.api.domain.home.data.model.PlanApi;
import com.valranor.android.shared.common.domain.model.Price;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlanSelectionAction implements Function2 {
    public final Modifier state;
    public final PlanApi plan;
    public final boolean isSelected;
    public final String title;
    public final Price price;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final int flags;
    public final int changedFlags;

    public PlanSelectionAction(Modifier state, PlanApi plan, boolean isSelected, String title, Price price, Function1 onSelect, Function1 onDismiss, int flags, int changedFlags) {
        this.state = state;
        this.plan = plan;
        this.isSelected = isSelected;
        this.title = title;
        this.price = price;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The second argument must be a non-null Integer, or the cast check that follows throws.
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // flags | 1 always sets the lowest bit, so flags 6 becomes 7 and flags 7 stays 7.
        int changed = ComposerUtils.updateChangedFlags(flags | 1);
        CoroutineExt.PlanCard(state, plan, this.isSelected, title, price, onSelect, onDismiss, composer, changed, changedFlags);
        return Unit.INSTANCE;
    }
}
