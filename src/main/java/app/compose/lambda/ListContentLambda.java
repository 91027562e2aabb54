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

/**
 * Captures the arguments of ProductList so the composer can rerun it with the same values.
 */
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
     * columns and rows hold change and default flag words for the call, not grid sizes.
     */
    public final int columns;
    public final int rows;

    public ListContentLambda(List l, Map m, Price price, boolean b, ModalBottomSheetState ms, LazyListState sc, Function2 f2, Function2 f3, boolean b2, Function0 f0, boolean b3, Function1 f1, int col, int row) {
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
        columns = col;
        rows = row;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer comp = (Composer) arg1;
        int changed = ((Integer) arg2).intValue();
        // Bit 1 is forced on the first word before it is passed on; rows is passed through
        // unchanged.
        changed = RecomposeScopeImplKt.updateChangedFlags(columns | 1);
        int defaultFlags = RecomposeScopeImplKt.updateChangedFlags(rows);
        OrderAgainScreenKtKt.ProductList(items, options, price, enabled, checkout, cart, onConfirm, onCancel, loading, onRetry, visible, onResult, comp, changed, defaultFlags);
        return Unit.INSTANCE;
    }
}
