package ae

import analytics.event.CompositeAnalyticsListener
import session.LocaleSource
import app.di13.LazyDefinitionFactory
import org.koin.core.parameter.ParametersHolder
import account.calls.SignInRepository
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import android.content.Context
import app.account.AccountDataSource
import app.account.AccountRepository
import app.config4.DataSourceProvider
import account.profile.CacheReader
import account.profile.CheckoutViewModelFactory
import account.profile.MarketLoader
import account.profile.MarketPreferencesSaver
import account.profile.MarketPreferencesSyncer
import account.profile.MarketResolver
import account.profile.MarketSelector
import account.profile.PreferencesLoader
import account.profile.ProfileEmployeeSync
import account.profile.ProfileFetcher
import account.profile.SignInValidator
import account.profile.SnaSignInUseCase
import account.profile.SnaSignUpUseCase
import account.profile.SnaVerifier
import app.home.cards.HomeCardsRepository
import com.google.gson.Gson
import com.valranor.android.shared.api.domain.home.data.network.retrofit.HomeCardsApi
import com.valranor.android.shared.core.model.RewardUi
import app.home2.HomeCardLoader
import app.common.DeviceInfo
import auth.AuthRepository
import json.JsonCodec
import analytics.AnalyticsTracker
import pricing.repository.CardPriceRepository

/** Runs one of several two-argument definitions, chosen by [variant]. */
class HomeCardsDefinitions(val variant: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is ignored; only variant decides which branch runs.
     */
    constructor(unused: Int, variant: Int) : this(variant)

    /**
     * Each branch casts its arguments to the types it expects. Calling with a mismatched variant
     * and argument pair throws ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = first as Scope
                // The second argument is cast only to check its type; its parameters are never
                // read. A wrong type throws ClassCastException before anything is resolved.
                second as ParametersHolder
                val authRepository: AuthRepository = scope.get(AuthRepository::class, null, null)
                val cardPriceRepository: CardPriceRepository = scope.get(CardPriceRepository::class, null, null)
                val localeSource: LocaleSource = scope.get(LocaleSource::class, null, null)
                val accountRepository: AccountRepository = scope.get(AccountRepository::class, null, null)
                return MarketSelector(authRepository, accountRepository, localeSource, cardPriceRepository)
            }
            1 -> {
                val scope = first as Scope
                second as ParametersHolder
                // MarketResolver takes MarketSelector from the scope rather than building one, so
                // both share whatever lifetime that registration gives.
                val marketSelector: MarketSelector = scope.get(MarketSelector::class, null, null)
                val localeSource: LocaleSource = scope.get(LocaleSource::class, null, null)
                return MarketResolver(localeSource, marketSelector)
            }
            2 -> {
                val scope = first as Scope
                second as ParametersHolder
                // The chain runs MarketLoader, then MarketResolver, then MarketSelector. Each
                // needs the one before it registered in the same scope.
                val marketResolver: MarketResolver = scope.get(MarketResolver::class, null, null)
                val cardPriceRepository: CardPriceRepository = scope.get(CardPriceRepository::class, null, null)
                return MarketLoader(marketResolver, cardPriceRepository)
            }
            3 -> {
                val scope = first as Scope
                second as ParametersHolder
                // Wrapping in lazy means the dependency is not resolved when the factory is built,
                // only on the first read of the Lazy. Resolution errors therefore surface at that
                // later point, not here.
                val lazyDependency = lazy(LazyDefinitionFactory(scope, 22) as () -> AccountRepository)
                return CheckoutViewModelFactory(lazyDependency)
            }
            4 -> {
                val scope = first as Scope
                second as ParametersHolder
                val accountRepository: AccountRepository = scope.get(AccountRepository::class, null, null)
                return SnaVerifier(accountRepository)
            }
            5 -> {
                // Waits for RemoteConfigSource (account/profile, out of the build: Firebase and Gson internals under R8 names).
                /*
                val scope = first as Scope
                second as ParametersHolder
                // The repository is resolved but its value is not kept. RemoteConfigSource is
                // built from a constant alone.
                scope.get<AccountRepository>(AccountRepository::class, null, null)
                return RemoteConfigSource(0)
                */
                return Unit
            }
            6 -> {
                val scope = first as Scope
                second as ParametersHolder
                val signInRepository: SignInRepository = scope.get(SignInRepository::class, null, null)
                val accountRepository: AccountRepository = scope.get(AccountRepository::class, null, null)
                return PreferencesLoader(signInRepository, accountRepository)
            }
            7 -> {
                val scope = first as Scope
                second as ParametersHolder
                val signInRepository: SignInRepository = scope.get(SignInRepository::class, null, null)
                val accountRepository: AccountRepository = scope.get(AccountRepository::class, null, null)
                return MarketPreferencesSyncer(signInRepository, accountRepository)
            }
            8 -> {
                val scope = first as Scope
                second as ParametersHolder
                // The two qualifiers pick two separate AccountDataSource registrations. The
                // argument order is memory then disk, so swapping the names swaps which source
                // AccountRepository gets in each slot.
                val memoryName = StringQualifier("memory")
                val memorySource: AccountDataSource = scope.get(AccountDataSource::class, memoryName, null)
                val diskName = StringQualifier("disk")
                val diskSource: AccountDataSource = scope.get(AccountDataSource::class, diskName, null)
                return AccountRepository(memorySource, diskSource)
            }
            9 -> {
                val scope = first as Scope
                second as ParametersHolder
                val signInRepository: SignInRepository = scope.get(SignInRepository::class, null, null)
                val accountRepository: AccountRepository = scope.get(AccountRepository::class, null, null)
                return MarketPreferencesSaver(signInRepository, accountRepository)
            }
            10 -> {
                val scope = first as Scope
                second as ParametersHolder
                val accountRepository: AccountRepository = scope.get(AccountRepository::class, null, null)
                val compositeAnalyticsListener: CompositeAnalyticsListener =
                    scope.get(CompositeAnalyticsListener::class, null, null)
                return ProfileFetcher(accountRepository, compositeAnalyticsListener)
            }
            11 -> {
                val scope = first as Scope
                second as ParametersHolder
                val accountRepository: AccountRepository = scope.get(AccountRepository::class, null, null)
                val signInRepository: SignInRepository = scope.get(SignInRepository::class, null, null)
                val deviceInfo: DeviceInfo = scope.get(DeviceInfo::class, null, null)
                return ProfileEmployeeSync(signInRepository, accountRepository, deviceInfo)
            }
            12 -> {
                // Waits for ProfileLoader's three-argument form: the built one also takes the locale source, and the account module builds it meanwhile.
                /*
                val scope = first as Scope
                second as ParametersHolder
                val authRepository: AuthRepository = scope.get(AuthRepository::class, null, null)
                val accountRepository: AccountRepository = scope.get(AccountRepository::class, null, null)
                // ProfileEmployeeSync is itself resolved from the scope, so it must be registered
                // wherever ProfileLoader is resolved. Otherwise this get fails.
                val profileEmployeeSync: ProfileEmployeeSync = scope.get(ProfileEmployeeSync::class, null, null)
                return ProfileLoader(authRepository, accountRepository, profileEmployeeSync)
                */
                return Unit
            }
            13 -> {
                val scope = first as Scope
                second as ParametersHolder
                val accountRepository: AccountRepository = scope.get(AccountRepository::class, null, null)
                return CacheReader(accountRepository)
            }
            14 -> {
                val scope = first as Scope
                second as ParametersHolder
                val signInRepository: SignInRepository = scope.get(SignInRepository::class, null, null)
                return SignInValidator(signInRepository)
            }
            15 -> {
                val scope = first as Scope
                second as ParametersHolder
                val signInRepository: SignInRepository = scope.get(SignInRepository::class, null, null)
                val authRepository: AuthRepository = scope.get(AuthRepository::class, null, null)
                return SnaSignInUseCase(authRepository, signInRepository)
            }
            16 -> {
                val scope = first as Scope
                second as ParametersHolder
                val authRepository: AuthRepository = scope.get(AuthRepository::class, null, null)
                val signInRepository: SignInRepository = scope.get(SignInRepository::class, null, null)
                val compositeAnalyticsListener: CompositeAnalyticsListener =
                    scope.get(CompositeAnalyticsListener::class, null, null)
                val gson: Gson = scope.get(Gson::class, null, null)
                return SnaSignUpUseCase(authRepository, signInRepository, compositeAnalyticsListener, gson)
            }
            17 -> {
                // Waits for PaymentMethodMapper, which exists nowhere.
                /*
                val scope = first as Scope
                second as ParametersHolder
                val signInRepository: SignInRepository = scope.get(SignInRepository::class, null, null)
                return PaymentMethodMapper(signInRepository)
                */
                return Unit
            }
            18 -> {
                val scope = first as Scope
                second as ParametersHolder
                val api: HomeCardsApi = scope.get(HomeCardsApi::class, null, null)
                val authRepository: AuthRepository = scope.get(AuthRepository::class, null, null)
                val homeCardLoader: HomeCardLoader = scope.get(HomeCardLoader::class, null, null)
                val analyticsTracker: AnalyticsTracker = scope.get(AnalyticsTracker::class, null, null)
                return HomeCardsRepository(api, authRepository, homeCardLoader, analyticsTracker)
            }
            19 -> {
                val scope = first as Scope
                second as ParametersHolder
                val jsonCodec: JsonCodec = scope.get(JsonCodec::class, null, null)
                return DataSourceProvider(jsonCodec)
            }
            20 -> {
                val scope = first as Scope
                second as ParametersHolder
                val context: Context = scope.get(Context::class, null, null)
                val dataSourceProvider: DataSourceProvider = scope.get(DataSourceProvider::class, null, null)
                return HomeCardLoader(context, dataSourceProvider)
            }
            21 -> {
                // The standard library's CoroutineContext.toString fold (library internals: the app uses the library's own).
                /*
                val acc = first as String
                val element = second as CoroutineContext.Element
                // Folds elements into one comma-separated string. The empty accumulator marks the
                // first element and gets no separator: "" with A gives "A", then "A" with B gives
                // "A, B".
                return if (acc.length == 0) element.toString() else "$acc, $element"
                */
                return Unit
            }
            22 -> {
                // The standard library's CoroutineContext.plus fold (library internals: CombinedContext is internal to kotlin).
                /*
                // Adds the element to the accumulated context, keeping any interceptor outermost
                val acc = first as CoroutineContext
                val element = second as CoroutineContext.Element
                var result: CoroutineContext = element
                val removed = acc.minusKey(element.key)
                // An empty remainder means element alone is the whole result; wrapping it with
                // EmptyCoroutineContext would add a useless node.
                if (removed !== EmptyCoroutineContext) {
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        result = CombinedContext(element, removed)
                    } else {
                        // The interceptor is pulled out of the rest and re-added as the outermost
                        // node so it stays the first thing found, whatever order elements were
                        // added in.
                        val left = removed.minusKey(ContinuationInterceptor)
                        // When only the interceptor was left, the result is just interceptor plus
                        // element, with no empty middle node.
                        if (left === EmptyCoroutineContext) {
                            result = CombinedContext(interceptor, result)
                        } else {
                            val combined = CombinedContext(element, left)
                            result = CombinedContext(interceptor, combined)
                        }
                    }
                }
                return result
                */
                return Unit
            }
            23 -> {
                // Waits for AppInfoProvider, which exists nowhere.
                /*
                first as Scope
                second as ParametersHolder
                return AppInfoProvider()
                */
                return Unit
            }
            24 -> {
                // Returns the count unchanged. The RewardUi is only type-checked.
                val count = first as Int
                second as RewardUi
                return count
            }
            25 -> {
                // Compose's compiled restart lambda of GeneralErrorView, over the composer's members under R8 names (library internals; the composable itself is built).
                /*
                val composer = first as p_2
                val changed = second as Int
                // The call is given bit 0 of changed and whether the low two bits differ from 2.
                // When it returns false, composer.R() runs and GeneralErrorView is not called.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    GeneralErrorView(0, composer)
                } else {
                    composer.R()
                }
                return Unit
                */
                return Unit
            }
            26 -> {
                // Compose's compiled restart lambda of GeneralErrorView, over the composer's members under R8 names (library internals; the composable itself is built).
                /*
                val composer = first as p_2
                val changed = second as Int
                // Same branching as variant 25. The view is called only when composer.O returns
                // true.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    GeneralErrorView(0, composer)
                } else {
                    composer.R()
                }
                return Unit
                */
                return Unit
            }
            27 -> {
                // Returns the count unchanged. The String is only type-checked.
                val count = first as Int
                second as String
                return count
            }
            28 -> {
                // Compose's compiled restart lambda of GeneralErrorView, over the composer's members under R8 names (library internals; the composable itself is built).
                /*
                val composer = first as p_2
                second as Int
                GeneralErrorView(b_2.t(1), composer)
                return Unit
                */
                return Unit
            }
            else -> {
                // Compose's compiled restart lambda of MarketingPrefsRoute, over the composer's members under R8 names (library internals; the composable itself is built).
                /*
                // Every variant not matched above, including negative ones and any above 28, ends
                // up here. A new variant added without its own branch would silently run this one.
                val composer = first as p_2
                second as Int
                MarketingPrefsRoute(b_2.t(1), composer)
                return Unit
                */
                return Unit
            }
        }
    }
}
