/*
 * Wraps one call of the ProductStateContent composable as a two-argument function of composer and
 * changed flags, holding the thirteen arguments captured at construction so the call can be
 * replayed later with the same values.
 */
package app.compose.lambda;

import androidx.compose.foundation.lazy.LazyListState;

import androidx.compose.material.ModalBottomSheetState;

import com.google.android.gms.internal.measurement.E1_2;
import com.valranor.android.shared.common.domain.model.Price;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final E1_2 token;
    public final Map options;
    public final Price price;
    public final boolean enabled;
    public final ModalBottomSheetState checkout;
    public final LazyListState cart;
    public final Function2 onConfirm;
    public final Function2 onCancel;
    public final Function0 onRetry;
    public final boolean loading;
    public final Function0 onDismiss;
    public final boolean visible;
    public final Function1 onResult;

    /**
     * Stores the first thirteen arguments in field order; the trailing int is accepted but never
     * read.
     */
    public ContentLambda(E1_2 state, Map m, Price price, boolean b, ModalBottomSheetState ms, LazyListState sc, Function2 f2, Function2 f3, Function0 f4, boolean b2, Function0 f5, boolean b3, Function1 f6, int ignoredPadding) {
        token = state;
        options = m;
        this.price = price;
        enabled = b;
        checkout = ms;
        cart = sc;
        onConfirm = f2;
        onCancel = f3;
        onRetry = f4;
        loading = b2;
        onDismiss = f5;
        visible = b3;
        onResult = f6;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        // Unboxing still requires arg2 to be a non-null Integer, otherwise a cast or null error is
        // thrown even though the value is then overwritten.
        int changed = ((Integer) arg2).intValue();
        // The incoming changed value is discarded; the fixed flag value 32769 is always sent
        // instead, and no flags (0) for the parameters past the tenth.
        changed = RecomposeScopeImplKt.updateChangedFlags(32769);
        // Only the composer comes from the caller; every other argument comes from the fields, so
        // repeated invocations render the same inputs.
        OrderAgainScreenKtKt.ProductStateContent(token, this.options, price, enabled, checkout, cart, onConfirm, onCancel, onRetry, loading, onDismiss, visible, onResult, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
