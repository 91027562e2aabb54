/*
 * Captures the arguments of SubscriptionBagContent, including the scroll state and the refreshing
 * flag, so that it can be invoked later as a two-argument function taking a Composer. Each invoke
 * passes the captured values in constructor order, then the composer, a mask derived from the
 * captured changed value and a trailing 0. It always returns Unit.
 */
package app.screen;

import androidx.compose.foundation.ScrollState;

import bag.CSBagViewState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.subscription2.SubscriptionViewModel;

import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToolbarLambda implements Function2 {
    public final SubscriptionBag subscriptionBag;
    public final CSBagViewState bagViewState;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final boolean isLoading;
    public final boolean isRefreshing;
    public final ScrollState scrollState;
    public final Function1 onAction;
    public final Function1 onItemClick;
    public final SubscriptionViewModel viewModel;
    /**
     * Caller's change bitmask. invoke derives the mask it passes from this value; a null or
     * non-Integer second argument makes invoke throw.
     */
    public final int changed;

    public ToolbarLambda(SubscriptionBag subscriptionBag, CSBagViewState bagViewState, Function1 onSelect, Function0 onDismiss, boolean isLoading, boolean isRefreshing, ScrollState scrollState, Function1 onAction, Function1 onItemClick, SubscriptionViewModel viewModel, int changed) {
        this.subscriptionBag = subscriptionBag;
        this.bagViewState = bagViewState;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.isLoading = isLoading;
        this.isRefreshing = isRefreshing;
        this.scrollState = scrollState;
        this.onAction = onAction;
        this.onItemClick = onItemClick;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // A first argument that is not a Composer fails this cast with ClassCastException.
        Composer composer = (Composer)composerArg;
        ((Integer)changedArg).getClass();
        // Sets the lowest bit before updateChangedFlags; for example, a captured 0 goes in as 1
        // and a captured 8 as 9.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        SubscriptionBagScreensKt.SubscriptionBagContent(this.subscriptionBag, this.bagViewState, this.onSelect, this.onDismiss, this.isLoading, this.isRefreshing, this.scrollState, this.onAction, this.onItemClick, this.viewModel, composer, updatedChanged, 0);
        return Unit.INSTANCE;
    }
}
