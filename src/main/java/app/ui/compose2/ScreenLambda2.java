/*
 * Forwards a composer to one of two composables, chosen by variant. Variant 0 calls
 * AccountScreens.showScreenContent with a sign-up state, payload and view model. Any other value
 * calls ComposeScreens.ProductStateContent. Both constructors fill the same slots, but first to
 * fourth hold different types per variant, so invoke's casts only hold if the variant and slot
 * types agree.
 */
package app.ui.compose2;

import signup.SignUpViewModel2;
import signup.SignUpViewState;

import androidx.compose.foundation.F0_2;

import app.home.cards2.ComposeScreens;

import com.google.android.gms.internal.measurement.E1_2;
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload;

import U.O1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda2 implements Function2 {

    public final int variant;

    public final l0.p_2 modifier;

    public final dn.C_2 scope;

    public final Object first;

    public final Object second;

    public final Function0 onFirst;

    public final Function0 onSecond;

    public final F0_2 foundationState;

    public final Object third;

    public final Object fourth;

    /**
     * Passed on with its low bit forced to 1; for example, 6 becomes 7 and 7 stays 7.
     */
    public final int flags;

    public ScreenLambda2(l0.p_2 modifier, dn.C_2 scope, SignUpViewState viewState, CreateAccountPayload.Default payload, Function0 onFirst, Function0 onSecond, F0_2 foundationState, SignUpViewModel2 viewModel, String str, int flags) {
        this.variant = 0;
        this.modifier = modifier;
        this.scope = scope;
        this.first = viewState;
        this.second = payload;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.foundationState = foundationState;
        this.third = viewModel;
        this.fourth = str;
        this.flags = flags;
    }

    /**
     * The single Function1 goes to third and the last Function0 to fourth, which the default
     * branch reads back in that order.
     */
    public ScreenLambda2(l0.p_2 modifier, dn.C_2 scope, E1_2 state, O1_2 sheetState, F0_2 foundationState, Function1 function1, Function0 onFirst, Function0 onSecond, Function0 function03, int flags) {
        this.variant = 1;
        this.modifier = modifier;
        this.scope = scope;
        this.first = state;
        this.second = sheetState;
        this.foundationState = foundationState;
        this.third = function1;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.fourth = function03;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Z.p_2 composer = (Z.p_2) obj;
        switch (this.variant) {
            case 0:
                AccountScreens.showScreenContent(this.modifier, this.scope, (SignUpViewState) this.first, (CreateAccountPayload.Default) this.second, this.onFirst, this.onSecond, this.foundationState, (SignUpViewModel2) this.third, (String) this.fourth, composer, Z.b_2.t(this.flags | 1));
                return Unit.INSTANCE;
            // Any variant other than 0 lands here, and the only such value the constructors set is
            // 1.
            default:
                ComposeScreens.ProductStateContent(this.modifier, this.scope, (E1_2) this.first, (O1_2) this.second, this.foundationState, (Function1) this.third, this.onFirst, this.onSecond, (Function0) this.fourth, composer, Z.b_2.t(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
