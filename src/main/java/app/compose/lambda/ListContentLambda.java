/*
 * Replays a call to the ProductList composable as a two-argument function of composer and changed
 * flags, using the twelve values and two flag words captured when the instance was made.
 */
package app.compose.lambda;

import androidx.compose.foundation.lazy.LazyListState;

import androidx.compose.material.ModalBottomSheetState;

import com.valranor.android.shared.common.domain.model.Price;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListContentLambda implements Function2 {
    public final List items;
    public final Map options;
    public final Price price;
    public final boolean enabled;
    public final ModalBottomSheetState checkout;
    public final LazyListState cart;
    public final Function2 onConfirm;
    public final Function2 onCancel;
    public final boolean loading;
    public final Function0 onRetry;
    public final boolean visible;
    public final Function1 onResult;
    /**
     * The two changed-flag words of the call.
     */
    public final int changed;
    /**
     * Second flag word; it only goes through updateChangedFlags, and unlike the first word no bit
     * is forced on it.
     */
    public final int changed1;

    /**
     * Parameters are stored in the order they arrive, which differs from ContentLambda in that
     * loading comes before the Function0 callback.
     */
    public ListContentLambda(List l, Map m, Price price, boolean b, ModalBottomSheetState ms, LazyListState sc, Function2 f2, Function2 f3, boolean b2, Function0 f0, boolean b3, Function1 f1, int changed, int changed1) {
        items = l;
        options = m;
        this.price = price;
        enabled = b;
        checkout = ms;
        cart = sc;
        onConfirm = f2;
        onCancel = f3;
        loading = b2;
        onRetry = f0;
        visible = b3;
        onResult = f1;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer comp = (Composer) arg1;
        ((Integer) arg2).intValue();
        // Bit 1 is forced on the first word before it is passed on; both words go through
        // updateChangedFlags.
        OrderAgainScreenKtKt.ProductList(items, options, price, enabled, checkout, cart, onConfirm, onCancel, loading, onRetry, visible, onResult, comp, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changed1));
        return Unit.INSTANCE;
    }
}
