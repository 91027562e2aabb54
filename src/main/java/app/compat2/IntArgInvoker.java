/*
 * Kotlin Function0 that holds one int and defers a single static call into the com.braze classes
 * until invoke runs. The constructor fixes both the argument and the id. invoke switches on the
 * id, passes value through unchanged and returns whatever the chosen target returns. Ids 0 to 22
 * each pick their own target, and every other id reaches the default branch.
 */
package app.compat2;

import com.braze.enums.Month;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.support.BrazeLogger;
import com.braze.support.PermissionUtils;
import com.braze.support.ValidationUtils;
import com.braze.ui.contentcards.adapters.ContentCardAdapter;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;

import kotlin.jvm.functions.Function0;

public final class IntArgInvoker implements Function0 {
    /**
     * Picks the branch in invoke and never changes after construction.
     */
    public final int id;
    public final int value;

    /**
     * The argument comes first and the id last, so a call like new IntArgInvoker(5, 0) passes 5 to
     * BrazeLogger.f.
     */
    public IntArgInvoker(int i, int id) {
        this.id = id;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        // No range check is done on id; an out-of-range id does not fail but silently runs the
        // default target.
        switch (this.id) {
            case 0:
                return BrazeLogger.f(this.value);
            case 1:
                return PermissionUtils.d(this.value);
            case 2:
                return PermissionUtils.b(this.value);
            case 3:
                return PermissionUtils.f(this.value);
            case 4:
                return ValidationUtils.b(this.value);
            case 5:
                return ValidationUtils.c(this.value);
            case 6:
                // Classes with suffixed names such as k, c_2 and i_2 are written with their full
                // package and are not imported.
                return com.braze.support.k.a(this.value);
            case 7:
                return com.braze.triggers.managers.c_2.a(this.value);
            case 8:
                return ContentCardAdapter.i(this.value);
            case 9:
                return ContentCardAdapter.j(this.value);
            case 10:
                return DefaultInAppMessageViewWrapper.r(this.value);
            case 11:
                return DefaultInAppMessageViewWrapper.k(this.value);
            case 12:
                return InAppMessageHtmlBaseView.d(this.value);
            case 13:
                return InAppMessageImmersiveBaseView.a(this.value);
            case 14:
                // Calls the method through the Companion object held in Month's static field.
                return Month.Companion.a(this.value);
            case 15:
                // Cases 15 and 16 reach the same class and differ only in the method they call, a
                // or b.
                return com.braze.managers.i_2.a(this.value);
            case 16:
                return com.braze.managers.i_2.b(this.value);
            case 17:
                return InAppMessageBase.a(this.value);
            case 18:
                return InAppMessageBase.d(this.value);
            case 19:
                return BrazeNotificationUtils.a(this.value);
            case 20:
                return BrazeNotificationUtils.E(this.value);
            case 21:
                return BrazeNotificationUtils.p(this.value);
            case 22:
                return BrazeNotificationUtils.y(this.value);
            default:
                // Like case 14, this goes through a Companion object, here BrazePushReceiver's.
                return BrazePushReceiver.Companion.h(this.value);
        }
    }
}
