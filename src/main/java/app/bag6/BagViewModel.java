/*
 * Holds every collaborator of a screen whose state type is CategoriesUiState and exposes that
 * state as uiState. The constructor only stores its arguments, derives uiState from the given
 * state holder, and reports a MenuDisplayed event. BagScreenAction reads the navigator field to
 * open the bag screen and passes the whole view model to onScreenShown.
 */
package app.bag6;

import analytics.event.EventCallback;

import pickup.MenuDisplayed;

import androidx.lifecycle.ViewModel;

import app.bag4.BagDataSource;
import app.bag2.BagRepository;
import app.bag4.CartRepository;
import app.bag4.SessionRepository;
import app.bag4.SubscriptionViewModel;

import app.localisation.TranslationResolver;

import app.shops.BusyFlag;
import app.shops.CategoryRepository;

import app.state.StateHolder;

import eligibility.EligibilityCheck;

import kotlinx.coroutines.flow.StateFlow;

import product.ProductRepository;

import app.navigation.Navigator;

public final class BagViewModel extends ViewModel {
    public final SessionRepository sessionRepository;
    public final Navigator navigator;
    public final BagRepository bagRepository;
    public final SubscriptionViewModel subscriptionViewModel;
    public final EventCallback eventCallback;
    public final BusyFlag busyFlag;
    public final CartRepository cartRepository;
    public final CategoryRepository categoryRepository;
    public final BagDataSource bagDataSource;
    public final EligibilityCheck eligibilityCheck;
    public final TranslationResolver translationResolver;
    public final ProductRepository productRepository;
    /**
     * Writable source of the screen state; uiState is built from this same holder in the
     * constructor.
     */
    public final StateHolder<CategoriesUiState> stateHolder;
    public final StateFlow<CategoriesUiState> uiState;

    public BagViewModel(SessionRepository sessionRepository, Navigator navigator, BagRepository bagRepository, SubscriptionViewModel subscriptionViewModel, EventCallback eventCallback, BusyFlag busyFlag, CartRepository cartRepository, CategoryRepository categoryRepository, BagDataSource bagDataSource, EligibilityCheck eligibilityCheck, TranslationResolver translationResolver, ProductRepository productRepository, StateHolder<CategoriesUiState> stateHolder) {
        this.sessionRepository = sessionRepository;
        this.navigator = navigator;
        this.bagRepository = bagRepository;
        this.subscriptionViewModel = subscriptionViewModel;
        this.eventCallback = eventCallback;
        this.busyFlag = busyFlag;
        this.cartRepository = cartRepository;
        this.categoryRepository = categoryRepository;
        this.bagDataSource = bagDataSource;
        this.eligibilityCheck = eligibilityCheck;
        this.translationResolver = translationResolver;
        this.productRepository = productRepository;
        this.stateHolder = stateHolder;
        // Built once from the constructor argument; the field is final, so every observer shares
        // this one flow.
        this.uiState = CategoriesStateKt.readOnly(stateHolder);
        // Sent from the constructor, so MenuDisplayed is reported once per view model instance, at
        // creation, however many times the screen is later shown or refreshed.
        eventCallback.accept(MenuDisplayed.INSTANCE);
    }
}
