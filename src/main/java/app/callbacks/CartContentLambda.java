/*
 * Captures every argument of one ProductScreenBody call so it can be replayed later as a Function2
 * that takes a Composer and an int. The constructor copies its thirty-two arguments into final
 * fields and does nothing else. invoke casts the first argument to Composer and drops the int. It
 * rebuilds the three changed masks through ComposerUtils.updateChangedFlags and passes every
 * stored value, in constructor order, to ProductDetailScreenKt.ProductScreenBody. Nothing is
 * mutated here, so repeated calls forward the same captured values.
 */
package app.callbacks;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material.ScaffoldState;

import androidx.compose.foundation.F0_2;

import app.menu.model.BaristaOption;
import app.menu.model.Product;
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

public final class CartContentLambda implements Function2 {
    public final Modifier owner;
    public final CoroutineScope scope;
    public final ScaffoldState navController;
    public final Product tracker;
    /**
     * Holds the constructor's isLandscape argument, not a padding value; it is forwarded as the
     * fifth argument.
     */
    public final boolean innerPadding;
    public final int quantity;
    public final Price price;
    public final List items;
    public final BaristaOption primaryOption;
    public final BaristaOption secondaryOption;
    public final List lines;
    public final E1_2 voucher;
    public final ModalBottomSheetState layout;
    public final F0_2 foundationState;
    /**
     * Holds the constructor's isLandscape argument as well; it is forwarded as the fifteenth
     * argument, right after foundationState.
     */
    public final boolean isBusy;
    public final Function0 onBack;
    public final Function1 onSelect;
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
    /**
     * Three packed changed masks fixed at construction; invoke derives the masks it passes from
     * these, never from the int it receives.
     */
    public final int changed1;
    public final int changed2;
    public final int changed3;

    /**
     * Parameter and field names differ: snackbarController fills navController, product fills
     * tracker, dataValue fills voucher, screenInfo fills foundationState, and isLandscape fills
     * isBusy. The assignments below decide what invoke forwards, not the names.
     */
    public CartContentLambda(Modifier modifier, CoroutineScope coroutineScope, ScaffoldState snackbarController, Product product, boolean innerPadding, int quantity, Price price, List items, BaristaOption primaryOption, BaristaOption secondaryOption, List lines, E1_2 dataValue, ModalBottomSheetState modalSheetState, F0_2 screenInfo, boolean isLandscape, Function0 onBack, Function1 onSelect, Function2 onDone, Function1 onToggle, Function1 onShare, Function2 onCancel, Function1 onOpen, Function1 onClose, Function0 onRefresh, Function2 onConfirm, Function0 onSubmit, Function0 onEdit, Function1 onRemove, Function1 onDismiss, int changed, int firstSizeChange, int secondSizeChange) {
        this.owner = modifier;
        this.scope = coroutineScope;
        this.navController = snackbarController;
        this.tracker = product;
        this.innerPadding = innerPadding;
        this.quantity = quantity;
        this.price = price;
        this.items = items;
        this.primaryOption = primaryOption;
        this.secondaryOption = secondaryOption;
        this.lines = lines;
        this.voucher = dataValue;
        this.layout = modalSheetState;
        this.foundationState = screenInfo;
        this.isBusy = isLandscape;
        this.onBack = onBack;
        this.onSelect = onSelect;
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
        // The second argument is unboxed and thrown away on the next line, so the caller's changed
        // value never reaches ProductScreenBody.
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Only the first mask gets bit 0 ORed in before conversion; for example a stored 6 becomes
        // 7. changed2 and changed3 are converted as stored.
        int changed1 = ComposerUtils.updateChangedFlags(this.changed1 | 1);
        int changed2 = ComposerUtils.updateChangedFlags(this.changed2);
        int changed3 = ComposerUtils.updateChangedFlags(this.changed3);
        // The order must match the callee's parameter list exactly. Several fields share the types
        // Function1 and Function2, so swapping two of them would still compile but would wire the
        // wrong callback.
        ProductDetailScreenKt.ProductScreenBody(owner, scope, navController, tracker, innerPadding, quantity, price, items, primaryOption, secondaryOption, lines, voucher, layout, foundationState, isBusy, onBack, onSelect, onDone, onToggle, onShare, onCancel, onOpen, onClose, onRefresh, onConfirm, onSubmit, onEdit, onRemove, onDismiss, composer, changed1, changed2, changed3);
        // Function2 needs an Object result, so Unit.INSTANCE stands in for a composable that
        // returns nothing.
        return Unit.INSTANCE;
    }
}
