/*
 * Stores the thirty-three arguments of a ProductScaffold call and replays them when invoked with a
 * Composer and an int. The constructor only assigns final fields. invoke casts the Composer,
 * discards the int, adjusts the changed masks, and forwards every value in constructor order to
 * ProductDetailScreenKt.ProductScaffold. It differs from the cart lambda by carrying an account,
 * an isLoggedIn flag, a count and an extra onRetry callback, and by placing price after lines.
 */
package app.callbacks;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material.ScaffoldState;

import androidx.compose.foundation.F0_2;

import app.menu.model.BaristaOption;
import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import com.google.android.gms.internal.measurement.E1_2;
import com.valranor.android.shared.common.domain.model.Price;

import coroutines.CoroutineScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.pagecache.Modifier;

public final class CheckoutContentLambda implements Function2 {
    public final Modifier owner;
    public final CoroutineScope scope;
    public final ScaffoldState navController;
    /**
     * account and voucher are both E1_2, so only their position in the forwarded call keeps them
     * apart.
     */
    public final E1_2 account;
    public final boolean isLoggedIn;
    public final int count;
    public final List items;
    public final BaristaOption primaryLabel;
    public final BaristaOption secondaryLabel;
    public final List lines;
    public final Price price;
    public final E1_2 voucher;
    public final ModalBottomSheetState layout;
    /**
     * Despite its name, this holds the F0_2 screenInfo argument; the real Modifier is in owner.
     */
    public final F0_2 modifier;
    /**
     * Filled from isLandscape and forwarded as the fifteenth argument.
     */
    public final boolean isBusy;
    public final Function0 onBack;
    public final Function1 onSelect;
    /**
     * The one Function0 between onSelect and onDone; it must stay in that slot when forwarded.
     */
    public final Function0 onRetry;
    public final Function2 onDone;
    public final Function1 onToggle;
    public final Function1 onShare;
    public final Function2 onCancel;
    public final Function1 onOpen;
    public final Function1 onClose;
    public final Function0 onRefresh;
    public final Function2 onConfirm;
    public final Function0 onSubmit;
    public final Function0 onEdit;
    public final Function1 onRemove;
    public final Function1 onDismiss;
    public final int changed1;
    public final int changed2;
    public final int changed3;

    /**
     * snackbarController goes to navController, dataValue to voucher, screenInfo to modifier and
     * isLandscape to isBusy. Field names do not follow the parameter names.
     */
    public CheckoutContentLambda(Modifier modifier, CoroutineScope coroutineScope, ScaffoldState snackbarController, E1_2 account, boolean isLoggedIn, int count, List items, BaristaOption primaryLabel, BaristaOption secondaryLabel, List lines, Price price, E1_2 dataValue, ModalBottomSheetState modalSheetState, F0_2 screenInfo, boolean isLandscape, Function0 onBack, Function1 onSelect, Function0 onRetry, Function2 onDone, Function1 onToggle, Function1 onShare, Function2 onCancel, Function1 onOpen, Function1 onClose, Function0 onRefresh, Function2 onConfirm, Function0 onSubmit, Function0 onEdit, Function1 onRemove, Function1 onDismiss, int changed, int firstSizeChange, int secondSizeChange) {
        this.owner = modifier;
        this.scope = coroutineScope;
        this.navController = snackbarController;
        this.account = account;
        this.isLoggedIn = isLoggedIn;
        this.count = count;
        this.items = items;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.lines = lines;
        this.price = price;
        this.voucher = dataValue;
        this.layout = modalSheetState;
        this.modifier = screenInfo;
        this.isBusy = isLandscape;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
        this.onDone = onDone;
        this.onToggle = onToggle;
        this.onShare = onShare;
        this.onCancel = onCancel;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onRefresh = onRefresh;
        this.onConfirm = onConfirm;
        this.onSubmit = onSubmit;
        this.onEdit = onEdit;
        this.onRemove = onRemove;
        this.onDismiss = onDismiss;
        this.changed1 = changed;
        this.changed2 = firstSizeChange;
        this.changed3 = secondSizeChange;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The int argument is unboxed on the next line and discarded; ProductScaffold receives
        // masks derived only from the stored fields.
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Only the first mask has bit 0 set before conversion. changed2 is converted inline in the
        // call below, and changed3 is passed exactly as stored.
        int changed1 = ComposerUtils.updateChangedFlags(this.changed1 | 1);
        // Arguments follow the constructor's order. Keep the Function0, Function1 and Function2
        // slots aligned with ProductScaffold's parameters, because a swap between same-typed
        // callbacks would not be caught by the compiler.
        ProductDetailScreenKt.ProductScaffold(owner, scope, navController, account, isLoggedIn, count, items, primaryLabel, secondaryLabel, lines, price, voucher, layout, modifier, isBusy, onBack, onSelect, onRetry, onDone, onToggle, onShare, onCancel, onOpen, onClose, onRefresh, onConfirm, onSubmit, onEdit, onRemove, onDismiss, composer, changed1, ComposerUtils.updateChangedFlags(changed2), changed3);
        return Unit.INSTANCE;
    }
}
