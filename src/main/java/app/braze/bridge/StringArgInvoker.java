/*
 * Binds one String to a selector so a string-taking call can be deferred as a Function0; invoke
 * passes the text unchanged to the selected static method on one of seven classes and returns its
 * result.
 */
package app.braze.bridge;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageBaseView;
import com.braze.ui.support.UriUtils;

import kotlin.jvm.functions.Function0;

public final class StringArgInvoker implements Function0 {
    public final int mode;
    public final String text;
    /**
     * Text comes before mode here, unlike ActivityInvoker and BooleanArgInvoker, which take the
     * selector first.
     */
    public StringArgInvoker(String text, int mode) {
        this.mode = mode;
        this.text = text;
    }
    @Override public Object invoke() {
        switch (mode) {
            case 0: return BrazeInAppMessageManager.Y(text);
            // Modes 1 to 3 go to the web view client listener and 4 to 8 to the background
            // preparer.
            case 1: return DefaultInAppMessageWebViewClientListener.d(text);
            case 2: return DefaultInAppMessageWebViewClientListener.j(text);
            case 3: return DefaultInAppMessageWebViewClientListener.b(text);
            case 4: return BackgroundInAppMessagePreparer.d(text);
            case 5: return BackgroundInAppMessagePreparer.r(text);
            case 6: return BackgroundInAppMessagePreparer.i(text);
            case 7: return BackgroundInAppMessagePreparer.p(text);
            case 8: return BackgroundInAppMessagePreparer.l(text);
            // Calls the instance method through the Companion object held in InAppMessageBaseView's
            // static Companion field.
            case 9: return InAppMessageBaseView.Companion.a(text);
            case 10: return UriUtils.a(text);
            // Modes 11 to 24 all target Braze, fourteen distinct methods in a row.
            case 11: return Braze.i0(text);
            case 12: return Braze.m1(text);
            case 13: return Braze.d(text);
            case 14: return Braze.w(text);
            case 15: return Braze.F(text);
            case 16: return Braze.n0(text);
            case 17: return Braze.o0(text);
            case 18: return Braze.N(text);
            case 19: return Braze.z1(text);
            case 20: return Braze.w0(text);
            case 21: return Braze.s1(text);
            case 22: return Braze.K0(text);
            case 23: return Braze.x1(text);
            case 24: return Braze.o(text);
            // Modes 25 and up, and any negative mode, go to BrazeUser; anything past 28 or below 0
            // reaches the default call.
            case 25: return BrazeUser.T(text);
            case 26: return BrazeUser.f(text);
            case 27: return BrazeUser.P(text);
            case 28: return BrazeUser.B(text);
            default: return BrazeUser.q(text);
        }
    }
}
