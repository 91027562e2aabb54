/*
 * Defers a single-string operation until invoke runs, choosing it by kind from twenty-nine
 * numbered cases plus a default. Cases 0 to 28 forward the stored text to static functions across
 * trigger managers, trigger utilities, web view and JavaScript interface classes, URI actions and
 * the action parser, returning whatever each returns. The default builds a web view navigation
 * destination from the text and returns Unit.INSTANCE.
 */
package app.eldania;

import com.braze.triggers.managers.b_2;
import com.braze.triggers.managers.f_2;
import com.braze.triggers.managers.g_2;
import com.braze.triggers.utils.c_2;
import com.braze.ui.BrazeWebViewActivity$createWebViewClient$1;
import com.braze.ui.BrazeWebViewClient;
import com.braze.ui.JavascriptInterfaceBase;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.braze.ui.actions.UriAction;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StringCall implements Function0 {
    @Override
    public final Object invoke() {
        // Each case number is fixed by the constructor callers that pass it, so renumbering a case
        // silently reroutes those callers to a different function.
        return switch (kind) {
            case 0 -> b_2.b(text);
            case 1 -> b_2.a(text);
            case 2 -> f_2.a(text);
            case 3 -> g_2.c(text);
            case 4 -> g_2.a(text);
            case 5 -> g_2.b(text);
            case 6 -> c_2.a(text);
            case 7 -> c_2.c(text);
            case 8 -> c_2.b(text);
            // Cases 9 to 23 route the text into the web view client and JavaScript interface
            // helpers.
            case 9 -> BrazeWebViewActivity$createWebViewClient$1.a(text);
            case 10 -> BrazeWebViewClient.e(text);
            case 11 -> JavascriptInterfaceBase.b(text);
            case 12 -> JavascriptInterfaceBase.c(text);
            case 13 -> JavascriptInterfaceBase.a(text);
            case 14 -> UserJavascriptInterfaceBase.o(text);
            case 15 -> UserJavascriptInterfaceBase.t(text);
            case 16 -> UserJavascriptInterfaceBase.e(text);
            case 17 -> UserJavascriptInterfaceBase.g(text);
            case 18 -> UserJavascriptInterfaceBase.E(text);
            case 19 -> UserJavascriptInterfaceBase.y(text);
            case 20 -> UserJavascriptInterfaceBase.a(text);
            case 21 -> UserJavascriptInterfaceBase.H(text);
            case 22 -> UserJavascriptInterfaceBase.A(text);
            case 23 -> UserJavascriptInterfaceBase.p(text);
            // Cases 24 to 26 go to UriAction, and cases 27 and 28 go to BrazeActionParser.
            case 24 -> UriAction.f(text);
            case 25 -> UriAction.a(text);
            case 26 -> UriAction.j(text);
            case 27 -> BrazeActionParser.h(text);
            case 28 -> BrazeActionParser.d(text);
            // Reached by kind 29 and above and by negative kinds; this is the only branch that
            // returns Unit.INSTANCE directly.
            default -> {
                NavigatorDestination.WebViewScreenDestination webViewScreenDestination =
                        new NavigatorDestination.WebViewScreenDestination(text, 2131951971, null, false, 12, null);
                yield Unit.INSTANCE;
            }
        };
    }

    /**
     * Text comes first and kind last, matching the order used by ListCall and ManagerCall.
     */
    public StringCall(String t, int k) {
        kind = k;
        text = t;
    }
    public final int kind;
    public final String text;
}
