/*
 * Draws the wallet screen's content: first it reacts to the shutter state held in stateHolder,
 * then it draws the accounts. When the state is shuttered, it remembers a DispatchingLambda built
 * from the lifecycle owner and activity and registers it through observeLifecycle. Otherwise it
 * clears the secure window flag. Both paths then call AccountsStateContent with the current state,
 * a remembered WalletEventHandler, and a composable WalletContentRenderer that carries the other
 * captured fields. The constructor only stores references.
 */
package app.wallet.ui;

import activity.ActivityLauncher;

import androidx.lifecycle.C_2;

import coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lambdas.ComposableLambdas;

import app.subscription.manage.DispatchingLambda;

import androidx.compose.material.ModalBottomSheetState;

import app.runtime.state.ComposeEffects;
import app.runtime.state.Composer;
import app.runtime.state.ComposerEmpty;
import app.runtime.state.EmptyMarker;
import app.runtime.state.MutableState;
import runtime.State;

import app.pagecache.Modifier;

import app.subscription10.WalletViewModel;

import viewstate.ScreenState;

public final class ShutteringEffectContent implements Function2 {
    public ShutteringEffectContent(C_2 lifecycleOwner, ActivityLauncher mainActivity, WalletViewModel walletViewModel, MutableState mutableState, Modifier modifier, CoroutineScope coroutineScope, ModalBottomSheetState modalSheetState, MutableState mutableState2) {
        this.lifecycleOwner = lifecycleOwner;
        this.activity = mainActivity;
        this.viewModel = walletViewModel;
        this.stateHolder = mutableState;
        this.modifier = modifier;
        this.scope = coroutineScope;
        this.scaffoldState = modalSheetState;
        this.stateSaver = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        Composer composer = (Composer) obj;
        // Unboxing a null obj2 would throw NullPointerException.
        int intValue = (Integer) obj2;
        // When this returns false, neither branch runs and only skipToGroupEnd is called.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            MutableState mutableState = this.stateHolder;
            EmptyMarker emptyMarker = ComposerEmpty.EMPTY;
            if (((ScreenState) mutableState.getValue()).isShuttered) {
                composer.startReplaceableGroup(-1358118255);
                C_2 lifecycleOwner = this.lifecycleOwner;
                ActivityLauncher activityLauncher = this.activity;
                // The non-short-circuit | makes both changed checks run every time.
                boolean changed = composer.changed(activityLauncher) | composer.changed(lifecycleOwner);
                Object rememberedValue = composer.rememberedValue();
                // The callback is rebuilt when either input changed or no value has been stored
                // yet (the EMPTY marker). Otherwise the stored callback is reused.
                if (changed || rememberedValue == emptyMarker) {
                    rememberedValue = new DispatchingLambda(5, lifecycleOwner, activityLauncher);
                    composer.updateRememberedValue(rememberedValue);
                }
                // The remembered value must be a Function1 or this cast fails.
                ComposeEffects.observeLifecycle(lifecycleOwner, (Function1) rememberedValue, composer);
                composer.endReplaceableGroup(false);
            } else {
                // The non-shuttered path opens and closes a group under its own key, so both paths
                // produce a group.
                composer.startReplaceableGroup(-1357151396);
                composer.endReplaceableGroup(false);
                // 8192 is WindowManager.LayoutParams.FLAG_SECURE
                this.activity.getWindow().clearFlags(8192);
            }
            ScreenState screenState = (ScreenState) mutableState.getValue();
            WalletViewModel walletViewModel = this.viewModel;
            boolean changed2 = composer.changed(walletViewModel);
            Object rememberedValue2 = composer.rememberedValue();
            // The handler is reused until viewModel changes or nothing has been stored yet.
            if (changed2 || rememberedValue2 == emptyMarker) {
                rememberedValue2 = new WalletEventHandler(walletViewModel, 3);
                composer.updateRememberedValue(rememberedValue2);
            }
            Function1 function1 = (Function1) rememberedValue2;
            // A new WalletContentRenderer is built on each call and passed through
            // rememberComposableLambda with a fixed key and this composer.
            WalletScreensKt.AccountsStateContent(screenState, function1, ComposableLambdas.rememberComposableLambda(1115528599, new WalletContentRenderer(walletViewModel, this.modifier, this.scope, this.activity, this.scaffoldState, mutableState, this.stateSaver), composer), composer, 384);
            obj3 = Unit.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            obj3 = Unit.INSTANCE;
        }
        return obj3;
    }

    public final C_2 lifecycleOwner;

    public final MutableState stateHolder;

    public final Modifier modifier;

    public final CoroutineScope scope;

    public final ModalBottomSheetState scaffoldState;

    public final State stateSaver;

    public final ActivityLauncher activity;

    public final WalletViewModel viewModel;
}
