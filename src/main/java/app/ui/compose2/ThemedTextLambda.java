/*
 * Forwards a composer to one of three composables chosen by variant: a support screen, a category
 * tab label, or header cards. Each constructor fixes its variant, puts its main object in target
 * and a second object in extra, and sets flag, so invoke's casts depend on the variant. The
 * trailing int of two constructors is not stored.
 */
package app.ui.compose2;

import app.category.Category;
import app.client.AppUtils;
import app.common.TelemetryLogger;
import app.home.cards2.ComposeScreens;
import app.theme.PretColors;
import app.theme.PretTypography;
import app.theme.ThemeLocals;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import U.G3_2;

import Pj.DeepLinkHandler;

public final class ThemedTextLambda implements Function2 {

    public final int variant;

    public final Object target;

    /**
     * In variant 1 it picks the label colour. In variants 0 and 2 it is passed straight to the
     * called composable.
     */
    public final boolean flag;

    public final Object extra;

    public ThemedTextLambda(l0.p_2 modifier, DeepLinkHandler deepLinkHandler, boolean z, int i) {
        this.variant = 0;
        this.target = modifier;
        this.extra = deepLinkHandler;
        this.flag = z;
    }

    public ThemedTextLambda(TelemetryLogger telemetryLogger, boolean z, Function1 function1, int i) {
        this.variant = 2;
        this.target = telemetryLogger;
        this.flag = z;
        this.extra = function1;
    }

    public ThemedTextLambda(Category category, boolean z, String str) {
        this.variant = 1;
        this.target = category;
        this.flag = z;
        this.extra = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Z.p_2 composer = (Z.p_2) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                AppUtils.SupportScreen((l0.p_2) this.target, (DeepLinkHandler) this.extra, this.flag, composer, Z.b_2.t(1));
                return Unit.INSTANCE;
            case 1:
                Category category = (Category) this.target;
                String str = (String) this.extra;
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    // The modifier given to the text is derived from category.name, so it differs
                    // per category.
                    l0.p_2 tagged = androidx.compose.ui.platform.a_2.a(l0.m_2.b, category.name);
                    long color;
                    // True draws the label in pretRed700 and false in gray500, both read from the
                    // theme colours supplied through the composer.
                    if (this.flag) {
                        composer.X(92662704);
                        color = ((PretColors) composer.k(ThemeLocals.LocalPretColors)).pretRed700;
                    } else {
                        composer.X(92663757);
                        color = ((PretColors) composer.k(ThemeLocals.LocalPretColors)).gray500;
                    }
                    composer.p(false);
                    // The label uses the tabBar style from the theme typography.
                    G3_2.b(str, tagged, color, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, ((PretTypography) composer.k(ThemeLocals.LocalPretTypography)).tabBar, composer, 0, 3120, 55288);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            default:
                ComposeScreens.HeaderCards((TelemetryLogger) this.target, this.flag, (Function1) this.extra, composer, Z.b_2.t(1));
                return Unit.INSTANCE;
        }
    }
}
