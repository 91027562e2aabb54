/*
 * Starts one coroutine in the captured scope, with kind choosing which suspend block to build;
 * every block gets the captured sheet state and a null second argument. Kinds 10 to 15 pass
 * IoDispatcherProvider.DISPATCHER as the context with a trailing 2, and every other kind passes a
 * null context with a trailing 3. Kinds 0, 1, 2, 3, 7 and 8 return what launch returns, while the
 * rest discard it and return Unit. Kinds 10 and 12 build the same block type, as do kinds 13 and
 * 15.
 */
package app.screen;

import app.bag6.ApplyDiscountContinuation;
import app.home.cards2.RefreshSuspendLambda;
import app.home.cards2.ShopSuspendLambda;
import app.subscription.manage.LoadLambda;
import app.subscription.manage.RefreshLambda;
import app.subscription.manage.ScreenDelayAwaitLambda;
import app.subscription.manage.ScreenDelayLambda;
import app.screens.RefreshSessionLambda;
import app.screens.ResetSessionLambda;
import app.ui.ordernow.SheetSuspendLambda;
import app.perks.ui.DelayCoroutine;

import androidx.compose.material.ModalBottomSheetState;

import account.deletion.FirstStepSuspendLambda;
import account.deletion.SecondStepSuspendLambda;
import account.deletion.SuspendActionLambda;
import account.deletion.SuspendInvokeLambda;

import coroutines.AppDispatchers;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;

import dispatch.IoDispatcherProvider;

import scheduling.CoroutineContextHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchLambda implements Function0 {
    public final CoroutineScope scope;
    public final ModalBottomSheetState sheetState;
    /**
     * Case selector set by the first constructor argument. Values 0 to 17 pick a named case, and
     * any other value falls to default.
     */
    public final int kind;

    /**
     * Parameters come in the order kind, sheet state, scope, unlike the field order, so callers
     * must pass the sheet state second and the scope last.
     */
    public LaunchLambda(int i, ModalBottomSheetState sheetState, CoroutineScope scope) {
        this.kind = i;
        this.scope = scope;
        this.sheetState = sheetState;
    }

    /**
     * Returns Object because some kinds return launch's result and others return Unit, so a caller
     * reading the result must know which kind it built.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Every case constructs a fresh block on each invoke, so calling invoke twice
                // launches two separate blocks bound to the same sheet state.
                return CoroutineLauncher.launch(this.scope, null, null, new FilterViewModel(this.sheetState, null), 3);
            }
            case 1: {
                return CoroutineLauncher.launch(this.scope, null, null, new BillingHistoryItem(this.sheetState, null), 3);
            }
            case 2: {
                return CoroutineLauncher.launch(this.scope, null, null, new RefreshSessionLambda(this.sheetState, null), 3);
            }
            case 3: {
                return CoroutineLauncher.launch(this.scope, null, null, new ResetSessionLambda(this.sheetState, null), 3);
            }
            case 4: {
                // The launch result is dropped here and Unit is returned, so callers of this kind
                // never see it.
                CoroutineLauncher.launch(this.scope, null, null, new SheetSuspendLambda(this.sheetState, null), 3);
                return Unit.INSTANCE;
            }
            case 5: {
                CoroutineLauncher.launch(this.scope, null, null, new SuspendInvokeLambda(this.sheetState, null), 3);
                return Unit.INSTANCE;
            }
            case 6: {
                CoroutineLauncher.launch(this.scope, null, null, new SuspendActionLambda(this.sheetState, null), 3);
                return Unit.INSTANCE;
            }
            case 7: {
                return CoroutineLauncher.launch(this.scope, null, null, new FirstStepSuspendLambda(this.sheetState, null), 3);
            }
            case 8: {
                return CoroutineLauncher.launch(this.scope, null, null, new SecondStepSuspendLambda(this.sheetState, null), 3);
            }
            case 9: {
                CoroutineLauncher.launch(this.scope, null, null, new DelayCoroutine(this.sheetState, null), 3);
                return Unit.INSTANCE;
            }
            case 10: {
                CoroutineContextHolder coroutineContextHolder = AppDispatchers.DEFAULT;
                CoroutineLauncher.launch(this.scope, IoDispatcherProvider.DISPATCHER, null, new ScreenDelayLambda(this.sheetState, null), 2);
                return Unit.INSTANCE;
            }
            case 11: {
                CoroutineContextHolder coroutineContextHolder = AppDispatchers.DEFAULT;
                CoroutineLauncher.launch(this.scope, IoDispatcherProvider.DISPATCHER, null, new ScreenDelayAwaitLambda(this.sheetState, null), 2);
                return Unit.INSTANCE;
            }
            case 12: {
                CoroutineContextHolder coroutineContextHolder = AppDispatchers.DEFAULT;
                CoroutineLauncher.launch(this.scope, IoDispatcherProvider.DISPATCHER, null, new ScreenDelayLambda(this.sheetState, null), 2);
                return Unit.INSTANCE;
            }
            case 13: {
                CoroutineContextHolder coroutineContextHolder = AppDispatchers.DEFAULT;
                CoroutineLauncher.launch(this.scope, IoDispatcherProvider.DISPATCHER, null, new LoadLambda(this.sheetState, null), 2);
                return Unit.INSTANCE;
            }
            case 14: {
                CoroutineContextHolder coroutineContextHolder = AppDispatchers.DEFAULT;
                CoroutineLauncher.launch(this.scope, IoDispatcherProvider.DISPATCHER, null, new RefreshLambda(this.sheetState, null), 2);
                return Unit.INSTANCE;
            }
            case 15: {
                CoroutineContextHolder coroutineContextHolder = AppDispatchers.DEFAULT;
                CoroutineLauncher.launch(this.scope, IoDispatcherProvider.DISPATCHER, null, new LoadLambda(this.sheetState, null), 2);
                return Unit.INSTANCE;
            }
            case 16: {
                CoroutineLauncher.launch(this.scope, null, null, new RefreshSuspendLambda(this.sheetState, null), 3);
                return Unit.INSTANCE;
            }
            case 17: {
                CoroutineLauncher.launch(this.scope, null, null, new ShopSuspendLambda(this.sheetState, null), 3);
                return Unit.INSTANCE;
            }
            // Reached for kind 18 and above and for negative kinds; for example, both 18 and -1
            // launch an ApplyDiscountContinuation.
            default: {
                CoroutineLauncher.launch(this.scope, null, null, new ApplyDiscountContinuation(this.sheetState, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
