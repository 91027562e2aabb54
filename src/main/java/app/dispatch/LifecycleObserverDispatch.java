/*
 * Lifecycle observer that runs one of three view-model reactions, picked by id, when its owner
 * reaches a set lifecycle event. Id 1 reports an ingredients-displayed analytics event for the
 * loaded product on ON_CREATE. Id 3 loads pickup shops on ON_CREATE. Every other id records a
 * reactivate-subscription screen view on ON_START. target is held as Object and cast inside each
 * branch, so it must match the view-model type its id expects.
 */
package app.dispatch;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.internal.measurement.E1_2;

import app.subscription5.ReactivationViewModel;

import app.barista.ProductDetailsViewModel;

import app.barista.ProductDetailsViewState;

import app.di5.LoadedState;

import app.menu.model.Product;

import app.dorrarex.SelectShopViewModel;

import analytics.event.CompositeAnalyticsListener;

import analytics.event.ScreenViewEvent;

import analytics.events.IngredientsDisplayedEvent;

import analytics.AnalyticsEvents;

public final class LifecycleObserverDispatch implements LifecycleEventObserver {
    /**
     * Set at construction; it decides both the type target is cast to and which event triggers
     * work.
     */
    public final int id;
    public final Object target;

    public LifecycleObserverDispatch(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Ids 0 (NavController's own lifecycle observer, which navigation runs) and 2 (a foreground
        // tracker that exists nowhere) are not built.
        switch (this.id) {
            case 1:
                ProductDetailsViewModel productDetailsViewModel = (ProductDetailsViewModel) this.target;
                // Only ON_CREATE does anything here; every other event returns with no effect.
                if (event == Lifecycle.Event.ON_CREATE) {
                    // Reads the current UI state value once, at the moment the event arrives.
                    E1_2 state = productDetailsViewModel.getUiState().getValue().getProductData();
                    LoadedState loadedState = state instanceof LoadedState ? (LoadedState) state : null;
                    // The product is found only when the product data is a LoadedState; in any
                    // other state both loadedState and product stay null, and no event is sent.
                    Product product = loadedState != null ? (Product) loadedState.getData() : null;
                    if (product != null) {
                        // The event is passed to the view model's callback and carries only the
                        // product name.
                        productDetailsViewModel.getEventCallback().accept(new IngredientsDisplayedEvent(product.getName()));
                        return;
                    }
                    return;
                }
                return;
            case 3:
                SelectShopViewModel selectShopViewModel = (SelectShopViewModel) this.target;
                if (event == Lifecycle.Event.ON_CREATE) {
                    // Only ON_CREATE triggers the shop load, so this branch runs once for each
                    // creation of the owner.
                    selectShopViewModel.loadPickupShops();
                    return;
                }
                return;
            default:
                // Every id other than 1 and 3 arrives here, so for those ids target must be a
                // ReactivationViewModel or the cast throws.
                ReactivationViewModel reactivationViewModel = (ReactivationViewModel) this.target;
                // ON_START fires each time the owner starts again, so this screen view is reported
                // on every return to the foreground, not only the first.
                if (event == Lifecycle.Event.ON_START) {
                    reactivationViewModel.getAnalytics().getTracker().onEvent(new ScreenViewEvent(AnalyticsEvents.INSTANCE.screenName("reactivate subscription", "subscription")));
                    return;
                }
                return;
        }
    }
}
