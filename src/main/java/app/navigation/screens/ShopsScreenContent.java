/*
 * Destination bodies that open the shop search screen in two modes, both using the navigation
 * controller and the Places autocomplete session token captured at construction. The class id
 * picks the mode. Each mode passes null for the first and fourth arguments of
 * ShopsScreen.showShopSearch and supplies its own two boolean flags and its own fixed final int.
 */
package app.navigation.screens;

import app.util.MiscUtils;

import app.runtime.state.Composer;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

import app.shared.ui.NavArgs;

import app.map.ShopsScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Reflection;

import navigation.NavController;
import navigation.NavBackStackEntry;

import animation.NavAnimationScope;

public final class ShopsScreenContent implements Function4 {
    public final int $r8$classId;
    public final NavController navState;
    /**
     * Shared by both branches, so the two modes use the same autocomplete session token instance.
     */
    public final AutocompleteSessionToken sessionToken;

    public ShopsScreenContent(NavController navController, AutocompleteSessionToken autocompleteSessionToken, int i) {
        this.$r8$classId = i;
        this.navState = navController;
        this.sessionToken = autocompleteSessionToken;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.$r8$classId) {
            case 0:
                NavAnimationScope navAnimationScope = (NavAnimationScope) obj;
                NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
                Composer composer = (Composer) obj3;
                Integer intValue = (Integer) obj4;
                // Class id 0 reads no route data: both booleans are fixed to true, and the entry
                // is labeled "it".
                MiscUtils.validateArgs(intValue, navAnimationScope, "$this$composableModel", navBackStackEntry, "it");
                ShopsScreen.showShopSearch(null, this.navState, this.sessionToken, null, true, true, composer, 221184);
                return Unit.INSTANCE;
            default:
                NavAnimationScope navAnimationScope2 = (NavAnimationScope) obj;
                NavBackStackEntry navBackStackEntry2 = (NavBackStackEntry) obj2;
                Composer composer2 = (Composer) obj3;
                Integer intValue2 = (Integer) obj4;
                // Any other class id decodes a ShopsDestination so its click-and-collect setting
                // can drive the last boolean, while the boolean before it is fixed to false.
                MiscUtils.validateArgs(intValue2, navAnimationScope2, "$this$composableModel", navBackStackEntry2, "navBackStackEntry");
                NavigatorDestination.ShopsDestination shopsDestination = (NavigatorDestination.ShopsDestination) NavArgs.toRoute(navBackStackEntry2, Reflection.a.b(NavigatorDestination.ShopsDestination.class));
                ShopsScreen.showShopSearch(null, this.navState, this.sessionToken, null, false, shopsDestination.getClickAndCollectEnabled(), composer2, 24576);
                return Unit.INSTANCE;
        }
    }
}
