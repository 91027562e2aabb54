/*
 * Renders the buttons of a removal confirmation dialog picked by caseIndex. Going by the title
 * keys, 0 is a scheduled cancel, 1 a pause, 2 a scheduled change, and any other value a scheduled
 * pause. Each branch resolves its title through subscriptionText and passes it, with two
 * callbacks, to ConfirmButtons or SecondaryPrimaryButtons. One callback is a
 * ScheduledActionCallback over dialogState, marketConfiguration and navigation; the other is a
 * ViewModelActionLambda that also captures the view model. Each callback is read back with L(),
 * and it is rebuilt and handed to i0 only when an i check returns true or the value read is
 * Z.l_2.a.
 */
package app.subscription.manage;

import U.O1_2;

import app.subscription9.ComponentsKt;
import app.translations.StringResource;
import app.subscription5.SubscriptionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RemoveDialogContent implements Function2 {
    /**
     * Picks the branch in invoke. The first constructor fixes it at 0, the second takes it from
     * the caller, and every value above 2 lands in the scheduled-pause branch.
     */
    public final int caseIndex;
    public final SubscriptionViewModel subscriptionText;
    /**
     * Serves as the modifier: case 0 passes it to ConfirmButtons as it is, and the other cases
     * pass it through G.c_2.f first.
     */
    public final l0.p_2 composer;
    public final dn.C_2 dialogState;
    public final O1_2 marketConfiguration;
    public final Z.a0_2 navigation;

    /**
     * Shortcut for the scheduled-cancel dialog, since caseIndex is always 0 here.
     */
    public RemoveDialogContent(SubscriptionViewModel subscriptionText, l0.p_2 composer,
                        dn.C_2 dialogState, O1_2 marketConfiguration,
                        Z.a0_2 navigation) {
        this.caseIndex = 0;
        this.subscriptionText = subscriptionText;
        this.composer = composer;
        this.dialogState = dialogState;
        this.marketConfiguration = marketConfiguration;
        this.navigation = navigation;
    }

    /**
     * The first two parameters come in the opposite order to the other constructor's, so check the
     * types when calling this one.
     */
    public RemoveDialogContent(l0.p_2 composer, SubscriptionViewModel subscriptionText,
                        dn.C_2 dialogState, O1_2 marketConfiguration,
                        Z.a0_2 navigation, int caseIndex) {
        this.caseIndex = caseIndex;
        this.composer = composer;
        this.subscriptionText = subscriptionText;
        this.dialogState = dialogState;
        this.marketConfiguration = marketConfiguration;
        this.navigation = navigation;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.caseIndex) {
            case 0: {
                Z.p_2 currentComposer = (Z.p_2) arg1;
                int i = (Integer) arg2;
                // The gate gets i & 1 and whether the low two bits differ from 2. For i = 2 that
                // is 0 and false; for i = 3 it is 1 and true. When O returns false, the branch
                // only calls R and builds nothing.
                if (currentComposer.O(i & 1, ((i & 3) != 2))) {
                    SubscriptionViewModel subscriptionViewModel = this.subscriptionText;
                    StringResource titleKey = StringResource.mobile_subscription_manage_removescheduledcancel_alert_title;
                    String resolveString = subscriptionViewModel.resolveString(titleKey);
                    // The checks are joined with | rather than ||, so every i call runs on each
                    // pass, even after one of them has returned true.
                    boolean changed = currentComposer.i(this.dialogState) | currentComposer.i(this.marketConfiguration) | currentComposer.i(subscriptionViewModel);
                    Object remembered = currentComposer.L();
                    Z.c0_2 emptyMarker = Z.l_2.a;
                    // The action is rebuilt when any check reports true or when L() yields the
                    // Z.l_2.a marker; otherwise the object returned by L() is reused.
                    if (changed || remembered == emptyMarker) {
                        dn.C_2 scope = this.dialogState;
                        O1_2 viewModel = this.marketConfiguration;
                        Z.a0_2 focus = this.navigation;
                        // Mode 2 is this dialog's variant. The object captures
                        // subscriptionViewModel as well, which matches the third i check above;
                        // the second callback's check leaves the view model out.
                        ViewModelActionLambda action = new ViewModelActionLambda(2, viewModel, focus, scope, subscriptionViewModel);
                        currentComposer.i0(action);
                        remembered = action;
                    }
                    Function0 onCancel = (Function0) remembered;
                    // This callback captures only dialogState, marketConfiguration and navigation,
                    // so only the first two appear in its check.
                    boolean changed2 = currentComposer.i(this.dialogState) | currentComposer.i(this.marketConfiguration);
                    Object remembered2 = currentComposer.L();
                    if (changed2 || remembered2 == emptyMarker) {
                        dn.C_2 scope2 = this.dialogState;
                        O1_2 viewModel2 = this.marketConfiguration;
                        Z.a0_2 focus2 = this.navigation;
                        // In ScheduledActionCallback, mode 8, like every mode from 3 to 10, calls
                        // SubscriptionManageKt.launchSheetEffect with
                        // SubscriptionSheets.emptyStateLambda.
                        remembered2 = new ScheduledActionCallback(scope2, viewModel2, focus2, 8);
                        currentComposer.i0(remembered2);
                    }
                    Function0 onConfirm = (Function0) remembered2;
                    // ConfirmButtons gets the unwrapped modifier, the title, the
                    // ViewModelActionLambda and then the ScheduledActionCallback; no button labels
                    // are resolved in this branch.
                    ComponentsKt.ConfirmButtons(this.composer, resolveString, onCancel, onConfirm, currentComposer, 0);
                } else {
                    currentComposer.R();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Z.p_2 currentComposer = (Z.p_2) arg1;
                int i2 = (Integer) arg2;
                if (currentComposer.O(i2 & 1, ((i2 & 3) != 2))) {
                    // The modifier goes through G.c_2.f before use, a step case 0 skips.
                    l0.p_2 modifier = G.c_2.f(this.composer);
                    SubscriptionViewModel subscriptionViewModel = this.subscriptionText;
                    StringResource titleKey = StringResource.mobile_subscription_manage_removepause_alert_title;
                    String resolveString = subscriptionViewModel.resolveString(titleKey);
                    // Each label lookup sits between an X call with its own fixed number and one
                    // p(false), and every branch keeps that pairing; keep one p(false) per X when
                    // adding lookups.
                    currentComposer.X(1961195484);
                    StringResource noKey = StringResource.mobile_shoppingbag_remove_dialog_no_button_title;
                    String resolveString2 = subscriptionViewModel.resolveString(noKey);
                    // When the key resolves to an empty string, the label comes from O3.g_2.T with
                    // a fixed resource number, so an empty lookup is replaced rather than shown.
                    if (resolveString2.length() == 0) {
                        resolveString2 = O3.g_2.T(2131952507, currentComposer);
                    }
                    currentComposer.p(false);
                    currentComposer.X(1961208445);
                    StringResource yesKey = StringResource.mobile_shoppingbag_remove_dialog_yes_button_title;
                    String resolveString3 = subscriptionViewModel.resolveString(yesKey);
                    if (resolveString3.length() == 0) {
                        resolveString3 = O3.g_2.T(2131952509, currentComposer);
                    }
                    currentComposer.p(false);
                    // Here the ScheduledActionCallback comes first and becomes onCancel. The
                    // ViewModelActionLambda, whose check also includes the view model, becomes the
                    // last argument.
                    boolean changed3 = currentComposer.i(this.dialogState) | currentComposer.i(this.marketConfiguration);
                    Object remembered3 = currentComposer.L();
                    Z.c0_2 emptyMarker2 = Z.l_2.a;
                    if (changed3 || remembered3 == emptyMarker2) {
                        dn.C_2 scope = this.dialogState;
                        O1_2 viewModel = this.marketConfiguration;
                        Z.a0_2 focus = this.navigation;
                        // Mode 7 takes the same launchSheetEffect path as every mode from 3 to 10.
                        remembered3 = new ScheduledActionCallback(scope, viewModel, focus, 7);
                        currentComposer.i0(remembered3);
                    }
                    Function0 onCancel = (Function0) remembered3;
                    boolean changed4 = currentComposer.i(this.dialogState) | currentComposer.i(this.marketConfiguration) | currentComposer.i(subscriptionViewModel);
                    Object remembered4 = currentComposer.L();
                    if (changed4 || remembered4 == emptyMarker2) {
                        dn.C_2 scope2 = this.dialogState;
                        O1_2 viewModel2 = this.marketConfiguration;
                        Z.a0_2 focus2 = this.navigation;
                        // Mode 1 is the ViewModelActionLambda variant for removing a pause.
                        remembered4 = new ViewModelActionLambda(1, viewModel2, focus2, scope2, subscriptionViewModel);
                        currentComposer.i0(remembered4);
                    }
                    // The arguments run modifier, title, no label, yes label, then the two
                    // callbacks; the three branches that call this keep that order.
                    SubscriptionManageKt.SecondaryPrimaryButtons(modifier, resolveString, resolveString2, resolveString3, onCancel, (Function0) remembered4, currentComposer, 0);
                } else {
                    currentComposer.R();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Z.p_2 currentComposer = (Z.p_2) arg1;
                int i3 = (Integer) arg2;
                if (currentComposer.O(i3 & 1, ((i3 & 3) != 2))) {
                    l0.p_2 modifier2 = G.c_2.f(this.composer);
                    SubscriptionViewModel subscriptionViewModel2 = this.subscriptionText;
                    StringResource titleKey = StringResource.mobile_subscription_manage_removescheduledchange_alert_title;
                    String resolveString4 = subscriptionViewModel2.resolveString(titleKey);
                    // Same label lookups and fallbacks as the pause branch, bracketed by different
                    // fixed X numbers.
                    currentComposer.X(-877358437);
                    StringResource noKey = StringResource.mobile_shoppingbag_remove_dialog_no_button_title;
                    String resolveString5 = subscriptionViewModel2.resolveString(noKey);
                    if (resolveString5.length() == 0) {
                        resolveString5 = O3.g_2.T(2131952507, currentComposer);
                    }
                    currentComposer.p(false);
                    currentComposer.X(-877345476);
                    StringResource yesKey = StringResource.mobile_shoppingbag_remove_dialog_yes_button_title;
                    String resolveString6 = subscriptionViewModel2.resolveString(yesKey);
                    if (resolveString6.length() == 0) {
                        resolveString6 = O3.g_2.T(2131952509, currentComposer);
                    }
                    currentComposer.p(false);
                    boolean changed5 = currentComposer.i(this.dialogState) | currentComposer.i(this.marketConfiguration);
                    Object remembered5 = currentComposer.L();
                    Z.c0_2 emptyMarker3 = Z.l_2.a;
                    if (changed5 || remembered5 == emptyMarker3) {
                        dn.C_2 scope3 = this.dialogState;
                        O1_2 viewModel3 = this.marketConfiguration;
                        Z.a0_2 focus3 = this.navigation;
                        // Mode 9 is routed by ScheduledActionCallback to launchSheetEffect as
                        // well.
                        remembered5 = new ScheduledActionCallback(scope3, viewModel3, focus3, 9);
                        currentComposer.i0(remembered5);
                    }
                    Function0 onCancel = (Function0) remembered5;
                    boolean changed6 = currentComposer.i(this.dialogState) | currentComposer.i(this.marketConfiguration) | currentComposer.i(subscriptionViewModel2);
                    Object remembered6 = currentComposer.L();
                    if (changed6 || remembered6 == emptyMarker3) {
                        dn.C_2 scope4 = this.dialogState;
                        O1_2 viewModel4 = this.marketConfiguration;
                        Z.a0_2 focus4 = this.navigation;
                        // Mode 3 is the scheduled-change variant of ViewModelActionLambda.
                        remembered6 = new ViewModelActionLambda(3, viewModel4, focus4, scope4, subscriptionViewModel2);
                        currentComposer.i0(remembered6);
                    }
                    SubscriptionManageKt.SecondaryPrimaryButtons(modifier2, resolveString4, resolveString5, resolveString6, onCancel, (Function0) remembered6, currentComposer, 0);
                } else {
                    currentComposer.R();
                }
                return Unit.INSTANCE;
            }
            // Reached for caseIndex 3 and for any other value outside 0 to 2, negatives included.
            default: {
                Z.p_2 currentComposer = (Z.p_2) arg1;
                int i4 = (Integer) arg2;
                if (currentComposer.O(i4 & 1, ((i4 & 3) != 2))) {
                    // Only this branch tags the modifier with subscription_state_bottom_sheet
                    // through androidx.compose.ui.platform.a_2.a before G.c_2.f.
                    l0.p_2 modifier3 = G.c_2.f(androidx.compose.ui.platform.a_2.a(this.composer, "subscription_state_bottom_sheet"));
                    SubscriptionViewModel subscriptionViewModel3 = this.subscriptionText;
                    StringResource titleKey = StringResource.mobile_subscription_manage_removescheduledpause_alert_title;
                    String resolveString7 = subscriptionViewModel3.resolveString(titleKey);
                    currentComposer.X(579058330);
                    StringResource noKey = StringResource.mobile_shoppingbag_remove_dialog_no_button_title;
                    String resolveString8 = subscriptionViewModel3.resolveString(noKey);
                    if (resolveString8.length() == 0) {
                        resolveString8 = O3.g_2.T(2131952507, currentComposer);
                    }
                    currentComposer.p(false);
                    currentComposer.X(579071291);
                    StringResource yesKey = StringResource.mobile_shoppingbag_remove_dialog_yes_button_title;
                    String resolveString9 = subscriptionViewModel3.resolveString(yesKey);
                    if (resolveString9.length() == 0) {
                        resolveString9 = O3.g_2.T(2131952509, currentComposer);
                    }
                    currentComposer.p(false);
                    boolean changed7 = currentComposer.i(this.dialogState) | currentComposer.i(this.marketConfiguration);
                    Object remembered7 = currentComposer.L();
                    Z.c0_2 emptyMarker4 = Z.l_2.a;
                    if (changed7 || remembered7 == emptyMarker4) {
                        dn.C_2 scope5 = this.dialogState;
                        O1_2 viewModel5 = this.marketConfiguration;
                        Z.a0_2 focus5 = this.navigation;
                        // Mode 6 goes to launchSheetEffect like modes 3 to 10.
                        remembered7 = new ScheduledActionCallback(scope5, viewModel5, focus5, 6);
                        currentComposer.i0(remembered7);
                    }
                    Function0 onCancel = (Function0) remembered7;
                    boolean changed8 = currentComposer.i(this.dialogState) | currentComposer.i(this.marketConfiguration) | currentComposer.i(subscriptionViewModel3);
                    Object remembered8 = currentComposer.L();
                    if (changed8 || remembered8 == emptyMarker4) {
                        dn.C_2 scope6 = this.dialogState;
                        O1_2 viewModel6 = this.marketConfiguration;
                        Z.a0_2 focus6 = this.navigation;
                        // Mode 0 is the scheduled-pause variant of ViewModelActionLambda.
                        remembered8 = new ViewModelActionLambda(0, viewModel6, focus6, scope6, subscriptionViewModel3);
                        currentComposer.i0(remembered8);
                    }
                    SubscriptionManageKt.SecondaryPrimaryButtons(modifier3, resolveString7, resolveString8, resolveString9, onCancel, (Function0) remembered8, currentComposer, 0);
                } else {
                    currentComposer.R();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
