/*
 * Defers one of three screen-level composable calls so it can be run later as a Function2. Each
 * constructor fixes classId at 0, 1 or 2 and spreads its arguments over the untyped fields
 * subject, source, target, label, detail, handler and secondHandler. invoke casts them back in the
 * same layout: 0 renders OrderConfirmationScreen, 1 renders PickupScreensKt.TimeSlotPicker, and
 * any other value renders DeletionScreens.DeletionScreen. The trailing int of each constructor is
 * not stored, so every call computes its flags from the constant 1. Only the first argument of
 * invoke, the composer, is used.
 */
package app.navigation;

import deletion.DeletionScreens;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import l0.p_2;

import app.navigation.Navigator;

import app.di4.PickupScreensKt;

import app.shop.model.TimeSlot;

import timeslot.TimeSlotLabels;
import timeslot.TimeSlotOptions;

import app.home3.HomeViewModel;

import app.viewstate.AccountViewState;

import x2.A_2;

/** Composable content lambda; classId selects which screen is rendered. */
public final class DeferredAction implements Function2 {
    /**
     * Set to 0, 1 or 2 by the constructors. invoke sends every value other than 0 and 1 to the
     * deletion screen.
     */
    public final int classId;
    public final Object subject;
    public final Object source;
    public final boolean flag;
    public final Object target;
    /**
     * A field's type depends on which constructor ran: label is a String for classId 0 and 1 but a
     * Function0 for 2, and detail is a String, a Function2 or a Function0. Changing one
     * constructor's layout means changing the matching case in invoke, or its casts fail with
     * ClassCastException.
     */
    public final Object label;
    public final Object detail;
    public final Object handler;
    public final Object secondHandler;

    /**
     * Order-confirmation layout: the modifier goes to subject, the nav controller to source, the
     * navigator to target, the two Strings to label and detail, and the two Function1 callbacks to
     * handler and secondHandler.
     */
    public DeferredAction(p_2 modifier, A_2 navController, Navigator navigator, String str, String str2, boolean z, Function1 function1, Function1 function12, int i) {
        this.classId = 0;
        this.subject = modifier;
        this.source = navController;
        this.target = navigator;
        this.label = str;
        this.detail = str2;
        this.flag = z;
        this.handler = function1;
        this.secondHandler = function12;
    }

    /**
     * Time-slot layout differs from the others: the slot list goes to source, the selected slot to
     * target, the change callback to detail, the options and labels to handler and secondHandler,
     * and the helper text to label.
     */
    public DeferredAction(p_2 modifier, List list, TimeSlot timeSlot, boolean z, Function2 function2, TimeSlotOptions timeSlotOptions, TimeSlotLabels timeSlotLabels, String str, int i) {
        this.classId = 1;
        this.subject = modifier;
        this.source = list;
        this.target = timeSlot;
        this.flag = z;
        this.detail = function2;
        this.handler = timeSlotOptions;
        this.secondHandler = timeSlotLabels;
        this.label = str;
    }

    /**
     * Deletion layout: the state and view model fill subject and source, and the five Function0
     * callbacks fill target, label, detail, handler and secondHandler in argument order.
     */
    public DeferredAction(AccountViewState accountViewState, HomeViewModel homeViewModel, boolean z, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, int i) {
        this.classId = 2;
        this.subject = accountViewState;
        this.source = homeViewModel;
        this.flag = z;
        this.target = function0;
        this.label = function02;
        this.detail = function03;
        this.handler = function04;
        this.secondHandler = function05;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                p_2 modifier = (p_2) this.subject;
                A_2 navController = (A_2) this.source;
                Navigator navigator = (Navigator) this.target;
                // The two Strings come back from label and detail in the same order the first
                // constructor stored them.
                String text = (String) this.label;
                String confirmPaymentMethod = (String) this.detail;
                Function1 onChangeDeliveryDetailsClicked = (Function1) this.handler;
                Function1 onSelectPaymentMethodClicked = (Function1) this.secondHandler;
                Z.p_2 composer = (Z.p_2) obj;
                int flags = Z.b_2.t(1);
                OrderConfirmationScreenKt.OrderConfirmationScreen(modifier, navController, navigator, text, confirmPaymentMethod, this.flag, onChangeDeliveryDetailsClicked, onSelectPaymentMethodClicked, composer, flags);
                return Unit.INSTANCE;
            case 1:
                p_2 modifier2 = (p_2) this.subject;
                List timeSlots = (List) this.source;
                TimeSlot timeSlot = (TimeSlot) this.target;
                // The change callback is read from detail, not handler, to mirror the time-slot
                // constructor.
                Function2 onTimeSlotChange = (Function2) this.detail;
                TimeSlotOptions timeSlotOptions = (TimeSlotOptions) this.handler;
                TimeSlotLabels timeSlotLabels = (TimeSlotLabels) this.secondHandler;
                String helperText = (String) this.label;
                Z.p_2 composer2 = (Z.p_2) obj;
                int flags2 = Z.b_2.t(1);
                PickupScreensKt.TimeSlotPicker(modifier2, timeSlots, timeSlot, this.flag, onTimeSlotChange, timeSlotOptions, timeSlotLabels, helperText, composer2, flags2);
                return Unit.INSTANCE;
            // Also reached for any unexpected classId. The fields are cast as the deletion layout,
            // so a stray value would fail here.
            default:
                AccountViewState uiState = (AccountViewState) this.subject;
                HomeViewModel accountViewModel = (HomeViewModel) this.source;
                // The callbacks are read back in constructor order, so the first Function0
                // argument becomes onBackClick and the fifth becomes onSignIn.
                Function0 onBackClick = (Function0) this.target;
                Function0 onContactSupportClick = (Function0) this.label;
                Function0 onSuccessAcknowledged = (Function0) this.detail;
                Function0 onDeleteAccount = (Function0) this.handler;
                Function0 onSignIn = (Function0) this.secondHandler;
                Z.p_2 composer3 = (Z.p_2) obj;
                int flags3 = Z.b_2.t(1);
                DeletionScreens.DeletionScreen(uiState, accountViewModel, this.flag, onBackClick, onContactSupportClick, onSuccessAcknowledged, onDeleteAccount, onSignIn, composer3, flags3);
                return Unit.INSTANCE;
        }
    }
}
