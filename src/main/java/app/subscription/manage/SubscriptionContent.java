/*
 * Captures every argument of SubscriptionManageKt.ManageSubscriptionSheet except the composer, so
 * the sheet can be drawn again by calling invoke with one. The constructor copies each parameter
 * into the final field of the same name. invoke passes the fields back in the same order, then
 * appends the composer and the adjusted changed flags. Nothing is computed or checked along the
 * way; the object only replays the values it was built with.
 */
package app.subscription.manage;

import U.O1_2;

import androidx.compose.foundation.F0_2;

import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto;
import com.valranor.android.shared.api.domain.home.data.model.CardObj;
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription;
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration;

import billing.viewstate.SubscriptionDetailsViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SubscriptionContent implements Function2 {
    public final l0.p_2 composer;
    public final x2.A_2 navigator;
    public final Subscription subscription;
    public final MarketConfiguration marketConfiguration;
    public final String tag;
    /**
     * The booleans down to isOffline sit among same-typed neighbours. Their order in the
     * constructor, the fields and the invoke call must match ManageSubscriptionSheet exactly,
     * because swapping two of them still compiles.
     */
    public final boolean isLoading;
    public final boolean isEnabled;
    public final F0_2 scrollState;
    public final O1_2 topBar;
    public final Function2 onCancelClick;
    public final Function2 onPauseClick;
    /**
     * Nine Function0 callbacks follow in a row, from onBackClick to onSuccess, and the same
     * ordering rule applies to them.
     */
    public final Function0 onBackClick;
    public final Function0 onCloseClick;
    public final Function0 onRetryClick;
    public final Function0 onRefreshClick;
    public final Function0 onReactivateClick;
    public final Function0 onChangePlanClick;
    public final Function0 onContactClick;
    public final Function0 onDismiss;
    public final Function0 onSuccess;
    public final boolean isPrimaryEnabled;
    public final CardDetailsDto cardDetails;
    /**
     * Only this field and onCancelClick and onPauseClick are Function2, so keep those three apart
     * when editing.
     */
    public final Function2 onCardSelected;
    public final CardObj cardObj;
    public final SubscriptionDetailsViewState bottomSheetState;
    public final boolean isScheduled;
    public final boolean isPaused;
    public final boolean isReactivating;
    public final boolean isChangingPlan;
    public final boolean isSubmitting;
    public final boolean isCancelled;
    public final boolean isOffline;
    public final Function1 onNavigate;
    public final Function0 onLoadError;
    public final Function1 onStateChange;
    public final Function1 onEvent;
    /**
     * Flags given by the caller; invoke sets their low bit before passing them on.
     */
    public final int changedBits;

    /**
     * Every argument is kept exactly as given, nulls included, with no checks, so a null reaches
     * ManageSubscriptionSheet unchanged.
     */
    public SubscriptionContent(l0.p_2 composer, x2.A_2 navigator, Subscription subscription,
                        MarketConfiguration marketConfiguration, String tag, boolean isLoading,
                        boolean isEnabled, F0_2 scrollState, O1_2 topBar,
                        Function2 onCancelClick, Function2 onPauseClick, Function0 onBackClick,
                        Function0 onCloseClick, Function0 onRetryClick, Function0 onRefreshClick,
                        Function0 onReactivateClick, Function0 onChangePlanClick,
                        Function0 onContactClick, Function0 onDismiss, Function0 onSuccess,
                        boolean isPrimaryEnabled, CardDetailsDto cardDetails, Function2 onCardSelected,
                        CardObj cardObj, SubscriptionDetailsViewState bottomSheetState,
                        boolean isScheduled, boolean isPaused, boolean isReactivating,
                        boolean isChangingPlan, boolean isSubmitting, boolean isCancelled,
                        boolean isOffline, Function1 onNavigate, Function0 onLoadError,
                        Function1 onStateChange, Function1 onEvent, int changedBits) {
        this.composer = composer;
        this.navigator = navigator;
        this.subscription = subscription;
        this.marketConfiguration = marketConfiguration;
        this.tag = tag;
        this.isLoading = isLoading;
        this.isEnabled = isEnabled;
        this.scrollState = scrollState;
        this.topBar = topBar;
        this.onCancelClick = onCancelClick;
        this.onPauseClick = onPauseClick;
        this.onBackClick = onBackClick;
        this.onCloseClick = onCloseClick;
        this.onRetryClick = onRetryClick;
        this.onRefreshClick = onRefreshClick;
        this.onReactivateClick = onReactivateClick;
        this.onChangePlanClick = onChangePlanClick;
        this.onContactClick = onContactClick;
        this.onDismiss = onDismiss;
        this.onSuccess = onSuccess;
        this.isPrimaryEnabled = isPrimaryEnabled;
        this.cardDetails = cardDetails;
        this.onCardSelected = onCardSelected;
        this.cardObj = cardObj;
        this.bottomSheetState = bottomSheetState;
        this.isScheduled = isScheduled;
        this.isPaused = isPaused;
        this.isReactivating = isReactivating;
        this.isChangingPlan = isChangingPlan;
        this.isSubmitting = isSubmitting;
        this.isCancelled = isCancelled;
        this.isOffline = isOffline;
        this.onNavigate = onNavigate;
        this.onLoadError = onLoadError;
        this.onStateChange = onStateChange;
        this.onEvent = onEvent;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // arg2 only needs to be a non-null Integer; its value plays no part in the flags.
        Z.p_2 currentComposer = (Z.p_2) arg1;
        ((Integer) arg2).getClass();
        // Setting bit 0 first means stored flags of 0 become 1 and stored flags of 6 become 7
        // before Z.b_2.t.
        int changed = Z.b_2.t(this.changedBits | 1);
        // The argument order mirrors the field list exactly, with the current composer and the
        // adjusted flags added at the end.
        SubscriptionManageKt.ManageSubscriptionSheet(this.composer, this.navigator, this.subscription,
            this.marketConfiguration, this.tag, this.isLoading, this.isEnabled, this.scrollState,
            this.topBar, this.onCancelClick, this.onPauseClick, this.onBackClick, this.onCloseClick,
            this.onRetryClick, this.onRefreshClick, this.onReactivateClick, this.onChangePlanClick,
            this.onContactClick, this.onDismiss, this.onSuccess, this.isPrimaryEnabled,
            this.cardDetails, this.onCardSelected, this.cardObj, this.bottomSheetState,
            this.isScheduled, this.isPaused, this.isReactivating, this.isChangingPlan,
            this.isSubmitting, this.isCancelled, this.isOffline, this.onNavigate, this.onLoadError,
            this.onStateChange, this.onEvent, currentComposer, changed);
        return Unit.INSTANCE;
    }
}
