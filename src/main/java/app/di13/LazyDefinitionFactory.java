package app.di13;

import featureflags.FeatureFlagStore;
import analytics.event.CompositeAnalyticsListener;
import session.LocaleSource;
import app.model.PrimaryHolder;
import preferences.PreferenceStore;
import app.navigation.Navigator;
import app.market.MarketConfigRepository;
import push.PushPermissionHolder;
import scope.Scope2;
import app.account.AccountRepository;
import account.profile.CheckoutViewModelFactory;
import account.profile.MarketLoader;
import account.profile.PaymentResultModule;
import account.profile.SnaVerifier;
import app.home.cards.HomeCardsRepository;
import app.home4.HomeState;
import app.session2.SessionClock;
import device.DeviceInfo;
import auth.AuthRepository;
import settings.SettingsRepository;
import json.JsonCodec;
import app.config6.AnalyticsTracker;
import app.market4.MarketConfigurations;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

/**
 * One Function0 serves many lazy lookups. The id given at construction picks which type each
 * invoke call asks the container for.
 */
public final class LazyDefinitionFactory implements Function0 {

    public final int id;
    public final Scope2 container;

    /**
     * The id is fixed for the life of the object. Only ids 0 to 28 have their own branch, and any
     * other int falls through to the default.
     */
    public LazyDefinitionFactory(Scope2 obj, int id) {
        this.id = id;
        this.container = obj;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached here, so every invoke call goes back to the container for the type.
        switch (this.id) {
            case 0:
                return this.container.get(Reflection.a.b(PushPermissionHolder.class), null, null);

            case 1:
                return this.container.get(Reflection.a.b(HomeState.class), null, null);

            case 2:
                return this.container.get(Reflection.a.b(PreferenceStore.class), null, null);

            // Ids 3 and 11 fetch the same LocaleSource type. In the same way, 9 and 21, 7 and 24,
            // and 22 and 28 each share one type.
            case 3:
                return this.container.get(Reflection.a.b(LocaleSource.class), null, null);

            case 4:
                return this.container.get(Reflection.a.b(HomeCardsRepository.class), null, null);

            case 5:
                return this.container.get(Reflection.a.b(MarketConfigurations.class), null, null);

            case 6:
                return this.container.get(Reflection.a.b(Navigator.class), null, null);

            case 7:
                return this.container.get(Reflection.a.b(CheckoutViewModelFactory.class), null, null);

            case 8:
                return this.container.get(Reflection.a.b(SettingsRepository.class), null, null);

            case 9:
                return this.container.get(Reflection.a.b(CompositeAnalyticsListener.class), null, null);

            case 10:
                return this.container.get(Reflection.a.b(DeviceInfo.class), null, null);

            case 11:
                return this.container.get(Reflection.a.b(LocaleSource.class), null, null);

            case 12:
                return this.container.get(Reflection.a.b(PrimaryHolder.class), null, null);

            case 13:
                return this.container.get(Reflection.a.b(MarketLoader.class), null, null);

            // Ids 14 through 18 all resolve JsonCodec, so changing this branch changes all five.
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                return this.container.get(Reflection.a.b(JsonCodec.class), null, null);

            case 19:
                return this.container.get(Reflection.a.b(AnalyticsTracker.class), null, null);

            case 20:
                return this.container.get(Reflection.a.b(SessionClock.class), null, null);

            case 21:
                return this.container.get(Reflection.a.b(CompositeAnalyticsListener.class), null, null);

            case 22:
                return this.container.get(Reflection.a.b(AccountRepository.class), null, null);

            case 23:
                return this.container.get(Reflection.a.b(MarketConfigRepository.class), null, null);

            case 24:
                return this.container.get(Reflection.a.b(CheckoutViewModelFactory.class), null, null);

            case 25:
                return this.container.get(Reflection.a.b(FeatureFlagStore.class), null, null);

            case 26:
                return this.container.get(Reflection.a.b(SnaVerifier.class), null, null);

            case 27:
                return this.container.get(Reflection.a.b(PaymentResultModule.class), null, null);

            case 28:
                return this.container.get(Reflection.a.b(AccountRepository.class), null, null);

            // This branch covers every id not listed above, negatives included, and returns
            // AuthRepository instead of throwing.
            default:
                return this.container.get(Reflection.a.b(AuthRepository.class), null, null);
        }
    }
}
