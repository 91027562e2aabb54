package app.di.modules

import com.google.android.play.core.review.ReviewManagerFactory
import account.calls.AccountRepository
import account.profile.ProfileFetcher
import account.session.InMemorySession
import account.session.SessionStore
import app.model.SecondaryHolder
import android.content.Context
import app.account.AccountDataSource
import app.analytics.AnalyticsEventHandler
import analytics.event.CompositeAnalyticsListener
import featureflags.FeatureFlagStore
import app.model.LocaleChecker
import session.LocaleSource
import app.rewards3.RewardsDataSource
import app.localisation.TranslationResolver
import app.cards.mapper.CardObjMapper
import app.market.MarketConfigRepository
import app.selvevan.model.SelveVanViewState
import app.rewards4.DualRewardsStore
import app.rewards2.InMemoryRewardsRepository as RewardsCache
import app.rewards2.RewardsRepository
import app.subscription4.SubscriptionRepository as RewardsStore
import app.subscription3.SubscriptionPrefs
import app.session2.SessionClock
import app.shop.repository.DataStoreShopCache
import app.shop.repository.InMemoryShopCache
import app.shop.repository.ShopRepository
import app.state.StateHolder
import app.subscription.ClickAndCollectChecker
import app.subscription.GetSubscriptionUseCase
import app.subscription.InvoicesFetcher
import app.subscription.NotificationStore
import app.subscription.PauseEligibilityChecker
import app.subscription.PauseMapper
import app.subscription.PaymentSourcesUseCase
import app.subscription.PreCancelInfoFetcher
import app.subscription.PriceFormatter
import app.subscription.PromoApplier
import app.subscription.PromoValidator
import app.subscription.RemovePauseMapper
import app.subscription.RemoveScheduledCancellationMapper
import app.subscription5.SubscriptionViewModel
import auth.AuthRepository
import billing.viewstate.SubscriptionDetailsViewState
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.valranor.android.shared.api.domain.account.data.network.retrofit.AccountApi
import com.valranor.android.shared.api.domain.shop.data.network.retrofit.ShopApi
import com.valranor.android.shared.api.domain.shop.data.network.retrofit.ShopApiV3
import com.valranor.android.shared.api.domain.wallet.data.model.EligibleProduct
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import pricing.repository.CardPriceRepository

/**
 * Definition factories for the dependency graph; [kind] selects which instance is built.
 * Kind 13 is instead a key selector over indexed eligible products.
 */
class ModuleDefinition(val kind: Int) :
    Function2<Any?, Any?, Any?> {

    /**
     * Kind 13 is checked before the cast of p1 to Scope, because as a key selector it reads only
     * p2; any other kind with a non-Scope p1 throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (kind == 13) {
            // Throws ClassCastException if p2 is not an EligibleProduct, so only product lists may
            // use kind 13.
            val product = p2 as EligibleProduct
            return product.id
        }
        val scope = p1 as Scope
        // Any kind without its own branch, including negative values, falls through to the
        // TranslationResolver branch rather than failing.
        return when (kind) {

            0 -> {
                // Waits for the SubscriptionViewModel these arguments fit (the built app.subscription5 one takes others), CardResolver, SubscriptionStatusChecker, EventCallbackListener, MessageType and Uninitialized, which exist nowhere.
                /*
                val analytics: AnalyticsEventHandler = scope.get(AnalyticsEventHandler::class, null, null)
                val getSubscription: GetSubscriptionUseCase = scope.get(GetSubscriptionUseCase::class, null, null)
                val pauseEligibility: PauseEligibilityChecker = scope.get(PauseEligibilityChecker::class, null, null)
                val marketConfig: MarketConfigRepository = scope.get(MarketConfigRepository::class, null, null)
                val authRepository: AuthRepository = scope.get(AuthRepository::class, null, null)
                val preCancelInfo: PreCancelInfoFetcher = scope.get(PreCancelInfoFetcher::class, null, null)
                val featureFlags: FeatureFlagStore = scope.get(FeatureFlagStore::class, null, null)
                val invoices: InvoicesFetcher = scope.get(InvoicesFetcher::class, null, null)
                val removePause: RemovePauseMapper = scope.get(RemovePauseMapper::class, null, null)
                val removeScheduledCancellation: RemoveScheduledCancellationMapper =
                    scope.get(RemoveScheduledCancellationMapper::class, null, null)
                val cardPrices: CardPriceRepository = scope.get(CardPriceRepository::class, null, null)
                val profileFetcher: ProfileFetcher = scope.get(ProfileFetcher::class, null, null)
                val cardResolver: CardResolver = scope.get(CardResolver::class, null, null)
                val pauseMapper: PauseMapper = scope.get(PauseMapper::class, null, null)
                val paymentSources: PaymentSourcesUseCase = scope.get(PaymentSourcesUseCase::class, null, null)
                val priceFormatter: PriceFormatter = scope.get(PriceFormatter::class, null, null)
                val promoApplier: PromoApplier = scope.get(PromoApplier::class, null, null)
                val promoValidator: PromoValidator = scope.get(PromoValidator::class, null, null)
                val clickAndCollect: ClickAndCollectChecker = scope.get(ClickAndCollectChecker::class, null, null)
                val notificationStore: NotificationStore = scope.get(NotificationStore::class, null, null)
                val sessionClock: SessionClock = scope.get(SessionClock::class, null, null)
                val translationResolver: TranslationResolver = scope.get(TranslationResolver::class, null, null)
                val statusChecker: SubscriptionStatusChecker = scope.get(SubscriptionStatusChecker::class, null, null)
                val eventCallback: EventCallbackListener = scope.get(EventCallbackListener::class, null, null)
                // The view model starts with the error message type and blank strings until real
                // data replaces them.
                val messageType = MessageType.Error.value
                val initial = Uninitialized
                // Arguments are positional, so their order must match the
                // SubscriptionDetailsViewState constructor exactly; inserting or dropping one
                // shifts every later field.
                val viewState = SubscriptionDetailsViewState(
                    initial, null, null, false, initial, null, initial, initial, "", initial, initial, initial,
                    initial, null, null, null, false, false, messageType, "", "", "", initial, false,
                )
                // The constructor order differs from the order of the lookups above, for example
                // statusChecker comes fourth here but was fetched near the end, so match by name,
                // not position.
                SubscriptionViewModel(
                    analytics, getSubscription, pauseEligibility, statusChecker, marketConfig,
                    translationResolver, priceFormatter, promoApplier, promoValidator, authRepository,
                    preCancelInfo, featureFlags, invoices, paymentSources, pauseMapper, removePause,
                    notificationStore, clickAndCollect, removeScheduledCancellation, cardPrices,
                    profileFetcher, sessionClock, cardResolver, eventCallback, StateHolder(viewState),
                )
                */
                Unit
            }

            1 -> {
                // Waits for app.selvevan's SelveVanViewModel, PerksFetcher, PerksEnrolment, PerksTracker, SubscriptionInfoFetcher, LocaleFormatter, FeatureStore and PerksSettings, which exist nowhere.
                /*
                val initial = Uninitialized
                // Both loadable fields start Uninitialized and all four flags start false.
                val viewState = SelveVanViewState(initial, initial, false, false, false, false)
                SelveVanViewModel(
                    scope.get(AnalyticsEventHandler::class, null, null),
                    scope.get(PerksFetcher::class, null, null),
                    scope.get(PerksEnrolment::class, null, null),
                    scope.get(PerksTracker::class, null, null),
                    scope.get(SubscriptionInfoFetcher::class, null, null),
                    scope.get(MarketConfigRepository::class, null, null),
                    scope.get(LocaleFormatter::class, null, null),
                    scope.get(FeatureStore::class, StringQualifier("selvevan"), null),
                    scope.get(PerksSettings::class, null, null),
                    StateHolder(viewState),
                )
                */
                Unit
            }

            // Kinds 2, 3 and 4 build the same type and differ only in the integer index passed, so
            // each needs a distinct qualifier when bound (the event callbacks "account",
            // "delete_account" and "marketing_prefs").
            2 -> AnalyticsEventHandler(scope.get(CompositeAnalyticsListener::class, null, null), 0)
            3 -> AnalyticsEventHandler(scope.get(CompositeAnalyticsListener::class, null, null), 1)
            4 -> AnalyticsEventHandler(scope.get(CompositeAnalyticsListener::class, null, null), 2)

            // Each session starts with a null state flow and an empty token.
            5 -> {
                // Waits for InMemorySession's state and token under these names (the built one has stateStore); the account module builds it meanwhile.
                /*
                InMemorySession().apply {
                state = MutableStateFlow(null)
                token = ""
            }
                */
                Unit
            }

            6 -> {
                // Waits for the SessionStore these arguments fit; the account module builds it meanwhile.
                /*
                SessionStore(
                scope.get(Context::class, null, null),
                lazy { scope.get<Json>(Json::class, null, null) },
            )
                */
                Unit
            }

            7 -> {
                // Waits for Database, which exists nowhere.
                /*
                AccountRepository(
                scope.get(AccountApi::class, null, null),
                scope.get(Database::class, null, null),
                scope.get(FeatureFlagStore::class, null, null),
            )
                */
                Unit
            }

            8 -> {
                // Waits for AccountDataSource as a class (the built one is an interface).
                /*
                // Both lookups discard their results; they only make resolution fail here if
                // either binding is absent.
                scope.get<AccountRepository>(AccountRepository::class, null, null)
                scope.get<Gson>(Gson::class, null, null)
                AccountDataSource()
                */
                Unit
            }

            9 -> InMemoryShopCache()
            10 -> DataStoreShopCache(
                scope.get(Context::class, null, null),
                lazy { scope.get<Gson>(Gson::class, null, null) },
            )

            11 -> {
                // Waits for LegacyShopRepository and Database, which exist nowhere.
                /*
                LegacyShopRepository(
                scope.get(ShopApi::class, null, null),
                scope.get(Database::class, null, null),
                scope.get(MarketConfigProvider::class, null, null),
            )
                */
                Unit
            }

            12 -> {
                // Waits for Database, which exists nowhere.
                /*
                ShopRepository(
                scope.get(ShopApiV3::class, null, null),
                scope.get(Database::class, null, null),
                scope.get(MarketConfigProvider::class, null, null),
            )
                */
                Unit
            }

            14 -> {
                val context: Context = scope.get(Context::class, null, null)
                // Falls back to the given context when applicationContext is null.
                ReviewManagerFactory.create(context.applicationContext ?: context)
            }

            // Lenient strictness lets this Gson parse JSON that strict mode rejects, such as
            // unquoted names or single-quoted strings.
            15 -> GsonBuilder()
                .setStrictness(Strictness.LENIENT)
                .create()

            16 -> SubscriptionPrefs(
                scope.get(Context::class, null, null),
                lazy { scope.get<Gson>(Gson::class, null, null) },
            )

            17 -> SecondaryHolder(scope.get(LocaleSource::class, null, null))
            18 -> LocaleChecker(scope.get(LocaleSource::class, null, null))
            19 -> {
                // Waits for LocaleProvider, which exists nowhere.
                /*
                LocaleProvider(
                scope.get(FeatureFlagStore::class, null, null),
                scope.get(MarketConfigRepository::class, null, null),
            )
                */
                Unit
            }

            20 -> CardObjMapper()
            21 -> {
                // Needs two RewardsStore bindings, qualified "disk" and "memory"; they are passed
                // in that order.
                val disk: RewardsStore = scope.get(RewardsStore::class, StringQualifier("disk"), null)
                val memory: RewardsStore = scope.get(RewardsStore::class, StringQualifier("memory"), null)
                DualRewardsStore(disk, memory)
            }

            22 -> RewardsCache().apply {
                // The cache starts with an empty string, not null.
                cachedString = ""
            }

            23 -> RewardsRepository(
                scope.get(SubscriptionPrefs::class, null, null),
            )

            // Unknown JSON keys are skipped instead of causing decoding to throw.
            24 -> Json { ignoreUnknownKeys = true }

            25 -> {
                // Waits for ClientFactory and NetworkClient, which exist nowhere.
                /*
                ClientFactory(
                scope.get(Interceptor::class, null, null),
                scope.get(NetworkClient::class, null, null),
            )
                */
                Unit
            }

            26 -> {
                // Waits for NetworkClient and AuthenticationProvider, which exist nowhere.
                /*
                val featureFlags: FeatureFlagStore = scope.get(FeatureFlagStore::class, null, null)
                val marketConfig: MarketConfigRepository = scope.get(MarketConfigRepository::class, null, null)
                val authentication: AuthenticationProvider = scope.get(AuthenticationProvider::class, null, null)
                NetworkClient(marketConfig, featureFlags, authentication)
                */
                Unit
            }

            27 -> {
                // Waits for Database, which exists nowhere.
                /*
                RewardsDataSource(
                scope.get(Database::class, null, null),
                scope.get(DualRewardsStore::class, null, null),
                scope.get(List::class, null, null),
            )
                */
                Unit
            }

            28 -> {
                // Waits for ShopStateHolder, which exists nowhere.
                /*
                listOf(
                scope.getKoin().get<ShopStateHolder>(
                    ShopStateHolder::class,
                    StringQualifier("shop_repository"),
                    null,
                )
            )
                */
                Unit
            }

            else -> {
                // Waits for the class this body builds, registered as MarketConfigProvider (no built
                // TranslationResolver takes a MarketConfigProvider).
                /*
                TranslationResolver(scope.get(MarketConfigProvider::class, null, null))
                */
                Unit
            }
        }
    }
}
