/*
 * Destination bodies for two ingredient screens that share the same inputs: a modifier, a
 * view-model store owner and a navigation controller captured at construction. invoke casts all
 * four arguments before branching and checks them through MiscUtils.validateArgs. It then decodes
 * the back-stack entry to read a sku and renders either ProductSheet or MenuIngredientsRoute with
 * the captured values and that sku.
 */
package app.navigation.screens;

import app.util.MiscUtils;

import app.callbacks.ProductSheetRoute;

import androidx.lifecycle.o0_2;

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Reflection;

import app.pagecache.Modifier;

import app.home.cards2.MenuIngredientsRouteKt;

import navigation.NavController;
import navigation.NavBackStackEntry;

import animation.NavAnimationScope;

import app.runtime.state.Composer;

import app.shared.ui.NavArgs;

public final class IngredientsScreenContent implements Function4 {
    public final int $r8$classId;
    public final Modifier modifier;
    public final NavController navState;
    public final o0_2 viewModelStore;

    /**
     * The argument order differs from the field order: the store owner comes second, the
     * controller third and the class id last.
     */
    public IngredientsScreenContent(Modifier modifier, o0_2 viewModelStoreOwner, NavController navController, int i) {
        this.$r8$classId = i;
        this.modifier = modifier;
        this.viewModelStore = viewModelStoreOwner;
        this.navState = navController;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The casts run before the switch, so a wrongly typed argument fails with
        // ClassCastException in either branch.
        int i = this.$r8$classId;
        NavAnimationScope navAnimationScope = (NavAnimationScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        Integer intValue = (Integer) obj4;
        switch (i) {
            case 0:
                MiscUtils.validateArgs(intValue, navAnimationScope, "$this$composable", navBackStackEntry, "navBackStackEntry");
                String str = ((NavigatorDestination.IngredientsScreenDestination) NavArgs.toRoute(navBackStackEntry, Reflection.a.b(NavigatorDestination.IngredientsScreenDestination.class))).getSku();
                ProductSheetRoute.ProductSheet(this.modifier, this.viewModelStore, this.navState, str, composer, 0);
                return Unit.INSTANCE;
            // Any class id other than 0 selects the menu variant, which decodes
            // MenuIngredientsScreenDestination instead of IngredientsScreenDestination.
            default:
                MiscUtils.validateArgs(intValue, navAnimationScope, "$this$composable", navBackStackEntry, "navBackStackEntry");
                String str2 = ((NavigatorDestination.MenuIngredientsScreenDestination) NavArgs.toRoute(navBackStackEntry, Reflection.a.b(NavigatorDestination.MenuIngredientsScreenDestination.class))).getSku();
                MenuIngredientsRouteKt.MenuIngredientsRoute(this.modifier, this.viewModelStore, this.navState, str2, composer, 0);
                return Unit.INSTANCE;
        }
    }
}
