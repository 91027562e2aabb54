/*
 * Runs one of three click actions, chosen by which constructor built the object, over shared state
 * holders and a coroutine scope. Each constructor stores its arguments into the same generic
 * fields in a different arrangement. invoke casts them back according to kind, so a field's
 * runtime type depends on the kind. Every branch returns Unit and acts only through the captured
 * states, view models and scope.
 */
package app.map;

import androidx.compose.material.ModalBottomSheetState;

import app.runtime.state.MutableState;
import runtime.SnapshotState;

import activity.ActivityLauncher;
import app.bag5.BagViewModel;
import app.bag5.SessionActivityCoroutine;
import app.bag5.ShoppingBagUi;
import app.bag5.ShoppingBagUiKt;
import billing.viewstate.ReactivateSubscriptionViewState;
import com.google.android.gms.maps.model.LatLng;
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription;
import composition.ComposableLambda;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import dispatch.MapState;
import maps.MapCameraState;
import app.subscription5.ReactivationViewModel;
import app.shop.ShopUi;
import state.BagState;
import app.subscription.manage.SubscriptionManageComponents;
import app.subscription.manage.SubscriptionSheets;

public final class MapLoadAction implements Function0 {
    public final int kind;

    // kind 0 = set the flag and move the camera to the captured shop's location
    // kind 1 = clear the pending flag, update the sheet and reactivate the current subscription if there is one
    // kind 2 = update the sheet and launch the session coroutine

    public final CoroutineScope scope;
    /**
     * Holds the sheet state for kind 1, the map state for kind 0 and the bag view model for kind
     * 2.
     */
    public final Object owner;
    /**
     * Kind 0 sets this flag to true; kinds 1 and 2 hand it to their sheet launch helper.
     */
    public final MutableState flag;
    /**
     * Holds a BagState for kind 0 and a ReactivateSubscriptionViewState for kind 1; for kind 2 it
     * is passed to the session coroutine.
     */
    public final MutableState subscriptionState;

    /**
     * Holds the reactivation view model for kind 1, the camera state for kind 0 and the sheet
     * state for kind 2.
     */
    public final Object state;
    /**
     * Holds the activity launcher for kind 1, the possibly null shop for kind 0 and a snapshot
     * state for kind 2.
     */
    public final Object payload;

    public MapLoadAction(ModalBottomSheetState owner, MutableState flag, MutableState subscriptionState,
                         ActivityLauncher payload, CoroutineScope scope, ReactivationViewModel state) {
        this.kind = 1;
        this.state = state;
        this.scope = scope;
        this.owner = owner;
        this.flag = flag;
        this.subscriptionState = subscriptionState;
        this.payload = payload;
    }

    /**
     * Parameter names do not match the fields they fill: owner goes to scope, payload to state,
     * state to owner and origin to payload.
     */
    public MapLoadAction(CoroutineScope owner, MapCameraState payload, MapState state,
                         ShopUi origin, MutableState shopCtaState, MutableState cameraState) {

        this.kind = 0;
        this.scope = owner;
        this.state = payload;
        this.owner = state;
        this.payload = origin;
        this.flag = shopCtaState;
        this.subscriptionState = cameraState;
    }

    /**
     * Here the subscriptionState parameter fills flag and bagCtaState fills subscriptionState, so
     * the field names do not describe kind 2's values.
     */
    public MapLoadAction(CoroutineScope owner, ModalBottomSheetState payload, MutableState subscriptionState,
                         BagViewModel state, MutableState bagCtaState, MutableState cameraState) {

        this.kind = 2;
        this.scope = owner;
        this.state = payload;
        this.flag = subscriptionState;
        this.owner = state;
        this.subscriptionState = bagCtaState;
        this.payload = cameraState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {

            case 0: {
                MapCameraState cameraState = (MapCameraState) this.state;

                MapState mapState = (MapState) this.owner;
                ShopUi shopUi = (ShopUi) this.payload;
                MutableState shopCtaVisible = (MutableState) this.flag;
                Boolean visible = Boolean.TRUE;
                shopCtaVisible.setValue(visible);
                long time = ((BagState) this.subscriptionState.getValue()).time;
                // A null shop yields a null target location instead of an exception; handling that
                // null is left to moveCameraTo, which also gets the BagState time.
                LatLng location = shopUi != null ? shopUi.location : null;
                ShopComposables.moveCameraTo(scope, cameraState, time, mapState, location);
                return unit;
            }

            case 1: {
                ReactivationViewModel viewModel = (ReactivationViewModel) this.state;

                ModalBottomSheetState reactivateSheetState = (ModalBottomSheetState) this.owner;
                ComposableLambda sheetLambda = SubscriptionSheets.invoiceItemLambda;
                ActivityLauncher launcher = (ActivityLauncher) this.payload;
                // The pending coupon flag is cleared before the sheet helper runs, whether or not
                // a subscription exists.
                viewModel.hasPendingCoupon = false;
                SubscriptionManageComponents.launchInScope(reactivateSheetState, flag,
                        scope, sheetLambda);

                Subscription sub = ((ReactivateSubscriptionViewState) subscriptionState.getValue()).subscription;

                // Reactivation is attempted only when the view state holds a subscription;
                // otherwise the click only updates the sheet.
                if (sub != null) {
                    viewModel.launchReactivation(launcher, sub);
                }
                return unit;
            }

            default: {
                ModalBottomSheetState sheetState = (ModalBottomSheetState) this.state;

                BagViewModel bagViewModel = (BagViewModel) this.owner;
                MutableState shoppingState = flag;
                CoroutineScope sessionHandler = scope;
                SnapshotState payloadState = (SnapshotState) this.payload;
                ShoppingBagUi.launchInScope(sheetState, shoppingState, sessionHandler,
                        ShoppingBagUiKt.lambdaTen);
                // The session coroutine is launched after the sheet helper, on the same scope,
                // with the bag view model and both states it reads.
                CoroutineLauncher.launch(sessionHandler, null, null,
                        new SessionActivityCoroutine(bagViewModel, subscriptionState, payloadState, null), 3);
                return unit;
            }
        }
    }
}
