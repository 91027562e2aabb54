/*
 * Resolves dependencies from a Koin scope on demand. Each instance pairs a scope with an integer
 * id, and invoke() maps that id to a Kotlin class and asks the scope for it, with no qualifier and
 * no parameters. Nothing is resolved at construction. The lookup runs again on every invoke()
 * call, so whether a shared or a fresh instance comes back follows the scope's own definition for
 * that class. The id alone picks the type, so it must agree with whoever builds the factory.
 */
package app.di13;

import featureflags.FeatureFlagStore;
import analytics.event.CompositeAnalyticsListener;
import session.LocaleSource;
import app.model.PrimaryHolder;
import app.navigation.Navigator;
import app.market.MarketConfigRepository;
import org.koin.core.scope.Scope;
import app.account.AccountRepository;
import account.profile.CheckoutViewModelFactory;
import account.profile.MarketLoader;
import account.profile.SnaVerifier;
import app.home.cards.HomeCardsRepository;
import app.session2.SessionClock;
import app.device.DeviceInfo;
import auth.AuthRepository;
import kotlinx.serialization.json.Json;
import analytics.AnalyticsTracker;
import app.market4.MarketConfigurations;
import account.profile.PaymentResultModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class LazyDefinitionFactory implements Function0 {

    /**
     * Fixed for the lifetime of the instance. Ids 0 to 28 have their own cases; any other value,
     * negative included, falls to the default branch.
     */
    public final int id;
    /**
     * The scope queried on each invoke(). The factory holds no other state.
     */
    public final Scope container;

    public LazyDefinitionFactory(Scope obj, int id) {
        this.id = id;
        this.container = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Waits for PushPermissionHolder, which exists nowhere.
                // return this.container.get(Reflection.getOrCreateKotlinClass(PushPermissionHolder.class), null, null);
                return Unit.INSTANCE;

            case 1:
                // Waits for HomeState, which exists nowhere.
                // return this.container.get(Reflection.getOrCreateKotlinClass(HomeState.class), null, null);
                return Unit.INSTANCE;

            case 2:
                // Waits for PreferenceStore, which exists nowhere.
                // return this.container.get(Reflection.getOrCreateKotlinClass(PreferenceStore.class), null, null);
                return Unit.INSTANCE;

            case 3:
                // Ids 3 and 11 both resolve LocaleSource, so either id gives the same lookup.
                return this.container.get(Reflection.getOrCreateKotlinClass(LocaleSource.class), null, null);

            case 4:
                return this.container.get(Reflection.getOrCreateKotlinClass(HomeCardsRepository.class), null, null);

            case 5:
                return this.container.get(Reflection.getOrCreateKotlinClass(MarketConfigurations.class), null, null);

            case 6:
                return this.container.get(Reflection.getOrCreateKotlinClass(Navigator.class), null, null);

            case 7:
                return this.container.get(Reflection.getOrCreateKotlinClass(CheckoutViewModelFactory.class), null, null);

            case 8:
                // Waits for SettingsRepository, which exists nowhere.
                // return this.container.get(Reflection.getOrCreateKotlinClass(SettingsRepository.class), null, null);
                return Unit.INSTANCE;

            case 9:
                // Ids 9 and 21 resolve the same class, as do 7 and 24, and 22 and 28.
                return this.container.get(Reflection.getOrCreateKotlinClass(CompositeAnalyticsListener.class), null, null);

            case 10:
                return this.container.get(Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, null);

            case 11:
                return this.container.get(Reflection.getOrCreateKotlinClass(LocaleSource.class), null, null);

            case 12:
                return this.container.get(Reflection.getOrCreateKotlinClass(PrimaryHolder.class), null, null);

            case 13:
                return this.container.get(Reflection.getOrCreateKotlinClass(MarketLoader.class), null, null);

            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                // The five ids 14 through 18 all share this one Json lookup.
                return this.container.get(Reflection.getOrCreateKotlinClass(Json.class), null, null);

            case 19:
                return this.container.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null);

            case 20:
                return this.container.get(Reflection.getOrCreateKotlinClass(SessionClock.class), null, null);

            case 21:
                return this.container.get(Reflection.getOrCreateKotlinClass(CompositeAnalyticsListener.class), null, null);

            case 22:
                return this.container.get(Reflection.getOrCreateKotlinClass(AccountRepository.class), null, null);

            case 23:
                return this.container.get(Reflection.getOrCreateKotlinClass(MarketConfigRepository.class), null, null);

            case 24:
                return this.container.get(Reflection.getOrCreateKotlinClass(CheckoutViewModelFactory.class), null, null);

            case 25:
                return this.container.get(Reflection.getOrCreateKotlinClass(FeatureFlagStore.class), null, null);

            case 26:
                return this.container.get(Reflection.getOrCreateKotlinClass(SnaVerifier.class), null, null);

            case 27:
                return this.container.get(Reflection.getOrCreateKotlinClass(PaymentResultModule.class), null, null);

            case 28:
                return this.container.get(Reflection.getOrCreateKotlinClass(AccountRepository.class), null, null);

            // Takes every id not listed above, for example 29 or -1, and resolves AuthRepository
            // instead of failing.
            default:
                return this.container.get(Reflection.getOrCreateKotlinClass(AuthRepository.class), null, null);
        }
    }
}
