/*
 * Captures every argument of SubscriptionBagScaffold so that it can be invoked later as a
 * two-argument function taking a Composer. Each invoke reuses the captured values unchanged and
 * derives only a fresh changed mask. Repeated invokes therefore call the scaffold with the same
 * inputs each time, and the result is always Unit.
 */
package app.screen;

import bag.CSBagViewState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.subscription2.SubscriptionViewModel;

import androidx.compose.material.ScaffoldState;

import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import androidx.navigation.NavController;

public final class ContentLambda implements Function2 {
    public final Modifier modifier;
    public final NavController navController;
    public final SubscriptionBag subscriptionBag;
    public final CSBagViewState bagViewState;
    public final ScaffoldState snackbarController;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final boolean isLoading;
    public final boolean isEnabled;
    public final Function1 onAction;
    public final Function1 onItemClick;
    public final SubscriptionViewModel viewModel;
    public final Function1 onPriceClick;
    /**
     * Change bitmask captured with the other arguments. invoke builds the mask it passes on from
     * this value, not from the runtime's second argument, which only has to be a non-null Integer.
     */
    public final int changed;

    public ContentLambda(Modifier modifier, NavController navController, SubscriptionBag subscriptionBag, CSBagViewState bagViewState, ScaffoldState snackbarController, Function1 onSelect, Function0 onDismiss, boolean isLoading, boolean isEnabled, Function1 onAction, Function1 onItemClick, SubscriptionViewModel viewModel, Function1 onPriceClick, int changed) {
        this.modifier = modifier;
        this.navController = navController;
        this.subscriptionBag = subscriptionBag;
        this.bagViewState = bagViewState;
        this.snackbarController = snackbarController;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.isLoading = isLoading;
        this.isEnabled = isEnabled;
        this.onAction = onAction;
        this.onItemClick = onItemClick;
        this.viewModel = viewModel;
        this.onPriceClick = onPriceClick;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a Composer, or this cast throws ClassCastException.
        Composer composer = (Composer)composerArg;
        ((Integer)changedArg).getClass();
        // OR-ing 1 sets the lowest bit before updateChangedFlags adjusts the mask. For example, a
        // captured 6 (binary 110) goes in as 7 (binary 111), and a captured 7 stays 7.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Arguments go through in constructor order, followed by the composer, the derived mask
        // and a trailing 0.
        SubscriptionBagScreensKt.SubscriptionBagScaffold(this.modifier, this.navController, this.subscriptionBag, this.bagViewState, this.snackbarController, this.onSelect, this.onDismiss, this.isLoading, this.isEnabled, this.onAction, this.onItemClick, this.viewModel, this.onPriceClick, composer, updatedChanged, 0);
        return Unit.INSTANCE;
    }
}
