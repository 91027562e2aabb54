/*
 * Packs three screen entry points into one two-argument composable function that captures a
 * modifier, a navigation controller and a route string. The int field named invoke selects the
 * path: 0 renders OrderAgainScreen directly, 1 obtains a ProductDetailsViewModel and renders
 * ProductSheetBody, and any other value obtains a MenuProductDetailsViewModel and renders
 * MenuIngredientsContent. Both view-model paths look up the store owner and scope from the
 * composition, create the model inside a replaceable group, then call the body with zero flags.
 */
package app.compose.lambda;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import app.barista.ProductDetailsViewModel;
import app.callbacks.ProductSheetRoute;
import app.client.AppUtils;
import app.home.cards2.MenuIngredientsRouteKt;
import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import app.pagecache.Modifier;

import helpers.ViewModelStoreHelper;

import owners.StoreOwnerLocal;

import scopes.ScopeLocal;

import viewmodel.creation.CreationExtras;

import navigation.NavController;

import app.home5.MenuProductDetailsViewModel;

import app.home2.Scope2;

public final class ViewModelLambda implements Function2 {
    public final int invoke;
    public final Modifier navigator;
    public final NavController owner;
    public final String route;

    /**
     * This constructor always yields the OrderAgainScreen path: its int argument is ignored and
     * the selector is set to 0.
     */
    public ViewModelLambda(Modifier nav, NavController owner, String rt, int ign) {
        invoke = 0;
        navigator = nav;
        this.owner = owner;
        route = rt;
    }

    /**
     * Here the int argument becomes the selector, while the byte is never read.
     */
    public ViewModelLambda(Modifier nav, NavController owner, String rt, int ign, byte type) {
        invoke = ign;
        navigator = nav;
        this.owner = owner;
        route = rt;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        int mask;
        String rt;
        Modifier nav;
        switch (invoke) {
            case 0: {
                Composer composer = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                mask = 1;
                // Case 0 ignores the incoming flags and always passes updateChangedFlags(1).
                int changedFlags = ComposerUtils.updateChangedFlags(mask);
                OrderAgainScreenKt.OrderAgainScreen(navigator, owner, route, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                mask = 1;
                // shouldExecute gets false as its first argument only when the low two bits of
                // changed equal 2; for example changed 2 gives false, while 3 or 0 gives true. If
                // it declines, skipToGroupEnd skips the whole body.
                if (composer.shouldExecute((changed & 3) != 2, mask & changed)) {
                    composer.startReplaceableGroup(-1614864554);
                    ViewModelStoreOwner storeOwner = StoreOwnerLocal.current(composer);
                    // Without a store owner in the composition no view model can be created, so
                    // this stops with IllegalStateException.
                    if (storeOwner == null) {
                        throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    }
                    CreationExtras ext = ViewModelStoreHelper.creationExtras(storeOwner);
                    Scope2 scope = ScopeLocal.current(composer);
                    ViewModel vm = AppUtils.createViewModel(Reflection.a.b(ProductDetailsViewModel.class), storeOwner.getViewModelStore(), ext, scope);
                    // The group opened above closes before the body runs, so it brackets only the
                    // view-model lookup.
                    composer.endGroup(false);
                    rt = route;
                    nav = navigator;
                    NavController controller = owner;
                    ProductSheetRoute.ProductSheetBody(nav, controller, (ProductDetailsViewModel) vm, rt, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default:
                break;
        }
        // Default path for any selector other than 0 or 1; it mirrors case 1 but builds a
        // MenuProductDetailsViewModel and renders MenuIngredientsContent.
        Composer composer = (Composer) obj;
        changed = ((Integer) obj2).intValue();
        mask = 1;
        if (composer.shouldExecute((changed & 3) != 2, mask & changed)) {
            composer.startReplaceableGroup(-1614864554);
            ViewModelStoreOwner storeOwner = StoreOwnerLocal.current(composer);
            if (storeOwner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            CreationExtras ext = ViewModelStoreHelper.creationExtras(storeOwner);
            Scope2 scope = ScopeLocal.current(composer);
            ViewModel vm = AppUtils.createViewModel(Reflection.a.b(MenuProductDetailsViewModel.class), storeOwner.getViewModelStore(), ext, scope);
            composer.endGroup(false);
            rt = route;
            nav = navigator;
            NavController controller = owner;
            MenuIngredientsRouteKt.MenuIngredientsContent(nav, controller, (MenuProductDetailsViewModel) vm, rt, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
