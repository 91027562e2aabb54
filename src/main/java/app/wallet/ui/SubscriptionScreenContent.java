/*
 * Stores every argument of one SubscriptionContentKt.SubscriptionContent call so the call can be
 * made again with a new Composer. invoke reads only the Composer from its arguments. It sets the
 * lowest bit of the stored changed value, converts it through ComposerUtils.updateChangedFlags,
 * and passes the result last, after the composer. All 24 content fields are final and are passed
 * in the order they are declared.
 */
package app.wallet.ui;

import com.valranor.android.shared.account.domain.model.Profile;
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription;
import com.valranor.android.shared.common.domain.model.market.Market;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.material.ModalBottomSheetState;

import progress.ProgressInfo;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import subscriptionbag.SubscriptionBagState;

import app.pagecache.Modifier;

import app.subscription10.WalletViewModel;

import viewstate.ScreenState;
import viewstate.SemanticsState;
import viewstate.UiState;

public final class SubscriptionScreenContent implements Function2 {
    public final Modifier modifier;
    public final Profile profile;
    public final SemanticsState semanticsState;
    /**
     * Boxed, so null stays distinct from false on its way to the content.
     */
    public final Boolean isSubscribed;
    public final Subscription subscription;
    public final Function0 onSubscribeClick;
    public final Function0 onDetailsClick;
    public final Function0 onInfoClick;
    public final Function0 onPerksClick;
    public final SubscriptionBagState subscriptionBagState;
    public final boolean isLoading;
    public final UiState uiState;
    public final String title;
    public final String message;
    public final String buttonText;
    public final ModalBottomSheetState sheetState;
    public final Market market;
    public final boolean isRefreshing;
    public final ProgressInfo progressInfo;
    public final Function0 onRetryClick;
    public final Function1 onEvent;
    public final Function1 onNavigate;
    public final WalletViewModel viewModel;
    public final ScreenState screenState;
    /**
     * The caller's flag word; invoke ORs in 1 before every call, so 0 becomes 1 before conversion.
     */
    public final int changed;

    /**
     * Parameters map to fields by position. The four Function0 values are, in order, subscribe,
     * details, info and perks. z is isLoading and z2 is isRefreshing; str, str2 and str3 are
     * title, message and buttonText; function05 is onRetryClick; function1 and function12 are
     * onEvent and onNavigate. Swapping two of the same type compiles but sends them to the wrong
     * fields.
     */
    public SubscriptionScreenContent(Modifier modifier, Profile profile, SemanticsState semanticsState, Boolean bool, Subscription subscription, Function0 function0, Function0 function02, Function0 function03, Function0 function04, SubscriptionBagState subscriptionBagState, boolean z, UiState uiState, String str, String str2, String str3, ModalBottomSheetState modalSheetState, Market market, boolean z2, ProgressInfo progressInfo, Function0 function05, Function1 function1, Function1 function12, WalletViewModel walletViewModel, ScreenState screenState, int i) {
        this.modifier = modifier;
        this.profile = profile;
        this.semanticsState = semanticsState;
        this.isSubscribed = bool;
        this.subscription = subscription;
        this.onSubscribeClick = function0;
        this.onDetailsClick = function02;
        this.onInfoClick = function03;
        this.onPerksClick = function04;
        this.subscriptionBagState = subscriptionBagState;
        this.isLoading = z;
        this.uiState = uiState;
        this.title = str;
        this.message = str2;
        this.buttonText = str3;
        this.sheetState = modalSheetState;
        this.market = market;
        this.isRefreshing = z2;
        this.progressInfo = progressInfo;
        this.onRetryClick = function05;
        this.onEvent = function1;
        this.onNavigate = function12;
        this.viewModel = walletViewModel;
        this.screenState = screenState;
        this.changed = i;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int updateChangedFlags = ComposerUtils.updateChangedFlags(this.changed | 1);
        // The argument order must match SubscriptionContent's parameter list exactly: the content
        // values, then composer, then flags.
        SubscriptionContentKt.SubscriptionContent(this.modifier, this.profile, this.semanticsState, this.isSubscribed, this.subscription, this.onSubscribeClick, this.onDetailsClick, this.onInfoClick, this.onPerksClick, this.subscriptionBagState, this.isLoading, this.uiState, this.title, this.message, this.buttonText, this.sheetState, this.market, this.isRefreshing, this.progressInfo, this.onRetryClick, this.onEvent, this.onNavigate, this.viewModel, this.screenState, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
