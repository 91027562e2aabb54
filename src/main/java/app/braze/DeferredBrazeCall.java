/*
 * Wraps one static library call in a Kotlin Function0 so that it can be handed over and run later.
 * The constructor stores a string argument and a numeric selector, and invoke picks the call from
 * that selector. Selectors 0 to 28 each map to one fixed call that takes the stored string, and
 * any other value, negative ones included, goes to the default branch. Nothing runs until invoke
 * is called, and every invoke repeats the selected call, so the result is whatever that call
 * returns at that moment.
 */
package app.braze;

import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.requests.d_2;
import com.braze.requests.l_2;
import com.braze.storage.e0_2;

import kotlin.jvm.functions.Function0;

public final class DeferredBrazeCall implements Function0 {
    /**
     * Picks the branch in invoke and is fixed at construction, so one instance always makes the
     * same call.
     */
    public final int callType;
    public final String argument;

    /**
     * The parameters come in the order string then selector, the reverse of the field order. The
     * string is passed unchanged to whichever call invoke selects, and null is not checked here.
     */
    public DeferredBrazeCall(String argument, int callType) {
        this.callType = callType;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector values are not validated, so anything outside 0 to 28 reaches the default call
        // instead of failing.
        switch (callType) {
            case 0:
                return com.braze.models.outgoing.event.a_2.d(argument);
            case 1:
                return com.braze.models.outgoing.event.a_2.p(argument);
            case 2:
                return com.braze.models.outgoing.event.a_2.l(argument);
            case 3:
                return com.braze.models.outgoing.event.a_2.f(argument);
            case 4:
                return com.braze.models.outgoing.event.a_2.h(argument);
            case 5:
                return BrazeFirebaseMessagingService.d(argument);
            case 6:
                return BrazeFirebaseMessagingService.b(argument);
            case 7:
                return BrazeFirebaseMessagingService.c(argument);
            case 8:
                return BrazeFirebaseMessagingService.Companion.l(argument);
            case 9:
                return BrazeFirebaseMessagingService.Companion.f(argument);
            case 10:
                return BrazeFirebaseMessagingService.Companion.c(argument);
            case 11:
                return BrazeFirebaseMessagingService.Companion.i(argument);
            case 12:
                return BrazeFirebaseMessagingService.Companion.e(argument);
            case 13:
                return BrazeFirebaseMessagingService.Companion.b(argument);
            case 14:
                return BrazeNotificationActionUtils.k(argument);
            case 15:
                return BrazeNotificationActionUtils.j(argument);
            case 16:
                // Calls through the Companion object held in the factory's static field.
                return BrazeNotificationStyleFactory.Companion.n(argument);
            case 17:
                return BrazeNotificationUtils.t(argument);
            case 18:
                return BrazeNotificationUtils.d(argument);
            case 19:
                return BrazeNotificationUtils.T(argument);
            case 20:
                return BrazeNotificationUtils.q(argument);
            case 21:
                return BrazeNotificationUtils.s(argument);
            case 22:
                return BrazeNotificationUtils.B(argument);
            case 23:
                return BrazePushReceiver.Companion.p(argument);
            case 24:
                return BrazePushReceiver.Companion.g(argument);
            case 25:
                return BrazePushReceiver.Companion.l(argument);
            case 26:
                return com.braze.requests.b_2.a(argument);
            case 27:
                return d_2.a(argument);
            case 28:
                return l_2.b(argument);
            // Handles selector 29 and every unknown value. It passes a fixed string constant as a
            // second argument next to the stored one.
            default:
                return e0_2.a(argument, "37.0.0");
        }
    }
}
