/*
 * Defers one of 30 two-string calls until invoke, choosing the target from the index given at
 * construction. Each case passes first and second in that order, so swapping them at construction
 * swaps the arguments every target receives. The fields are final, which makes each instance a
 * fixed call that can be invoked repeatedly with the same strings, nulls included.
 */
package app.compat2;

import com.braze.Braze;
import com.braze.communication.dust.h_2;
import com.braze.models.inappmessage.InAppMessageHtmlBase;
import com.braze.support.StringUtils;
import com.braze.support.WebContentUtils;
import com.braze.ui.UserJavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class StringPairCallDispatcher implements Function0 {
    public final int index;
    public final String first;
    public final String second;

    /**
     * The strings come before the index, as in the other dispatchers that take their data first.
     */
    public StringPairCallDispatcher(String first, String second, int index) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 to 28 have their own case. Index 29 and every out-of-range value, such as 30 or
        // -1, fall to the default and call a_2.p.
        switch (this.index) {
            case 0:
                // The chosen method's result is returned as is; its declared type is lost behind
                // Object, so callers must cast.
                return StringUtils.b(this.first, this.second);
            case 1:
                return WebContentUtils.e(this.first, this.second);
            case 2:
                return WebContentUtils.c(this.first, this.second);
            case 3:
                return WebContentUtils.a(this.first, this.second);
            case 4:
                return com.braze.triggers.managers.a_2.b(this.first, this.second);
            case 5:
                return com.braze.triggers.managers.a_2.a(this.first, this.second);
            case 6:
                return com.braze.triggers.managers.b_2.a(this.first, this.second);
            case 7:
                return com.braze.triggers.managers.b_2.b(this.first, this.second);
            case 8:
                return com.braze.triggers.managers.b_2.c(this.first, this.second);
            case 9:
                return UserJavascriptInterfaceBase.w(this.first, this.second);
            case 10:
                return UserJavascriptInterfaceBase.q(this.first, this.second);
            case 11:
                // Cases 11 to 14 call static methods on Braze and pass the two strings with no
                // added context.
                return Braze.U(this.first, this.second);
            case 12:
                return Braze.r0(this.first, this.second);
            case 13:
                return Braze.D(this.first, this.second);
            case 14:
                return Braze.k(this.first, this.second);
            case 15:
                return h_2.a(this.first, this.second);
            case 16:
                return h_2.b(this.first, this.second);
            case 17:
                return com.braze.images.a_2.a(this.first, this.second);
            case 18:
                return com.braze.images.a_2.d(this.first, this.second);
            case 19:
                return com.braze.images.a_2.b(this.first, this.second);
            case 20:
                return com.braze.images.a_2.c(this.first, this.second);
            case 21:
                return InAppMessageHtmlBase.m(this.first, this.second);
            case 22:
                return com.braze.models.outgoing.event.a_2.r(this.first, this.second);
            case 23:
                return com.braze.models.outgoing.event.a_2.t(this.first, this.second);
            case 24:
                return com.braze.models.outgoing.event.a_2.f(this.first, this.second);
            case 25:
                return com.braze.models.outgoing.event.a_2.n(this.first, this.second);
            case 26:
                return com.braze.models.outgoing.event.a_2.j(this.first, this.second);
            case 27:
                return com.braze.models.outgoing.event.a_2.l(this.first, this.second);
            case 28:
                return com.braze.models.outgoing.event.a_2.b(this.first, this.second);
            default:
                return com.braze.models.outgoing.event.a_2.p(this.first, this.second);
        }
    }
}
