/*
 * Re-runs one of two screen composables with arguments captured at construction, so it can be
 * invoked again with a fresh composer. The chosen constructor fixes kind: the ScaffoldState
 * constructor sets 0 and targets showBusyShopMessage, and the NavController-first constructor sets
 * 1 and targets showChangePlanContent. Several fields are typed Object and hold different values
 * for each kind, so invoke casts them back according to kind.
 */
package app.handlers;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material.ScaffoldState;

import androidx.compose.foundation.F0_2;

import app.productlist.ProductListScreenModel;
import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.subscription.manage.SubscriptionSheets;
import billing.viewstate.ChangePlanViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.pagecache.Modifier;

import nav.NavController;

/**
 * Recomposition callback; {@code kind} selects which screen is recomposed with the captured arguments.
 */
public final class ComposeUpdateLambda implements Function2 {

    /**
     * Holds the NavController in both constructors, whatever its name suggests.
     */
    public final NavController modifier;
    /**
     * The changed flags given at construction; invoke ORs in 1 before calling updateChangedFlags,
     * so 4 becomes 5.
     */
    public final int flags;
    public final Function2 content;
    public final Function0 onClick;
    /**
     * Holds a Function0 for kind 0 and a ModalBottomSheetState for kind 1, and is cast back in
     * invoke.
     */
    public final Object onBack;
    public final Function1 onDismiss;
    /**
     * Holds a ProductListScreenModel for kind 0 and a ChangePlanViewState for kind 1.
     */
    public final Object bag;
    /**
     * Holds a ScaffoldState for kind 0 and a Modifier for kind 1.
     */
    public final Object state;
    public final int kind;
    /**
     * Holds a String for kind 0 and an F0_2 value for kind 1.
     */
    public final Object title;


    public ComposeUpdateLambda(ScaffoldState snackbarController, ProductListScreenModel productListScreenModel, NavController navController, String str, Function2 function2, Function0 function0, Function0 function02, Function1 function1, int i) {
        kind = 0;
        state = snackbarController;
        bag = productListScreenModel;
        modifier = navController;
        title = str;
        content = function2;
        onClick = function0;
        onBack = function02;
        onDismiss = function1;
        flags = i;
    }

    public ComposeUpdateLambda(NavController modifier, Modifier modifier2, ChangePlanViewState changePlanViewState, F0_2 f0_2, Function1 function1, Function2 function2, ModalBottomSheetState modalSheetState, Function0 function0, int flags) {
        kind = 1;
        this.modifier = modifier;
        state = modifier2;
        bag = changePlanViewState;
        title = f0_2;
        onDismiss = function1;
        content = function2;
        onBack = modalSheetState;
        onClick = function0;
        this.flags = flags;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                ScaffoldState snackbarController = (ScaffoldState) state;
                ProductListScreenModel productListScreenModel = (ProductListScreenModel) bag;
                String str = (String) title;
                Function0 function0 = (Function0) onBack;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The incoming mask is ignored; the flags passed on are the captured flags with
                // bit 0 set.
                PickupScreenKt.showBusyShopMessage(snackbarController, productListScreenModel, modifier, str, content, onClick, function0, onDismiss, composer, ComposerUtils.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            // Covers kind 1; each cast matches what the second constructor stored in that field.
            default:
                Modifier modifier2 = (Modifier) state;
                ChangePlanViewState changePlanViewState = (ChangePlanViewState) bag;
                F0_2 f02 = (F0_2) title;
                ModalBottomSheetState modalSheetState = (ModalBottomSheetState) onBack;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                SubscriptionSheets.showChangePlanContent(modifier, modifier2, changePlanViewState, f02, onDismiss, content, modalSheetState, onClick, composer2, ComposerUtils.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }


}
