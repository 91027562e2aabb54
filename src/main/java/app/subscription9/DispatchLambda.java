/*
 * Replays one of two composable calls, chosen by kind when the object is built:
 * WebViewHost.WebViewContent for kind 0 or CategoriesScreenKt.BusyShopSheet for kind 1. The
 * generic Object fields hold different arguments depending on the constructor, so their names say
 * nothing about their content. invoke casts each field back to the type its constructor stored.
 * Both branches cast the first invoke argument to Composer, read the second as a number and return
 * Unit.
 */
package app.subscription9;

import shop.BusyShopState;
import app.bag6.CategoriesScreenKt;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import app.navigation.Navigator;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material.ScaffoldState;

import coroutines.CoroutineScope;

import navigation.NavController;

import app.pagecache.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda implements Function2 {
    /**
     * 0 for the web-view constructor and 1 for the busy-shop constructor; no other value is ever
     * assigned.
     */
    public final int kind;
    /**
     * Shared slot: kind 0 puts the modifier here and kind 1 the BusyShopState. The other Object
     * slots are reused the same way; for example, title holds the error title in kind 0 and the
     * ModalBottomSheetState in kind 1.
     */
    public final Object state;
    public final Object title;
    public final Object subtitle;
    public final Object footer;
    public final Object caption;
    public final Object label;
    public final Object config;
    /**
     * Kind 0 stores its onRetry callback here. Kind 1 stores onSelectDetailsClicked here, while
     * its own onRetry, a Function1, goes into onEvent.
     */
    public final Function0 onRetry;
    public final Function1 onEvent;
    public final Function1 onDismiss;
    public final Function2 block;
    public final Object callback;
    public final boolean enabled;
    public final Object message;

    /**
     * Web-view constructor: it puts navController in config, the Navigator in callback and
     * fallbackAvailable in enabled. itemContent goes into block.
     */
    public DispatchLambda(Modifier modifier, String errorTitle, String errorMessage, String retryLabel, String homeLabel, String loadingMessage, NavController navController, Function0 onRetry, Function1 onEvent, Function1 onDismiss, Function2 itemContent, Navigator onShowTermsAndConditions, boolean fallbackAvailable, String message, int changed) {
        this.kind = 0;
        this.state = modifier;
        this.title = errorTitle;
        this.subtitle = errorMessage;
        this.footer = retryLabel;
        this.caption = homeLabel;
        this.label = loadingMessage;
        this.config = navController;
        this.onRetry = onRetry;
        this.onEvent = onEvent;
        this.onDismiss = onDismiss;
        this.block = itemContent;
        this.callback = onShowTermsAndConditions;
        this.enabled = fallbackAvailable;
        this.message = message;
    }

    /**
     * Busy-shop constructor: content goes straight to block. The remaining arguments fill the
     * Object and function slots in a different order from the web-view constructor, and the
     * default branch of invoke mirrors that order exactly.
     */
    public DispatchLambda(BusyShopState state, ModalBottomSheetState sheetState, Function2 content, CoroutineScope coroutineScope, ScaffoldState snackbarController, Function1 onRetry, Function0 onSelectDetailsClicked, Function1 onReplaceCartClicked, Function0 onLongPress, Function0 onAddClicked, Function1 onMealConfirmationTextBuilder, Function1 onCartNotificationTextBuilder, Function0 onDismissClicked, boolean clearBagRouteOnDismiss, int changed) {
        this.kind = 1;
        this.state = state;
        this.title = sheetState;
        this.block = content;
        this.subtitle = coroutineScope;
        this.footer = snackbarController;
        this.onEvent = onRetry;
        this.onRetry = onSelectDetailsClicked;
        this.onDismiss = onReplaceCartClicked;
        this.caption = onLongPress;
        this.label = onAddClicked;
        this.message = onMealConfirmationTextBuilder;
        this.config = onCartNotificationTextBuilder;
        this.callback = onDismissClicked;
        this.enabled = clearBagRouteOnDismiss;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer;
        // Only kind 0 has its own case; any other value, which the constructors limit to 1, falls
        // to the busy-shop branch. Changing a field mapping in either constructor requires
        // matching the casts in the corresponding branch, or a ClassCastException follows.
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.state;
                String errorTitle = (String) this.title;
                String errorMessage = (String) this.subtitle;
                String retryLabel = (String) this.footer;
                String homeLabel = (String) this.caption;
                String loadingMessage = (String) this.label;
                NavController navController = (NavController) this.config;
                Navigator navigator = (Navigator) this.callback;
                String messageText = (String) this.message;
                composer = (Composer) p1;
                ((Number) p2).intValue();
                // Arguments go out in the web-view constructor's parameter order, with the flags
                // fixed at updateChangedFlags(1).
                WebViewHost.WebViewContent(
                        modifier,
                        errorTitle,
                        errorMessage,
                        retryLabel,
                        homeLabel,
                        loadingMessage,
                        navController,
                        this.onRetry,
                        this.onEvent,
                        this.onDismiss,
                        this.block,
                        navigator,
                        this.enabled,
                        messageText,
                        composer,
                        ComposerUtils.updateChangedFlags(1)
                );
                return Unit.INSTANCE;

            default:
                // Each cast reverses one assignment in the busy-shop constructor; for example,
                // caption goes back to onLongPress and message back to
                // onMealConfirmationTextBuilder.
                BusyShopState busyShopState = (BusyShopState) this.state;
                ModalBottomSheetState modalSheetState = (ModalBottomSheetState) this.title;
                CoroutineScope coroutineScope = (CoroutineScope) this.subtitle;
                ScaffoldState snackbarController = (ScaffoldState) this.footer;
                Function0 onLongPress = (Function0) this.caption;
                Function0 onAddClicked = (Function0) this.label;
                Function1 onMealConfirmationTextBuilder = (Function1) this.message;
                Function1 onCartNotificationTextBuilder = (Function1) this.config;
                Function0 onDismissClicked = (Function0) this.callback;
                composer = (Composer) p1;
                ((Number) p2).intValue();
                // this.onEvent, this.onRetry and this.onDismiss hold the constructor's onRetry,
                // onSelectDetailsClicked and onReplaceCartClicked, passed in that order. The flags
                // here are updateChangedFlags(65) rather than 1.
                CategoriesScreenKt.BusyShopSheet(
                        busyShopState,
                        modalSheetState,
                        this.block,
                        coroutineScope,
                        snackbarController,
                        this.onEvent,
                        this.onRetry,
                        this.onDismiss,
                        onLongPress,
                        onAddClicked,
                        onMealConfirmationTextBuilder,
                        onCartNotificationTextBuilder,
                        onDismissClicked,
                        this.enabled,
                        composer,
                        ComposerUtils.updateChangedFlags(65)
                );
                return Unit.INSTANCE;
        }
    }
}
