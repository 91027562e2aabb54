/*
 * Renders one of seven composables for a single stored modifier, chosen by variant. Every branch
 * except variant 1 ignores the incoming int and passes a flags value built from the constant 1.
 */
package app.ui.compose2;

import app.common.DividerKt;
import app.home.cards2.ComposeScreens;
import app.map.ShopComposables;
import app.subscription9.ComponentsKt;
import app.wallet.ui.FooterKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mc.ViewModelStoreHelper;

public final class DispatchLambda implements Function2 {

    public final int variant;

    public final l0.p_2 modifier;

    /**
     * The one-argument form fixes variant 1, the beta banner. The three-argument form does not
     * store its middle int.
     */
    public DispatchLambda(l0.p_2 modifier) {
        this.variant = 1;
        this.modifier = modifier;
    }

    public DispatchLambda(l0.p_2 modifier, int i, int variant) {
        this.variant = variant;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Z.p_2 composer = (Z.p_2) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                ViewModelStoreHelper.render(this.modifier, composer, Z.b_2.t(1));
                return Unit.INSTANCE;
            case 1:
                // The incoming int feeds two tests: its low bit, and whether its low two bits
                // differ from 2. For example, 2 gives bit 0 and false, and 3 gives bit 1 and true.
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    // R.string.feature_in_beta
                    String stringResource = O3.g_2.T(2131952093, composer);
                    // R.string.feature_in_beta_description
                    ComponentsKt.TitleMessageBanner(this.modifier, 0, stringResource, O3.g_2.T(2131952091, composer), composer, 0);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            case 2:
                O3.g_2.f(this.modifier, composer, Z.b_2.t(1));
                return Unit.INSTANCE;
            case 3:
                ShopComposables.ShopSearchPlaceholder(this.modifier, composer, Z.b_2.t(1));
                return Unit.INSTANCE;
            case 4:
                FooterKt.Footer(this.modifier, composer, Z.b_2.t(1));
                return Unit.INSTANCE;
            case 5:
                ComposeScreens.ShimmerPlaceholder(this.modifier, composer, Z.b_2.t(1));
                return Unit.INSTANCE;
            // Handles variant 6 and any value not listed above.
            default:
                DividerKt.Divider(this.modifier, composer, Z.b_2.t(1));
                return Unit.INSTANCE;
        }
    }
}
