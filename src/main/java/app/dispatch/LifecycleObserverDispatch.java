package app.dispatch;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.internal.measurement.E1_2;

import java.util.ArrayList;

import app.subscription5.ReactivationViewModel;

import app.barista.ProductDetailsViewModel;

import app.barista.ProductDetailsViewState;

import app.di5.LoadedState;

import app.foreground.ForegroundTracker;

import app.menu.model.Product;

import app.dorrarex.SelectShopViewModel;

import analytics.event.CompositeAnalyticsListener;

import analytics.event.ScreenViewEvent;

import analytics.events.IngredientsDisplayedEvent;

import analytics.AnalyticsEvents;

/**
 * One LifecycleEventObserver shared by several owners. The id picks both the cast applied to
 * target and the reaction, so a wrong pairing fails with ClassCastException on the first event.
 */
public final class LifecycleObserverDispatch implements LifecycleEventObserver {
    public final int id;
    public final Object target;

    public LifecycleObserverDispatch(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (this.id) {
            case 0:
                MessageSessionHolder messageSessionHolder = (MessageSessionHolder) this.target;
                // The holder's state is recorded on every event, even while no session exists.
                messageSessionHolder.lifecycleState = event.getTargetState();
                if (messageSessionHolder.session != null) {
                    // The entries are iterated through the result of n1 rather than the live list
                    // itself.
                    for (x2.i_2 entry : (ArrayList<x2.i_2>) Vl.e_2.n1(messageSessionHolder.entries)) {
                        SavedStateHolder savedStateHolder = entry.h;
                        savedStateHolder.lifecycleState = event.getTargetState();
                        // Each entry receives the new target state before updateState runs, so the
                        // update reads the current state.
                        savedStateHolder.updateState();
                    }
                    return;
                }
                return;
            case 1:
                ProductDetailsViewModel productDetailsViewModel = (ProductDetailsViewModel) this.target;
                if (event == Lifecycle.Event.ON_CREATE) {
                    // Only a LoadedState carrying a Product emits the event; loading, error or
                    // null data are ignored silently.
                    E1_2 state = ((ProductDetailsViewState) productDetailsViewModel.uiState.a.getValue()).productData;
                    LoadedState loadedState = state instanceof LoadedState ? (LoadedState) state : null;
                    Product product = loadedState != null ? (Product) loadedState.data : null;
                    if (product != null) {
                        productDetailsViewModel.analytics.track(new IngredientsDisplayedEvent(product.name));
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ForegroundTracker foregroundTracker = (ForegroundTracker) this.target;
                // Only START and STOP change the flag, so any other event leaves the previous
                // value in place.
                if (event == Lifecycle.Event.ON_START) {
                    foregroundTracker.inForeground = true;
                    return;
                } else {
                    if (event == Lifecycle.Event.ON_STOP) {
                        foregroundTracker.inForeground = false;
                        return;
                    }
                    return;
                }
            case 3:
                SelectShopViewModel selectShopViewModel = (SelectShopViewModel) this.target;
                if (event == Lifecycle.Event.ON_CREATE) {
                    // Shops are loaded once per ON_CREATE of the owner.
                    selectShopViewModel.loadPickupShops();
                    return;
                }
                return;
            default:
                // Every id above 3 is treated as the reactivation screen.
                ReactivationViewModel reactivationViewModel = (ReactivationViewModel) this.target;
                if (event == Lifecycle.Event.ON_START) {
                    ((CompositeAnalyticsListener) reactivationViewModel.analytics.b).onEvent(new ScreenViewEvent(AnalyticsEvents.screenName("reactivate subscription", "subscription")));
                    return;
                }
                return;
        }
    }
}
