/*
 * Navigation destination bodies that share one Function4 shape: each invoke receives an animation
 * scope, a back-stack entry, a Composer and an Integer, and the class id fixed at construction
 * picks which screen to render. Every branch first hands the Integer, the scope and the entry,
 * with their labels, to MiscUtils.validateArgs. It then either decodes the entry into a typed
 * NavigatorDestination through NavArgs.toRoute and passes its fields on, or renders a screen that
 * needs no route data. The stored modifier reaches each screen; in four branches it is first
 * passed through a_2.n with ComparisonsKt.P of the composer. Each screen call gets 0 for its
 * trailing int arguments.
 */
package app.navigation.screens;

import app.util.MiscUtils;

import app.bag6.CategoriesScreenKt;

import app.callbacks.ProductDetailScreenKt;

import app.common.DividerKt;

import app.home.cards2.ComposeScreens;

import app.runtime.state.Composer;

import app.ui.compose2.AccountScreens;

import app.wallet.ui.FooterKt;

import app.shared.ui.NavArgs;

import app.special.StringResources;

import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload;
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload;
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

import kotlin.Unit;
import app.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Reflection;

import app.pagecache.Modifier;

import androidx.compose.foundation.layout.a_2;

import navigation.NavBackStackEntry;

import animation.NavAnimationScope;

public final class DestinationContent implements Function4 {
    /**
     * Chooses the branch in invoke: 0 through 5 select fixed screens, and any other value falls to
     * the OTP verification branch.
     */
    public final int $r8$classId;
    public final Modifier modifier;

    public DestinationContent(Modifier modifier, int i) {
        this.$r8$classId = i;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.$r8$classId) {
            case 0:
                NavAnimationScope navAnimationScope = (NavAnimationScope) obj;
                NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
                Composer composer = (Composer) obj3;
                Integer intValue = (Integer) obj4;
                // The label strings vary by branch: "$this$composableModel" in cases 1 and 4, and
                // "it" in the branches that ignore the entry. Each label is passed alongside the
                // value it names.
                MiscUtils.validateArgs(intValue, navAnimationScope, "$this$composable", navBackStackEntry, "navBackStackEntry");
                // The bag id comes from the decoded CategoriesScreenDestination, and a back-stack
                // entry for a different route type would fail the cast.
                CategoriesScreenKt.ShoppingBagScreen(this.modifier, ((NavigatorDestination.CategoriesScreenDestination) NavArgs.toRoute(navBackStackEntry, Reflection.a.b(NavigatorDestination.CategoriesScreenDestination.class))).getBagId(), composer, 0);
                return Unit.INSTANCE;
            case 1:
                NavAnimationScope navAnimationScope2 = (NavAnimationScope) obj;
                NavBackStackEntry navBackStackEntry2 = (NavBackStackEntry) obj2;
                Composer composer2 = (Composer) obj3;
                Integer intValue2 = (Integer) obj4;
                MiscUtils.validateArgs(intValue2, navAnimationScope2, "$this$composableModel", navBackStackEntry2, "navBackStackEntry");
                // Sku, footer visibility and product availability are read from one decoded
                // destination and passed in that order to ProductRoute.
                NavigatorDestination.ProductDetailsScreenDestination productDetailsScreenDestination = (NavigatorDestination.ProductDetailsScreenDestination) NavArgs.toRoute(navBackStackEntry2, Reflection.a.b(NavigatorDestination.ProductDetailsScreenDestination.class));
                String str = productDetailsScreenDestination.getSku();
                boolean showFooter = productDetailsScreenDestination.getShowFooter();
                boolean productAvailable = productDetailsScreenDestination.isProductAvailable();
                ProductDetailScreenKt.ProductRoute(this.modifier, str, showFooter, productAvailable, composer2, 0);
                return Unit.INSTANCE;
            case 2:
                NavAnimationScope navAnimationScope3 = (NavAnimationScope) obj;
                NavBackStackEntry navBackStackEntry3 = (NavBackStackEntry) obj2;
                Composer composer3 = (Composer) obj3;
                Integer intValue3 = (Integer) obj4;
                MiscUtils.validateArgs(intValue3, navAnimationScope3, "$this$composable", navBackStackEntry3, "it");
                // This branch and case 3 read nothing from the route, rendering Footer or Divider
                // with the adjusted modifier only.
                FooterKt.Footer(a_2.n(this.modifier, ComparisonsKt.P(composer3), 0.0f, 2), composer3, 0);
                return Unit.INSTANCE;
            case 3:
                NavAnimationScope navAnimationScope4 = (NavAnimationScope) obj;
                NavBackStackEntry navBackStackEntry4 = (NavBackStackEntry) obj2;
                Composer composer4 = (Composer) obj3;
                Integer intValue4 = (Integer) obj4;
                MiscUtils.validateArgs(intValue4, navAnimationScope4, "$this$composable", navBackStackEntry4, "it");
                DividerKt.Divider(a_2.n(this.modifier, ComparisonsKt.P(composer4), 0.0f, 2), composer4, 0);
                return Unit.INSTANCE;
            case 4:
                NavAnimationScope navAnimationScope5 = (NavAnimationScope) obj;
                NavBackStackEntry navBackStackEntry5 = (NavBackStackEntry) obj2;
                Composer composer5 = (Composer) obj3;
                Integer intValue5 = (Integer) obj4;
                MiscUtils.validateArgs(intValue5, navAnimationScope5, "$this$composableModel", navBackStackEntry5, "navBackStackEntry");
                // Same decoding pattern as case 0, but only the sku of a
                // MenuProductDetailsDestination is forwarded.
                ComposeScreens.MenuProductDetailsRoute(this.modifier, ((NavigatorDestination.MenuProductDetailsDestination) NavArgs.toRoute(navBackStackEntry5, Reflection.a.b(NavigatorDestination.MenuProductDetailsDestination.class))).getSku(), composer5, 0);
                return Unit.INSTANCE;
            case 5:
                NavAnimationScope navAnimationScope6 = (NavAnimationScope) obj;
                NavBackStackEntry navBackStackEntry6 = (NavBackStackEntry) obj2;
                Composer composer6 = (Composer) obj3;
                Integer intValue6 = (Integer) obj4;
                MiscUtils.validateArgs(intValue6, navAnimationScope6, "$this$composable", navBackStackEntry6, "it");
                // ResourcesScreen takes two trailing int arguments, both 0 here, unlike the single
                // 0 passed elsewhere.
                StringResources.ResourcesScreen(a_2.n(this.modifier, ComparisonsKt.P(composer6), 0.0f, 2), composer6, 0, 0);
                return Unit.INSTANCE;
            // Reached for every class id outside 0 to 5.
            default:
                NavAnimationScope navAnimationScope7 = (NavAnimationScope) obj;
                NavBackStackEntry navBackStackEntry7 = (NavBackStackEntry) obj2;
                Composer composer7 = (Composer) obj3;
                Integer intValue7 = (Integer) obj4;
                MiscUtils.validateArgs(intValue7, navAnimationScope7, "$this$composable", navBackStackEntry7, "navBackStackEntry");
                NavigatorDestination.OTPVerificationDestination oTPVerificationDestination = (NavigatorDestination.OTPVerificationDestination) NavArgs.toRoute(navBackStackEntry7, Reflection.a.b(NavigatorDestination.OTPVerificationDestination.class));
                CreateAccountPayload.Default createAccountBody = oTPVerificationDestination.getCreateAccountBody();
                SignInBodyPayload.SignIn signInBody = oTPVerificationDestination.getSignInBody();
                String phoneNo = oTPVerificationDestination.getPhoneNo();
                boolean mobileMismatch = oTPVerificationDestination.getMobileMismatch();
                // Blank phone numbers are normalized: an empty string becomes null, so the screen
                // sees one absent value for both null and empty, while a non-empty number passes
                // unchanged.
                if (phoneNo == null || phoneNo.length() == 0) {
                    phoneNo = null;
                }
                // Both payloads are forwarded as decoded, together with the mismatch flag, without
                // checking which one is present.
                AccountScreens.OtpVerificationScreen(a_2.n(this.modifier, ComparisonsKt.P(composer7), 0.0f, 2), createAccountBody, signInBody, phoneNo, mobileMismatch, composer7, 0);
                return Unit.INSTANCE;
        }
    }
}
