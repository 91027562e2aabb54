/*
 * Registers Koin bean definitions, and runs a few small navigation and mapping helpers, all
 * through one function object whose integer kind picks the branch that invoke runs. Thirteen kinds
 * take a Koin Module and add definitions to it. Each BeanDefinition ties a primary KClass, an
 * optional qualifier and a numbered body from ServiceModuleDefinitions, DefinitionLambda,
 * ModuleDefinition or ServiceDefinition to the root scope. It is then wrapped in
 * SingleInstanceFactory (one cached instance) or FactoryInstanceFactory (a new instance per
 * lookup) and indexed on the module. In some branches, the value MiscUtils.createEntry returns
 * becomes the next definition's qualifier, so those steps must keep their order. Kinds 10 to 12
 * set navigation options, kind 15 reads an allergen label and kinds 20 to 23 turn shop and
 * collection time responses into lists.
 */
package app.di4

import app.session3.EventRouter
import com.google.android.play.core.review.ReviewManager as EventBusSource
import app.account.AccountDataSource
import app.util.stack.CallStack
import app.navigation3.CardActionHolder
import app.cards.mapper.CardObjMapper
import pricing.repository.CardPriceRepository
import app.telvadex.TelvaDexViewModel
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import surveys.SurveyManager
import com.google.gson.Gson
import com.valranor.android.shared.api.domain.account.data.network.retrofit.AccountApi
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApi
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApiV3
import com.valranor.android.shared.api.domain.categories.data.network.retrofit.CategoriesApi
import com.valranor.android.shared.api.domain.home.data.network.retrofit.HomeCardsApi
import com.valranor.android.shared.api.domain.order.data.network.retrofit.OrderApi
import com.valranor.android.shared.api.domain.payment.data.network.retrofit.CSPaymentApi
import com.valranor.android.shared.api.domain.payment.data.network.retrofit.PaymentApi
import com.valranor.android.shared.api.domain.product.data.model.ProductDto
import com.valranor.android.shared.api.domain.product.data.network.retrofit.ProductApi
import com.valranor.android.shared.api.domain.shop.data.model.ShopResponse
import com.valranor.android.shared.api.domain.shop.data.model.TimeSlotResponse
import com.valranor.android.shared.api.domain.shop.data.network.retrofit.ShopApi
import com.valranor.android.shared.api.domain.shop.data.network.retrofit.ShopApiV3
import com.valranor.android.shared.api.domain.subscription.data.network.retrofit.SubscriptionApi
import com.valranor.android.shared.api.domain.wallet.data.network.retrofit.WalletApi
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import org.koin.core.definition.BeanDefinition
import auth.AuthStore
import org.koin.core.definition.Kind as ScopeKind
import app.di12.DefinitionFactory as DefinitionLambda
import app.detail.DetailPageViewModel
import analytics.AnalyticsTracker
import app.rewards4.DualRewardsStore
import eligibility.EligibilityCheck
import app.session4.ErrorEvents
import analytics.event.EventCallback
import app.di5.ServiceDefinition
import app.cardcontent.ContentCardDetailViewModel
import app.subscription5.InvoiceViewModel
import dependencies.BaseDependencies
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.orderhistory3.OrderHistoryItemMapper
import app.model.LocaleChecker
import app.model.PrimaryHolder
import app.model.QuaternaryHolder
import app.model.SecondaryHolder
import org.koin.core.instance.FactoryInstanceFactory as FactoryEntry
import org.koin.core.instance.SingleInstanceFactory as ModuleRegistration
import app.context.InvoiceMapper
import java.util.Locale
import json.JsonCodec
import kotlin.reflect.KClass
import app.localisation.TranslationLoader
import app.localisation.TranslationLookup
import app.localisation.TranslationResolver
import app.localization.LocalizedTextProvider
import app.main.MainViewModel
import mapper.toShop
import mapper.toTimeSlot
import app.market.MarketConfigRepository
import org.koin.core.module.Module as ModuleBuilder
import app.navigation4.NavigationViewModel
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.orderhistory2.OrderHistoryViewModel
import app.perks.PerksViewModel
import app.planselector.PlanSelectorViewModel
import app.di.modules.ModuleDefinition
import org.koin.core.qualifier.StringQualifier as Qualifier
import receipt.holders.ReceiptHolderA
import receipt.holders.ReceiptHolderB
import receipt.holders.ReceiptHolderC
import receipt.holders.ReceiptHolderD
import app.util.MiscUtils
import org.koin.core.registry.ScopeRegistry.Companion as CoreQualifiers
import retrofit2.Retrofit
import app.rewards.RewardsViewModel
import app.rewards3.RewardsDataSource
import app.ordernow.OrderNowViewModel as RoutingViewModel
import app.selvevan.SelveVanViewModel as NavigationHelper
import app.managesubscription.CancelSubscriptionViewModel as SubscriptionViewModel2
import app.navigation.DeepLinkHandler
import app.navigation.Navigator
import app.screens.ScreenDependencies
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import app.ui.compose3.ServiceModuleDefinitions
import app.session.CredentialLauncher
import app.session.RefreshSessionUseCase
import app.shop.repository.ShopRepository
import app.shop.repository.ShopRepository2
import app.shops.BusyFlag
import app.shops.CategoryRepository
import app.shops.ShopListLoader
import app.shops.ShopOrderFetcher
import app.sync.SyncCoordinator
import app.scope.ScopeHandle
import account.calls.SignInRepository
import app.subscription3.SubscriptionPrefs
import app.subscription4.SubscriptionRepository
import app.subscription5.ReactivationViewModel
import app.subscription5.SubscriptionPauseViewModel
import app.managesubscription.ChangePlanViewModel
import app.shop.model.TimeSlot
import app.translations2.ModelHolder

// One class backs many small lambdas; the kind selects which body runs.
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class KoinModules(@JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * The cast at the top of each branch fixes the argument type. Module branches expect a Koin
     * Module, kind 10 a NavOptionsBuilder, kinds 11 and 12 a PopUpToBuilder, kind 15 a
     * ProductDto.Allergen and kinds 20 to 23 a nullable response. Any other type throws
     * ClassCastException before anything is registered or changed. Only kinds 15 and 20 to 23
     * return a value of their own; every other path that does not throw returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val viewModelModule = p1 as SemanticsScope

            }
            1 -> {
                val cacheStoreModule = p1 as TimeSlot

            }
            2 -> {
                // Kind 2 registers the order history screen: a factory for OrderHistoryViewModel
                // and a singleton OrderHistoryItemMapper, both in the root scope with no qualifier.
                val eventContextHistoryModule = p1 as ModuleBuilder
                // eventContextHistoryModule2 refers to the same Module object as
                // eventContextHistoryModule. So the definition indexed through one name and the
                // one handed to MiscUtils.register under the other both land in one module. The
                // other module branches use the same pair of names for a single module.
                val eventContextHistoryModule2 = eventContextHistoryModule
                // ServiceModuleDefinitions(5) is the body Koin runs to build an
                // OrderHistoryViewModel. With the Factory kind and the FactoryInstanceFactory
                // wrapper below, it runs again on every lookup, so two screens never share a view
                // model instance through this binding.
                val filterStateModule = ServiceModuleDefinitions(5)
                val filterStateModule3 = ScopeKind.Factory
                // With an empty secondary type list, the bean is indexed only under its primary
                // class, so asking Koin for a supertype or interface of OrderHistoryViewModel does
                // not reach it. The same list is reused for the mapper definition below.
                val filterStateModule4 = emptyList<KClass<*>>()
                val rootScope = Qualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
                // Koin's BeanDefinition takes, in order, the scope qualifier, the primary class,
                // the bean qualifier, the definition body, the kind and the secondary types. A
                // null third argument gives the default unnamed binding, which an unqualified
                // lookup of the class resolves.
                val filterStateModule5 = BeanDefinition(
                    rootScope,
                    OrderHistoryViewModel::class,
                    null,
                    filterStateModule,
                    filterStateModule3,
                    filterStateModule4
                )
                // indexPrimaryType stores the instance factory under a key built from the primary
                // class, the qualifier and the scope qualifier. A definition that never gets
                // indexed is never reached by a lookup. The FactoryInstanceFactory wrapper matches
                // the Factory kind set on the definition, as Koin's factory DSL pairs them.
                eventContextHistoryModule2.indexPrimaryType(FactoryEntry(filterStateModule5))
                val historyFilterStateModule = ServiceModuleDefinitions(6)
                // The Singleton kind marks OrderHistoryItemMapper as one shared instance, unlike
                // the view model above. This definition is not indexed directly; it goes to
                // MiscUtils.register together with the module.
                val definition = ScopeKind.Singleton
                val historyFilterStateModule3 = BeanDefinition(
                    rootScope,
                    OrderHistoryItemMapper::class,
                    null,
                    historyFilterStateModule,
                    definition,
                    filterStateModule4
                )
                // MiscUtils.register gets the mapper definition and the module under its first
                // name. Several module branches end like this: earlier definitions are indexed
                // directly and the last one goes through register.
                MiscUtils.register(historyFilterStateModule3, eventContextHistoryModule)
            }
            3 -> {
                // Kind 3 binds the Retrofit service interfaces. Each one is a root scope singleton
                // with no qualifier, so the API class alone tells the bindings apart.
                val retrofitModule = p1 as ModuleBuilder
                val retrofitModule2 = retrofitModule
                val authInterceptorModule = Qualifier("pret")
                // Each API definition in this branch uses this Singleton kind. The ones indexed
                // directly are wrapped in SingleInstanceFactory, imported as ModuleRegistration,
                // so each API body runs once when first resolved and later lookups get the same
                // service object.
                val authInterceptorModule3 = ScopeKind.Singleton
                val authInterceptorModule4 = emptyList<KClass<*>>()
                val rootScope = Qualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
                // Waits for ServiceModuleDefinitions 12's Datadog OkHttp integration (dd-sdk-android-okhttp, not in libs/); networkModule registers the Retrofit named "pret" meanwhile.
                /*
                val authInterceptorModule2 = ServiceModuleDefinitions(12)
                // The same empty secondary type list is shared by every definition in this branch,
                // so none of these beans is also bound under another type.
                val authInterceptorModule5 = BeanDefinition(
                    rootScope,
                    Retrofit::class,
                    authInterceptorModule,
                    authInterceptorModule2,
                    authInterceptorModule3,
                    authInterceptorModule4
                )
                retrofitModule2.indexPrimaryType(ModuleRegistration(authInterceptorModule5))
                */
                // The ServiceModuleDefinitions numbers are not in the order of the registrations
                // below (17 to 20, then 7 to 11, then 13 to 16); each number selects the body that
                // builds that particular API, so it must stay paired with its class.
                val csPaymentApiModule = ServiceModuleDefinitions(17)
                // Local names in this branch do not match the classes they hold.
                // zeroTrustAuthInterceptorModule is the AccountApi definition and
                // csPaymentApiModule is its body. Only the KClass argument decides the binding, so
                // check it rather than the variable name before changing a line.
                val zeroTrustAuthInterceptorModule = BeanDefinition(
                    rootScope,
                    AccountApi::class,
                    null,
                    csPaymentApiModule,
                    authInterceptorModule3,
                    authInterceptorModule4
                )
                // With a null qualifier, this is the default AccountApi binding in the root scope.
                // Another unqualified AccountApi definition in the same scope would produce the
                // same index key.
                retrofitModule2.indexPrimaryType(ModuleRegistration(zeroTrustAuthInterceptorModule))
                val csPrivateApiModule = ServiceModuleDefinitions(18)
                // paymentApiModule holds CategoriesApi, built by body 18, with the same singleton,
                // unqualified pattern as AccountApi.
                val paymentApiModule = BeanDefinition(
                    rootScope,
                    CategoriesApi::class,
                    null,
                    csPrivateApiModule,
                    authInterceptorModule3,
                    authInterceptorModule4
                )
                retrofitModule2.indexPrimaryType(ModuleRegistration(paymentApiModule))
                val zeroTrustApiModule = ServiceModuleDefinitions(19)
                // SubscriptionApi is built by body 19. The variable
                // csPrivateSigningInterceptorModule is just a holder; the bean bound is
                // SubscriptionApi.
                val csPrivateSigningInterceptorModule = BeanDefinition(
                    rootScope,
                    SubscriptionApi::class,
                    null,
                    zeroTrustApiModule,
                    authInterceptorModule3,
                    authInterceptorModule4
                )
                retrofitModule2.indexPrimaryType(ModuleRegistration(csPrivateSigningInterceptorModule))
                val csPublicApiModule = ServiceModuleDefinitions(20)
                // WalletApi, from body 20, is the last of the 17 to 20 run. The next definition
                // goes back to body 7.
                val paymentSignInterceptorModule = BeanDefinition(
                    rootScope,
                    WalletApi::class,
                    null,
                    csPublicApiModule,
                    authInterceptorModule3,
                    authInterceptorModule4
                )
                retrofitModule2.indexPrimaryType(ModuleRegistration(paymentSignInterceptorModule))
                val csPrivateSigningApiModule = ServiceModuleDefinitions(7)
                // PaymentApi here and CSPaymentApi below are distinct classes. Both bind with a
                // null qualifier and still get separate index keys, because the key includes the
                // class.
                val googleServicesApiModule = BeanDefinition(
                    rootScope,
                    PaymentApi::class,
                    null,
                    csPrivateSigningApiModule,
                    authInterceptorModule3,
                    authInterceptorModule4
                )
                retrofitModule2.indexPrimaryType(ModuleRegistration(googleServicesApiModule))
                val csPrivateCancelOrderInterceptorModule = ServiceModuleDefinitions(8)
                val csPrivateCancelOrderApiModule = BeanDefinition(
                    rootScope,
                    CSPaymentApi::class,
                    null,
                    csPrivateCancelOrderInterceptorModule,
                    authInterceptorModule3,
                    authInterceptorModule4
                )
                retrofitModule2.indexPrimaryType(ModuleRegistration(csPrivateCancelOrderApiModule))
                val placesApiModule = ServiceModuleDefinitions(9)
                // ShopApi comes from body 9. ShopApiV3, at the end of the branch, is a separate
                // class with its own unqualified binding, so resolving one never returns the
                // other.
                val csGoodTrustServerApiModule = BeanDefinition(
                    rootScope,
                    ShopApi::class,
                    null,
                    placesApiModule,
                    authInterceptorModule3,
                    authInterceptorModule4
                )
                retrofitModule2.indexPrimaryType(ModuleRegistration(csGoodTrustServerApiModule))
                val mapsApiModule = ServiceModuleDefinitions(10)
                // BagApi comes from body 10. BagApiV3 further down is bound separately, so a
                // caller gets the version it names by type.
                val csPrivateApiV2Module = BeanDefinition(
                    rootScope,
                    BagApi::class,
                    null,
                    mapsApiModule,
                    authInterceptorModule3,
                    authInterceptorModule4
                )
                retrofitModule2.indexPrimaryType(ModuleRegistration(csPrivateApiV2Module))
                val kidsGamesLibraryModule = ServiceModuleDefinitions(11)
                // OrderApi comes from body 11. The bodies then continue at 13 for ProductApi.
                val csIoTPrivateApiModule = BeanDefinition(
                    rootScope,
                    OrderApi::class,
                    null,
                    kidsGamesLibraryModule,
                    authInterceptorModule3,
                    authInterceptorModule4
                )
                retrofitModule2.indexPrimaryType(ModuleRegistration(csIoTPrivateApiModule))
                val ingestJsonModule = ServiceModuleDefinitions(13)
                // ProductApi, from body 13, is bound under a variable named
                // filterAuthDataSourceModule; only the class argument matters for lookups.
                val filterAuthDataSourceModule = BeanDefinition(
                    rootScope,
                    ProductApi::class,
                    null,
                    ingestJsonModule,
                    authInterceptorModule3,
                    authInterceptorModule4
                )
                retrofitModule2.indexPrimaryType(ModuleRegistration(filterAuthDataSourceModule))
                val flowModule = ServiceModuleDefinitions(14)
                // HomeCardsApi comes from body 14, shares the Singleton kind and empty secondary
                // types, and is indexed like the others.
                val bannerApiModule = BeanDefinition(
                    rootScope,
                    HomeCardsApi::class,
                    null,
                    flowModule,
                    authInterceptorModule3,
                    authInterceptorModule4
                )
                retrofitModule2.indexPrimaryType(ModuleRegistration(bannerApiModule))
                val apiAuthenticatorModule = ServiceModuleDefinitions(15)
                // BagApiV3, from body 15, sits beside the BagApi binding above. The classes
                // differ, so neither registration replaces the other.
                val created = BeanDefinition(
                    rootScope,
                    BagApiV3::class,
                    null,
                    apiAuthenticatorModule,
                    authInterceptorModule3,
                    authInterceptorModule4
                )
                retrofitModule2.indexPrimaryType(ModuleRegistration(created))
                val preBearerInterceptorModule = ServiceModuleDefinitions(16)
                // ShopApiV3, from body 16, is the last API here. It is handed to
                // MiscUtils.register instead of being indexed directly.
                val created2 = BeanDefinition(
                    rootScope,
                    ShopApiV3::class,
                    null,
                    preBearerInterceptorModule,
                    authInterceptorModule3,
                    authInterceptorModule4
                )
                // register gets retrofitModule, which is the same Module object as retrofitModule2
                // used above.
                MiscUtils.register(created2, retrofitModule)
            }
            4 -> {
                // Kind 4 registers the product detail page: a factory DetailPageViewModel and a
                // singleton AnalyticsTracker, which outlives each view model.
                val detailScreenModule = p1 as ModuleBuilder
                val detailScreenModule2 = detailScreenModule
                val productDetailModule = ServiceModuleDefinitions(21)
                val factory = ScopeKind.Factory
                val productDetailModule2 = emptyList<KClass<*>>()
                val rootScope = Qualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
                val productDetailModule4 = BeanDefinition(
                    rootScope,
                    DetailPageViewModel::class,
                    null,
                    productDetailModule,
                    factory,
                    productDetailModule2
                )
                // FactoryEntry is Koin's FactoryInstanceFactory. Every lookup of
                // DetailPageViewModel runs ServiceModuleDefinitions(21) again and returns a new
                // view model, while the AnalyticsTracker below stays one shared instance.
                detailScreenModule2.indexPrimaryType(FactoryEntry(productDetailModule4))
                val detailStateHolderModule = ServiceModuleDefinitions(22)
                // The Singleton kind here is paired with MiscUtils.register instead of a direct
                // indexPrimaryType call.
                val singleton = ScopeKind.Singleton
                val created = BeanDefinition(
                    rootScope,
                    AnalyticsTracker::class,
                    null,
                    detailStateHolderModule,
                    singleton,
                    productDetailModule2
                )
                MiscUtils.register(created, detailScreenModule)
            }
            5 -> {
                // Waits for TypeNameResolver, which exists nowhere.
                /*
                // Kind 5 maps a class to a name through TypeNameResolver and returns the result.
                val kClass = p1 as KClass<*>
                return TypeNameResolver.resolve(kClass)
                */
                return Unit
            }
            6 -> {
                // Waits for ThemeState and its alternate ColorScheme, which exist nowhere.
                /*
                // Kind 6 returns a copy of the theme state with the alternate colour scheme; the
                // state passed in is left unchanged.
                val state = p1 as ThemeState

                return state.copy(
                    colorScheme = ColorScheme.Alternate
                )
                */
                return Unit
            }
            7 -> {
                // Kind 7 binds Navigator, DeepLinkHandler and CardActionHolder. Each is an
                // unqualified root scope singleton.
                val routingModule = p1 as ModuleBuilder
                val routingModule2 = routingModule

                val singleton = ServiceModuleDefinitions(23)
                // singleton2 holds the Kind value. The locals named singleton, singleton3 and
                // singleton4 hold definition bodies 23, 24 and 25, not kinds.
                val singleton2 = ScopeKind.Singleton
                val reducer = emptyList<KClass<*>>()
                val rootScope = Qualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
                val created = BeanDefinition(
                    rootScope,
                    Navigator::class,
                    null,
                    singleton,
                    singleton2,
                    reducer
                )
                // Navigator is wrapped in SingleInstanceFactory, so every component that resolves
                // it shares one navigator object once the body has run.
                routingModule2.indexPrimaryType(ModuleRegistration(created))

                val singleton3 = ServiceModuleDefinitions(24)
                val navigator = BeanDefinition(
                    rootScope,
                    DeepLinkHandler::class,
                    null,
                    singleton3,
                    singleton2,
                    reducer
                )
                // DeepLinkHandler reuses the same Singleton kind and empty secondary type list. It
                // is indexed under its own class, so it does not clash with Navigator.
                routingModule2.indexPrimaryType(ModuleRegistration(navigator))

                val singleton4 = ServiceModuleDefinitions(25)
                val created2 = BeanDefinition(
                    rootScope,
                    CardActionHolder::class,
                    null,
                    singleton4,
                    singleton2,
                    reducer
                )
                // CardActionHolder is the branch's last definition and goes through
                // MiscUtils.register with routingModule.
                MiscUtils.register(created2, routingModule)
            }
            8 -> {
                // Kind 8 binds the localisation beans: TranslationResolver, TranslationLookup,
                // ModelHolder and TranslationLoader from ServiceModuleDefinitions 26 to 29, then
                // LocalizedTextProvider from a DefinitionLambda body.
                val localizationModule = p1 as ModuleBuilder
                val localizationModule2 = localizationModule

                val skuTranslationLoaderModule = ServiceModuleDefinitions(26)
                val singleton = ScopeKind.Singleton
                val translationResolverModule = emptyList<KClass<*>>()
                val rootScope = Qualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
                // TranslationResolver is an unqualified singleton, so its body runs once and its
                // result is shared by everything that resolves it.
                val translationResolverModule3 = BeanDefinition(
                    rootScope,
                    TranslationResolver::class,
                    null,
                    skuTranslationLoaderModule,
                    singleton,
                    translationResolverModule
                )
                // Each translation bean is indexed immediately after its definition is built. The
                // index key is class plus qualifier plus scope, so the four classes never collide.
                localizationModule2.indexPrimaryType(ModuleRegistration(translationResolverModule3))
                val localeTranslationsModule = ServiceModuleDefinitions(27)
                val translationLookupModule = BeanDefinition(
                    rootScope,
                    TranslationLookup::class,
                    null,
                    localeTranslationsModule,
                    singleton,
                    translationResolverModule
                )
                localizationModule2.indexPrimaryType(ModuleRegistration(translationLookupModule))
                val translationCacheModule = ServiceModuleDefinitions(28)
                // ModelHolder is the class bound here, even though the locals are named
                // translationCache and translationStore. A lookup must ask for ModelHolder.
                val translationStoreModule = BeanDefinition(
                    rootScope,
                    ModelHolder::class,
                    null,
                    translationCacheModule,
                    singleton,
                    translationResolverModule
                )
                localizationModule2.indexPrimaryType(ModuleRegistration(translationStoreModule))
                val androidDemoReceiverModule = ServiceModuleDefinitions(29)
                val translationLoaderModule = BeanDefinition(
                    rootScope,
                    TranslationLoader::class,
                    null,
                    androidDemoReceiverModule,
                    singleton,
                    translationResolverModule
                )
                localizationModule2.indexPrimaryType(ModuleRegistration(translationLoaderModule))

                // LocalizedTextProvider's body comes from DefinitionLambda(0) rather than from
                // ServiceModuleDefinitions. The branch still uses the same Singleton kind and
                // empty secondary types.
                val chipsModule = DefinitionLambda(0)
                val localizedTextProviderModule = BeanDefinition(
                    rootScope,
                    LocalizedTextProvider::class,
                    null,
                    chipsModule,
                    singleton,
                    translationResolverModule
                )
                // LocalizedTextProvider closes the branch through MiscUtils.register with
                // localizationModule.
                MiscUtils.register(localizedTextProviderModule, localizationModule)
            }
            9 -> {
                // Kind 9 binds app-wide services: AuthStore, MarketConfigRepository, Locale,
                // MainViewModel, ScreenDependencies, BaseDependencies, FirebaseCrashlytics, a
                // qualified EventCallback and CardPriceRepository. All bodies come from
                // DefinitionLambda.
                val sampleModule_ = p1 as ModuleBuilder
                val sampleModule_2 = sampleModule_

                val singleton = ScopeKind.Singleton
                val authStoreModule2 = emptyList<KClass<*>>()
                val rootScope = Qualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
                // DefinitionLambda(7) builds AuthStore. authStoreModule2 is the empty secondary
                // type list shared by every definition in this branch.
                val authStoreModule = DefinitionLambda(7)
                val authStoreModule3 = BeanDefinition(
                    rootScope,
                    AuthStore::class,
                    null,
                    authStoreModule,
                    singleton,
                    authStoreModule2
                )
                // AuthStore is indexed as an unqualified singleton, so one store instance is
                // shared once resolved.
                sampleModule_2.indexPrimaryType(ModuleRegistration(authStoreModule3))
                val cardContentApiServiceModule = DefinitionLambda(10)
                val marketConfigRepositoryModule = BeanDefinition(
                    rootScope,
                    MarketConfigRepository::class,
                    null,
                    cardContentApiServiceModule,
                    singleton,
                    authStoreModule2
                )
                sampleModule_2.indexPrimaryType(ModuleRegistration(marketConfigRepositoryModule))
                val dynamicAllowRuntimeModule = DefinitionLambda(11)
                // java.util.Locale is bound as a singleton from DefinitionLambda(11). Koin keeps
                // the first instance it builds and returns that same Locale on later lookups
                // rather than running the body again.
                val localeModule = BeanDefinition(
                    rootScope,
                    Locale::class,
                    null,
                    dynamicAllowRuntimeModule,
                    singleton,
                    authStoreModule2
                )
                sampleModule_2.indexPrimaryType(ModuleRegistration(localeModule))
                val provideMainActivityModule = DefinitionLambda(12)
                // factory is the only Factory kind in this branch. MainViewModel alone gets a new
                // instance per lookup; every other bean here is a singleton.
                val factory = ScopeKind.Factory
                val factoryModule = BeanDefinition(
                    rootScope,
                    MainViewModel::class,
                    null,
                    provideMainActivityModule,
                    factory,
                    authStoreModule2
                )
                // MainViewModel is wrapped in FactoryInstanceFactory to match its Factory kind.
                sampleModule_2.indexPrimaryType(FactoryEntry(factoryModule))
                // Waits for the class DefinitionFactory 13 builds (ThemeViewModel), which exists nowhere.
                /*
                val bundleCacheCleanerModule = DefinitionLambda(13)
                val consentLauncherModule = BeanDefinition(
                    rootScope,
                    ConsentLauncher::class,
                    null,
                    bundleCacheCleanerModule,
                    factory,
                    authStoreModule2
                )
                sampleModule_2.indexPrimaryType(FactoryEntry(consentLauncherModule))
                */
                val unoPreferencesModule = DefinitionLambda(2)
                // ScreenDependencies from DefinitionLambda(2) and BaseDependencies from
                // DefinitionLambda(3) below are separate singletons, each under its own class.
                val screenDependenciesModule = BeanDefinition(
                    rootScope,
                    ScreenDependencies::class,
                    null,
                    unoPreferencesModule,
                    singleton,
                    authStoreModule2
                )
                sampleModule_2.indexPrimaryType(ModuleRegistration(screenDependenciesModule))
                val baseDependenciesModule = DefinitionLambda(3)
                val baseDependenciesModule2 = BeanDefinition(
                    rootScope,
                    BaseDependencies::class,
                    null,
                    baseDependenciesModule,
                    singleton,
                    authStoreModule2
                )
                sampleModule_2.indexPrimaryType(ModuleRegistration(baseDependenciesModule2))
                val runtimeFlagsModule = DefinitionLambda(4)
                // The Crashlytics class itself is the primary type, so callers resolve
                // FirebaseCrashlytics directly and get whatever instance DefinitionLambda(4)
                // returns, built once.
                val featureFlagsModule = BeanDefinition(
                    rootScope,
                    FirebaseCrashlytics::class,
                    null,
                    runtimeFlagsModule,
                    singleton,
                    authStoreModule2
                )
                sampleModule_2.indexPrimaryType(ModuleRegistration(featureFlagsModule))
                // Waits for DefinitionFactory 5's CredentialLauncher with its thirteen lazy dependencies (the built one takes none; the shell module registers it meanwhile).
                /*
                val gsonModule = DefinitionLambda(5)
                // createEntry registers the CredentialLauncher definition under "main" and returns
                // a value that the next definition takes in its qualifier slot, so EventCallback
                // is bound under that returned key.
                val created = MiscUtils.createEntry(
                    BeanDefinition(
                        rootScope,
                        CredentialLauncher::class,
                        null,
                        gsonModule,
                        singleton,
                        authStoreModule2
                    ),
                    sampleModule_2,
                    "main"
                )
                */
                val created = Qualifier("main")
                // EventCallback is bound under StringQualifier("main"). A caller must ask with
                // that qualifier, for example Koin's named("main"). None of the EventCallback
                // bindings in this class has a null qualifier, so an unqualified EventCallback
                // lookup is not served by them.
                val eventCallbackDefinition = DefinitionLambda(6)
                val moshiGsonCompatModule = BeanDefinition(
                    rootScope,
                    EventCallback::class,
                    created,
                    eventCallbackDefinition,
                    singleton,
                    authStoreModule2
                )
                // The "main" EventCallback is indexed directly. Its key differs from the
                // EventCallback bindings of kind 16 only by qualifier.
                sampleModule_2.indexPrimaryType(ModuleRegistration(moshiGsonCompatModule))
                // Waits for DefinitionFactory 8's SessionCleaner (app/session3, not built); the account module registers RefreshSessionUseCase meanwhile.
                /*
                val refreshSessionUseCaseModule = DefinitionLambda(8)
                val refreshSessionUseCaseModule2 = BeanDefinition(
                    rootScope,
                    RefreshSessionUseCase::class,
                    null,
                    refreshSessionUseCaseModule,
                    singleton,
                    authStoreModule2
                )
                sampleModule_2.indexPrimaryType(ModuleRegistration(refreshSessionUseCaseModule2))
                */
                val cardPriceRepositoryModule = DefinitionLambda(9)
                // CardPriceRepository from DefinitionLambda(9) is the last singleton of kind 9.
                val cardPriceRepositoryModule2 = BeanDefinition(
                    rootScope,
                    CardPriceRepository::class,
                    null,
                    cardPriceRepositoryModule,
                    singleton,
                    authStoreModule2
                )
                // register receives sampleModule_, the same Module object that sampleModule_2
                // refers to.
                MiscUtils.register(cardPriceRepositoryModule2, sampleModule_)
            }
            10 -> {
                // Kind 10 configures navigation: it pops the back stack up to the home destination
                // and enables single-top launching.
                val navOptionsBuilder = p1 as NavOptionsBuilder
                val navOptionsBuilder2 = navOptionsBuilder
                // A new KoinModules with kind 12 serves as the popUpTo configuration block. Kind
                // 12 shares the branch of kind 11, which only sets inclusive.
                val modulesModule = KoinModules(kind = 12)
                // Because the nested block sets inclusive, HomeScreenDestination itself is popped
                // too. For example, with a back stack of Home, Menu, Basket, navigating with these
                // options removes Basket, Menu and Home before the new destination is pushed.
                navOptionsBuilder2.popUpTo(NavigatorDestination.HomeScreenDestination) { modulesModule(this) }
                // launchSingleTop avoids stacking a second copy of a destination that is already
                // on top.
                navOptionsBuilder2.launchSingleTop = true
            }
            11, 12 -> {
                val popUpToBuilder = p1 as PopUpToBuilder
                val popUpToBuilder2 = popUpToBuilder
                // inclusive = true makes the popUpTo target itself part of what is popped, not
                // just the entries above it.
                popUpToBuilder2.inclusive = true
            }
            13 -> {
                // Kind 13 binds RoutingViewModel, which the imports alias to OrderNowViewModel, as
                // a factory in the root scope.
                val routeHandlerModule = p1 as ModuleBuilder
                val routeHandlerModule2 = routeHandlerModule
                val factory = ScopeKind.Factory
                val registeredDestinationsModule2 = emptyList<KClass<*>>()
                val rootScope = Qualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
                val registeredDestinationsModule = DefinitionLambda(14)
                // The primary class is the alias RoutingViewModel, so the binding is for
                // OrderNowViewModel. The alias name is visible only in this file.
                val registeredDestinationsModule4 = BeanDefinition(
                    rootScope,
                    RoutingViewModel::class,
                    null,
                    registeredDestinationsModule,
                    factory,
                    registeredDestinationsModule2
                )
                // FactoryInstanceFactory gives each caller a new OrderNowViewModel built by
                // DefinitionLambda(14).
                routeHandlerModule2.indexPrimaryType(FactoryEntry(registeredDestinationsModule4))
                val singleton = ScopeKind.Singleton
                // Waits for NavigationHandler (DefinitionFactory 15), which exists nowhere.
                /*
                val deepLinkModule = DefinitionLambda(15)
                val created = BeanDefinition(
                    rootScope,
                    RouteHandler::class,
                    null,
                    deepLinkModule,
                    singleton,
                    registeredDestinationsModule2
                )
                MiscUtils.register(created, routeHandlerModule)
                */
            }
            14 -> {
                // Kind 14 binds screen view models as factories, plus one singleton InvoiceMapper
                // at the end.
                val useCasesModule = p1 as ModuleBuilder
                val useCasesModule2 = useCasesModule
                // Every view model definition in this branch uses this Factory kind and
                // FactoryInstanceFactory, so each lookup builds a new instance.
                val factory = ScopeKind.Factory
                val subViewModelModule2 = emptyList<KClass<*>>()
                val rootScope = Qualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
                // Waits for DefinitionFactory 23's SubscriptionViewModel, which exists nowhere.
                /*
                val subViewModelModule = DefinitionLambda(23)
                val subViewModelModule4 = BeanDefinition(
                    rootScope,
                    SubscriptionViewModel::class,
                    null,
                    subViewModelModule,
                    factory,
                    subViewModelModule2
                )
                useCasesModule2.indexPrimaryType(FactoryEntry(subViewModelModule4))
                */
                // ManageSubscriptionViewModel and NavigationViewModel are built by
                // ModuleDefinition bodies; the rest of this branch uses DefinitionLambda.
                // Waits for ModuleDefinition 0's SubscriptionViewModel arguments.
                /*
                val featureSettingsModule = ModuleDefinition(0)
                val created = BeanDefinition(
                    rootScope,
                    ManageSubscriptionViewModel::class,
                    null,
                    featureSettingsModule,
                    factory,
                    subViewModelModule2
                )
                useCasesModule2.indexPrimaryType(FactoryEntry(created))
                */
                // Waits for ModuleDefinition 1's SelveVanViewModel, which exists nowhere.
                /*
                val featureVisibilityModule = ModuleDefinition(1)
                val created2 = BeanDefinition(
                    rootScope,
                    NavigationViewModel::class,
                    null,
                    featureVisibilityModule,
                    factory,
                    subViewModelModule2
                )
                useCasesModule2.indexPrimaryType(FactoryEntry(created2))
                */
                val flagsListModule = DefinitionLambda(16)
                // PerksViewModel comes from DefinitionLambda(16). The local flagsListModule is
                // just its body.
                val created3 = BeanDefinition(
                    rootScope,
                    PerksViewModel::class,
                    null,
                    flagsListModule,
                    factory,
                    subViewModelModule2
                )
                // Indexing each view model right after its definition keeps each class under its
                // own unqualified key.
                useCasesModule2.indexPrimaryType(FactoryEntry(created3))
                val analyticsPropertiesModule = DefinitionLambda(17)
                // RewardsViewModel is built by DefinitionLambda(17) as a factory.
                val rewardsViewModelModule = BeanDefinition(
                    rootScope,
                    RewardsViewModel::class,
                    null,
                    analyticsPropertiesModule,
                    factory,
                    subViewModelModule2
                )
                useCasesModule2.indexPrimaryType(FactoryEntry(rewardsViewModelModule))
                val eventTimeModule = DefinitionLambda(18)
                // PlanSelectorViewModel is built by DefinitionLambda(18).
                val planSelectorViewModelModule = BeanDefinition(
                    rootScope,
                    PlanSelectorViewModel::class,
                    null,
                    eventTimeModule,
                    factory,
                    subViewModelModule2
                )
                useCasesModule2.indexPrimaryType(FactoryEntry(planSelectorViewModelModule))
                val interceptorsModule = DefinitionLambda(19)
                // NavigationHelper is an import alias of SelveVanViewModel, so this factory binds
                // SelveVanViewModel through DefinitionLambda(19).
                val interceptorsModule2 = BeanDefinition(
                    rootScope,
                    NavigationHelper::class,
                    null,
                    interceptorsModule,
                    factory,
                    subViewModelModule2
                )
                useCasesModule2.indexPrimaryType(FactoryEntry(interceptorsModule2))
                val converterFactoryModule = DefinitionLambda(20)
                // TelvaDexViewModel is built by DefinitionLambda(20), despite the local name
                // converterFactoryModule.
                val telvaDexViewModelModule = BeanDefinition(
                    rootScope,
                    TelvaDexViewModel::class,
                    null,
                    converterFactoryModule,
                    factory,
                    subViewModelModule2
                )
                useCasesModule2.indexPrimaryType(FactoryEntry(telvaDexViewModelModule))
                val baseUrlModule = DefinitionLambda(21)
                // InvoiceViewModel is built by DefinitionLambda(21). The InvoiceMapper at the end
                // of the branch is a separate singleton.
                val invoiceViewModelModule = BeanDefinition(
                    rootScope,
                    InvoiceViewModel::class,
                    null,
                    baseUrlModule,
                    factory,
                    subViewModelModule2
                )
                useCasesModule2.indexPrimaryType(FactoryEntry(invoiceViewModelModule))
                val cacheSizeModule = DefinitionLambda(22)
                // SubscriptionViewModel2 aliases CancelSubscriptionViewModel, so this binding
                // serves CancelSubscriptionViewModel from DefinitionLambda(22).
                val manageSubscriptionUseCaseModule = BeanDefinition(
                    rootScope,
                    SubscriptionViewModel2::class,
                    null,
                    cacheSizeModule,
                    factory,
                    subViewModelModule2
                )
                useCasesModule2.indexPrimaryType(FactoryEntry(manageSubscriptionUseCaseModule))
                // Waits for DefinitionFactory 24's ReactivationStateStore, which exists nowhere.
                /*
                val gatewayModule = DefinitionLambda(24)
                val manageSubscriptionUseCaseModule2 = BeanDefinition(
                    rootScope,
                    ReactivationViewModel::class,
                    null,
                    gatewayModule,
                    factory,
                    subViewModelModule2
                )
                useCasesModule2.indexPrimaryType(FactoryEntry(manageSubscriptionUseCaseModule2))
                */
                val modelEncoderModule = DefinitionLambda(25)
                // SubscriptionPauseViewModel comes from DefinitionLambda(25), ChangePlanViewModel
                // from 26 and ContentCardDetailViewModel from 27; all three are factories.
                val modelEncoderModule2 = BeanDefinition(
                    rootScope,
                    SubscriptionPauseViewModel::class,
                    null,
                    modelEncoderModule,
                    factory,
                    subViewModelModule2
                )
                useCasesModule2.indexPrimaryType(FactoryEntry(modelEncoderModule2))
                val dateTimeAdapterModule = DefinitionLambda(26)
                val dateTimeAdapterModule2 = BeanDefinition(
                    rootScope,
                    ChangePlanViewModel::class,
                    null,
                    dateTimeAdapterModule,
                    factory,
                    subViewModelModule2
                )
                useCasesModule2.indexPrimaryType(FactoryEntry(dateTimeAdapterModule2))
                val detailPageStateMappersModule = DefinitionLambda(27)
                // ContentCardDetailViewModel is the last factory view model in this branch.
                val contentCardDetailViewModelModule = BeanDefinition(
                    rootScope,
                    ContentCardDetailViewModel::class,
                    null,
                    detailPageStateMappersModule,
                    factory,
                    subViewModelModule2
                )
                useCasesModule2.indexPrimaryType(FactoryEntry(contentCardDetailViewModelModule))
                // Waits for PlanSelectorDataSource (DefinitionFactory 28), which exists nowhere.
                /*
                val plansGearMiniModule = DefinitionLambda(28)
                val planSelectorRouterModule = BeanDefinition(
                    rootScope,
                    PlanSelectorRouter::class,
                    null,
                    plansGearMiniModule,
                    factory,
                    subViewModelModule2
                )
                useCasesModule2.indexPrimaryType(FactoryEntry(planSelectorRouterModule))
                */
                val singleton = DefinitionLambda(29)
                // Here the local named singleton holds DefinitionLambda(29), a body, while
                // singleton2 holds the Singleton kind.
                val singleton2 = ScopeKind.Singleton
                // InvoiceMapper is the branch's only singleton, so one mapper is shared by all the
                // factory view models that resolve it.
                val created4 = BeanDefinition(
                    rootScope,
                    InvoiceMapper::class,
                    null,
                    singleton,
                    singleton2,
                    subViewModelModule2
                )
                // InvoiceMapper goes through MiscUtils.register with useCasesModule, the same
                // object as useCasesModule2.
                MiscUtils.register(created4, useCasesModule)
            }
            15 -> {
                // The cast is to a non-null type, so a null argument throws instead of returning a
                // label.
                val allergen = p1 as ProductDto.Allergen

                // Returns the allergen's label property unchanged.
                return allergen.label
            }
            16 -> {
                // Kind 16 builds a chain of EventCallback definitions in which each qualifier
                // after the first comes from MiscUtils.createEntry.
                val repositoryModule = p1 as ModuleBuilder
                val repositoryModule2 = repositoryModule
                // The first EventCallback uses the fixed qualifier "account". The later ones take
                // their qualifiers from createEntry results.
                val profileMapperModule = Qualifier("account")
                val profileMapperModule2 = ModuleDefinition(2)
                val singleton = ScopeKind.Singleton
                val profileMapperModule3 = emptyList<KClass<*>>()
                val rootScope = Qualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
                // This EventCallback is built by ModuleDefinition(2). It is not indexed directly;
                // it goes to createEntry with the name "delete_account".
                val profileMapperModule5 = BeanDefinition(
                    rootScope,
                    EventCallback::class,
                    profileMapperModule,
                    profileMapperModule2,
                    singleton,
                    profileMapperModule3
                )
                // createEntry's result, deleteAccount, is the qualifier of the next EventCallback.
                // Trace: "account" on body 2, then createEntry("delete_account"), then its result
                // on body 3, then createEntry("marketing_prefs"), then that result on body 4.
                // Reordering these steps changes the key each callback is bound under.
                val deleteAccount = MiscUtils.createEntry(
                    profileMapperModule5,
                    repositoryModule,
                    "delete_account"
                )

                val memoizedModule = ModuleDefinition(3)
                // The second EventCallback, from ModuleDefinition(3), takes deleteAccount as its
                // qualifier, so it is told apart from the first only by that value.
                val emailVerificationViewModelModule = BeanDefinition(
                    rootScope,
                    EventCallback::class,
                    deleteAccount,
                    memoizedModule,
                    singleton,
                    profileMapperModule3
                )
                // marketingPrefs becomes the qualifier of the third EventCallback below.
                val marketingPrefs = MiscUtils.createEntry(
                    emailVerificationViewModelModule,
                    repositoryModule,
                    "marketing_prefs"
                )

                val addThisModule = ModuleDefinition(4)
                // The third EventCallback, from ModuleDefinition(4), is qualified by
                // marketingPrefs.
                val addThisModule2 = BeanDefinition(
                    rootScope,
                    EventCallback::class,
                    marketingPrefs,
                    addThisModule,
                    singleton,
                    profileMapperModule3
                )
                // The third EventCallback goes through createEntry with the name "memory", the
                // same way as the two before it.
                val memory = MiscUtils.createEntry(
                    addThisModule2,
                    repositoryModule,
                    "memory"
                )

                // Waits for ModuleDefinition 5's InMemorySession members (the account module registers the sessions meanwhile).
                /*
                val anotherAnotherModule2 = ModuleDefinition(5)
                val anotherAnotherModule3 = BeanDefinition(
                    rootScope,
                    AccountDataSource::class,
                    memory,
                    anotherAnotherModule2,
                    singleton,
                    profileMapperModule3
                )
                val disk = MiscUtils.createEntry(
                    anotherAnotherModule3,
                    repositoryModule,
                    "disk"
                )
                */
                val disk = Qualifier("disk")

                // Waits for ModuleDefinition 6's SessionStore arguments (the account module registers the sessions meanwhile).
                /*
                val imageModule = ModuleDefinition(6)
                val imageModule2 = BeanDefinition(
                    rootScope,
                    AccountDataSource::class,
                    disk,
                    imageModule,
                    singleton,
                    profileMapperModule3
                )
                // The last AccountDataSource in the chain uses the "disk" entry as its qualifier
                // and is registered directly with add.
                repositoryModule2.indexPrimaryType(ModuleRegistration(imageModule2))
                */

                // Waits for ModuleDefinition 7's Database, which exists nowhere.
                /*
                val iconResModule = ModuleDefinition(7)
                val iconResModule2 = BeanDefinition(
                    rootScope,
                    SignInRepository::class,
                    null,
                    iconResModule,
                    singleton,
                    profileMapperModule3
                )
                repositoryModule2.indexPrimaryType(ModuleRegistration(iconResModule2))
                */

                // Waits for ModuleDefinition 8's AccountDataSource class (the built one is an interface).
                /*
                val profileMapperModule6 = ModuleDefinition(8)
                val created = BeanDefinition(
                    rootScope,
                    AccountPreferences::class,
                    null,
                    profileMapperModule6,
                    singleton,
                    profileMapperModule3
                )
                MiscUtils.register(created, repositoryModule)
                */
            }
            17 -> {
                // Kind 17 binds two RewardsDataSource singletons that differ only by qualifier.
                val repositoryModule2 = p1 as ModuleBuilder
                val repositoryModule3 = repositoryModule2
                val memoryDataSourceModule = Qualifier("memory")
                val singleton = ScopeKind.Singleton
                val memoryDataSourceModule3 = emptyList<KClass<*>>()
                val rootScope = Qualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
                // The first RewardsDataSource is built by ModuleDefinition(9) and carries the
                // fixed qualifier "memory".
                val memoryDataSourceModule2 = ModuleDefinition(9)
                val memoryDataSourceModule5 = BeanDefinition(
                    rootScope,
                    RewardsDataSource::class,
                    memoryDataSourceModule,
                    memoryDataSourceModule2,
                    singleton,
                    memoryDataSourceModule3
                )
                // createEntry receives the "memory" data source with the name "disk". Its result
                // qualifies the second RewardsDataSource, so the two keys differ only by
                // qualifier.
                val disk = MiscUtils.createEntry(
                    memoryDataSourceModule5,
                    repositoryModule2,
                    "disk"
                )

                val accountSettingsApiModule = ModuleDefinition(10)
                // The second RewardsDataSource is built by ModuleDefinition(10) and takes the
                // createEntry result as its qualifier.
                val accountSettingsApiModule2 = BeanDefinition(
                    rootScope,
                    RewardsDataSource::class,
                    disk,
                    accountSettingsApiModule,
                    singleton,
                    memoryDataSourceModule3
                )
                // The second data source is indexed directly. A lookup must use the same qualifier
                // value to reach it.
                repositoryModule3.indexPrimaryType(ModuleRegistration(accountSettingsApiModule2))

                // Waits for ModuleDefinition 11's LegacyShopRepository, which exists nowhere.
                /*
                val anotherAnotherModule2 = ModuleDefinition(11)
                val anotherAnotherModule3 = BeanDefinition(
                    rootScope,
                    ShopRepository2::class,
                    null,
                    anotherAnotherModule2,
                    singleton,
                    memoryDataSourceModule3
                )
                repositoryModule3.indexPrimaryType(ModuleRegistration(anotherAnotherModule3))
                */

                // Waits for ModuleDefinition 12's Database, which exists nowhere.
                /*
                val locationPickerDelegateModule = ModuleDefinition(12)
                val shopRepositoryModule = BeanDefinition(
                    rootScope,
                    ShopRepository::class,
                    null,
                    locationPickerDelegateModule,
                    singleton,
                    memoryDataSourceModule3
                )
                MiscUtils.register(shopRepositoryModule, repositoryModule2)
                */
            }
            18 -> {
                // Kind 18 binds shared infrastructure and holders, all singletons from
                // ModuleDefinition and ServiceDefinition bodies. Two SubscriptionRepository
                // definitions are chained through createEntry qualifiers.
                val growthBookModule = p1 as ModuleBuilder
                val growthBookModule2 = growthBookModule
                // JsonCodec is built by ModuleDefinition(24). The local loggingInterceptorModule
                // holds its definition, whatever the name suggests.
                val buildConfigFieldModule = ModuleDefinition(24)
                val singleton4 = ScopeKind.Singleton
                val productMapperModule3 = emptyList<KClass<*>>()
                val rootScope = Qualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
                val loggingInterceptorModule = BeanDefinition(
                    rootScope,
                    JsonCodec::class,
                    null,
                    buildConfigFieldModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(loggingInterceptorModule))

                // SubscriptionPrefs comes from ModuleDefinition(16), bound unqualified.
                val singleton5 = ModuleDefinition(16)
                val subscriptionApiModule = BeanDefinition(
                    rootScope,
                    SubscriptionPrefs::class,
                    null,
                    singleton5,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(subscriptionApiModule))

                val abstractModule = ModuleDefinition(21)
                // The local named disk holds the DualRewardsStore definition from
                // ModuleDefinition(21). It is not indexed here; it goes to createEntry.
                val disk = BeanDefinition(
                    rootScope,
                    DualRewardsStore::class,
                    null,
                    abstractModule,
                    singleton4,
                    productMapperModule3
                )
                // The DualRewardsStore definition goes to createEntry with the name "memory". The
                // returned value qualifies the first SubscriptionRepository.
                val profileRepositoryModule = MiscUtils.createEntry(
                    disk,
                    growthBookModule2,
                    "memory"
                )

                val alternativeAlternativeModule = ModuleDefinition(22)
                // The first SubscriptionRepository, from ModuleDefinition(22), is qualified by
                // that result.
                val disk3 = BeanDefinition(
                    rootScope,
                    SubscriptionRepository::class,
                    profileRepositoryModule,
                    alternativeAlternativeModule,
                    singleton4,
                    productMapperModule3
                )
                // createEntry gets the first SubscriptionRepository with the name "disk". Its
                // result qualifies the second one, so the two repository bindings depend on these
                // calls staying in order.
                val cardsRepositoryModule = MiscUtils.createEntry(
                    disk3,
                    growthBookModule2,
                    "disk"
                )

                val profileRepositoryModule2 = ModuleDefinition(23)
                // The second SubscriptionRepository, from ModuleDefinition(23), shares its class
                // with the first, and their qualifiers are all that keep the keys apart.
                val profileRepositoryModule3 = BeanDefinition(
                    rootScope,
                    SubscriptionRepository::class,
                    cardsRepositoryModule,
                    profileRepositoryModule2,
                    singleton4,
                    productMapperModule3
                )
                // Only this second SubscriptionRepository is indexed directly in this branch.
                growthBookModule2.indexPrimaryType(ModuleRegistration(profileRepositoryModule3))

                // Waits for ModuleDefinition 25's ClientFactory, which exists nowhere.
                /*
                val foodCategoryRepositoryModule = ModuleDefinition(25)
                val disk2 = BeanDefinition(
                    rootScope,
                    ErrorReporter::class,
                    null,
                    foodCategoryRepositoryModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(disk2))
                */

                // Waits for ModuleDefinition 26's NetworkClient, which exists nowhere.
                /*
                val guestShopRepositoryModule = ModuleDefinition(26)
                val unoUiStateManagerModule = BeanDefinition(
                    rootScope,
                    NetworkMonitor::class,
                    null,
                    guestShopRepositoryModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(unoUiStateManagerModule))
                */

                // Waits for ModuleDefinition 27's Database, which exists nowhere.
                /*
                val dspProfileRepositoryModule = ModuleDefinition(27)
                val errorHandlerModule = BeanDefinition(
                    rootScope,
                    ConfigCache::class,
                    null,
                    dspProfileRepositoryModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(errorHandlerModule))
                */

                // Waits for ModuleDefinition 28's ShopStateHolder, which exists nowhere.
                /*
                val implementationModule = ModuleDefinition(28)
                // The binding is made on the raw List class, so any unqualified List lookup
                // resolves to this one instance.
                val deviceInfoModule = BeanDefinition(
                    rootScope,
                    List::class,
                    null,
                    implementationModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(deviceInfoModule))
                */

                // Waits for the class ModuleDefinition 29 builds.
                /*
                val dPapiCodecModule = ModuleDefinition(29)
                val adIdManagerModule = BeanDefinition(
                    rootScope,
                    MarketConfigProvider::class,
                    null,
                    dPapiCodecModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(adIdManagerModule))
                */

                val subViewModelModule2 = ServiceDefinition(0)
                // The receipt holders come from ServiceDefinition 0 to 3 in the order D, B, C, A.
                // Each class has its own unqualified key, so this order does not change what any
                // lookup returns.
                val wpgMapperModule2 = BeanDefinition(
                    rootScope,
                    ReceiptHolderD::class,
                    null,
                    subViewModelModule2,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(wpgMapperModule2))

                val modelEncoderModule = ServiceDefinition(1)
                val dateTimeAdapterModule2 = BeanDefinition(
                    rootScope,
                    ReceiptHolderB::class,
                    null,
                    modelEncoderModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(dateTimeAdapterModule2))

                val dateTimeAdapterModule = ServiceDefinition(2)
                val anotherAnotherModule5 = BeanDefinition(
                    rootScope,
                    ReceiptHolderC::class,
                    null,
                    dateTimeAdapterModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(anotherAnotherModule5))

                val analyticsProviderModule = ServiceDefinition(3)
                val reactivationAnalyticsModule = BeanDefinition(
                    rootScope,
                    ReceiptHolderA::class,
                    null,
                    analyticsProviderModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(reactivationAnalyticsModule))

                val callbackModule = ServiceDefinition(4)
                // QuaternaryHolder from ServiceDefinition(4) and PrimaryHolder from
                // ServiceDefinition(5) are separate singletons, while SecondaryHolder further down
                // comes from ModuleDefinition(17).
                val callbackModule2 = BeanDefinition(
                    rootScope,
                    QuaternaryHolder::class,
                    null,
                    callbackModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(callbackModule2))

                val alternativeModule = ServiceDefinition(5)
                val tertiaryHolderModule = BeanDefinition(
                    rootScope,
                    PrimaryHolder::class,
                    null,
                    alternativeModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(tertiaryHolderModule))

                // Waits for NullableValueHolder (ServiceDefinition 6), which exists nowhere.
                /*
                val tertiaryAlternativeModule = ServiceDefinition(6)
                val supportedLocalesModule = BeanDefinition(
                    rootScope,
                    NullableValueHolder::class,
                    null,
                    tertiaryAlternativeModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(supportedLocalesModule))
                */

                val analyticsModule = ServiceDefinition(7)
                // EventRouter is built by ServiceDefinition(7) and is bound unqualified as a
                // shared instance.
                val marketConfigEventRouterModule = BeanDefinition(
                    rootScope,
                    EventRouter::class,
                    null,
                    analyticsModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(marketConfigEventRouterModule))

                val entitlementRepositoryModule = ModuleDefinition(14)
                // EventBusSource is this file's import alias for Play Core's ReviewManager. This
                // definition is therefore the ReviewManager binding, and callers resolve it as
                // ReviewManager.
                val accountFlowCoordinatorModule = BeanDefinition(
                    rootScope,
                    EventBusSource::class,
                    null,
                    entitlementRepositoryModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(accountFlowCoordinatorModule))

                val gsonModule = ModuleDefinition(15)
                // Gson is a root singleton from ModuleDefinition(15), so all callers that resolve
                // Gson share the instance that body returns.
                val hiLogUtilsModule = BeanDefinition(
                    rootScope,
                    Gson::class,
                    null,
                    gsonModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(hiLogUtilsModule))

                val tertiaryAlternativeModule2 = ModuleDefinition(17)
                val tertiaryHolderModule2 = BeanDefinition(
                    rootScope,
                    SecondaryHolder::class,
                    null,
                    tertiaryAlternativeModule2,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(tertiaryHolderModule2))

                val anotherAnotherModule4 = ModuleDefinition(18)
                // LocaleChecker comes from ModuleDefinition(18), despite the local name
                // fixedLocaleCheckerModule.
                val fixedLocaleCheckerModule = BeanDefinition(
                    rootScope,
                    LocaleChecker::class,
                    null,
                    anotherAnotherModule4,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(fixedLocaleCheckerModule))

                // Waits for LocaleProvider (ModuleDefinition 19), which exists nowhere.
                /*
                val ingestModule = ModuleDefinition(19)
                val fixedLocaleProviderModule = BeanDefinition(
                    rootScope,
                    LocaleProvider::class,
                    null,
                    ingestModule,
                    singleton4,
                    productMapperModule3
                )
                growthBookModule2.indexPrimaryType(ModuleRegistration(fixedLocaleProviderModule))
                */

                val deviceInfoModule2 = ModuleDefinition(20)
                // CardObjMapper, from ModuleDefinition(20), is the branch's last definition and is
                // held in a local named qualifiedKey although it has no qualifier.
                val qualifiedKey = BeanDefinition(
                    rootScope,
                    CardObjMapper::class,
                    null,
                    deviceInfoModule2,
                    singleton4,
                    productMapperModule3
                )
                // register gets growthBookModule, the same module object used throughout the
                // branch.
                MiscUtils.register(qualifiedKey, growthBookModule)
            }
            19 -> {
                // Kind 19 binds CallStack, BrazeInAppMessageManager and SurveyManager as
                // unqualified root singletons from ServiceDefinition bodies.
                val inAppMessageModule = p1 as ModuleBuilder
                val inAppMessageModule2 = inAppMessageModule
                // kind11 is just the Singleton kind and secondaryTypes the empty list, both shared
                // by the three definitions.
                val callStackModule = ServiceDefinition(8)
                val kind11 = ScopeKind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val rootScope = Qualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
                val callStackModule2 = BeanDefinition(
                    rootScope,
                    CallStack::class,
                    null,
                    callStackModule,
                    kind11,
                    secondaryTypes
                )
                inAppMessageModule2.indexPrimaryType(ModuleRegistration(callStackModule2))
                val brazeInAppMessageManagerModule = ServiceDefinition(9)
                // The Braze UI class itself is the primary type, so a lookup of
                // BrazeInAppMessageManager gets the single instance ServiceDefinition(9) returns.
                val qualifier2 = BeanDefinition(
                    rootScope,
                    BrazeInAppMessageManager::class,
                    null,
                    brazeInAppMessageManagerModule,
                    kind11,
                    secondaryTypes
                )
                inAppMessageModule2.indexPrimaryType(ModuleRegistration(qualifier2))
                // Waits for BrazeManagerProvider (ServiceDefinition 10), which exists nowhere.
                /*
                val appboyInAppMessageManagerModule = ServiceDefinition(10)
                val managerProviderModule2 = BeanDefinition(
                    rootScope,
                    BrazeManagerProvider::class,
                    null,
                    appboyInAppMessageManagerModule,
                    kind11,
                    secondaryTypes
                )
                inAppMessageModule2.indexPrimaryType(ModuleRegistration(managerProviderModule2))
                */

                // BrazeManager (ServiceDefinition 11) is the survey manager.
                val inAppMessageManagerModule = ServiceDefinition(11)
                val managerProviderModule3 = BeanDefinition(
                    rootScope,
                    SurveyManager::class,
                    null,
                    inAppMessageManagerModule,
                    kind11,
                    secondaryTypes
                )
                // SurveyManager is indexed directly and is this branch's last live registration.
                inAppMessageModule2.indexPrimaryType(ModuleRegistration(managerProviderModule3))

                // Waits for InAppMessageController (ServiceDefinition 12), which exists nowhere.
                /*
                val qualifiedModuleModule = ServiceDefinition(12)
                val disk3 = BeanDefinition(
                    rootScope,
                    InAppMessageController::class,
                    null,
                    qualifiedModuleModule,
                    kind11,
                    secondaryTypes
                )
                val qualifiedModuleModule2 = MiscUtils.createEntry(
                    disk3,
                    inAppMessageModule,
                    "memory"
                )
                */
                val qualifiedModuleModule2 = Qualifier("memory")
                // Waits for ServiceDefinition 13's LifecycleTracker, which exists nowhere.
                /*
                val qualifiedModuleModule3 = ServiceDefinition(13)
                val disk2 = BeanDefinition(
                    rootScope,
                    CacheStore::class,
                    qualifiedModuleModule2,
                    qualifiedModuleModule3,
                    kind11,
                    secondaryTypes
                )
                val qualifiedModuleModule4 = MiscUtils.createEntry(
                    disk2,
                    inAppMessageModule,
                    "disk"
                )
                */
                val qualifiedModuleModule4 = Qualifier("disk")
                // Waits for ServiceDefinition 14's PermissionRequester, which exists nowhere.
                /*
                val appContextModule = ServiceDefinition(14)
                val cacheStoreModule2 = BeanDefinition(
                    rootScope,
                    CacheStore::class,
                    qualifiedModuleModule4,
                    appContextModule,
                    kind11,
                    secondaryTypes
                )
                MiscUtils.register(cacheStoreModule2, inAppMessageModule)
                */
            }
            20 -> {
                // The nullable cast accepts null, so a missing response gives an empty list
                // instead of an exception.
                val it = p1 as ShopResponse?

                return it?.shops?.map { it.toShop() }.orEmpty()
            }
            21 -> {
                // The collection times are filtered before conversion, so unavailable slots never
                // reach toTimeSlot.
                val it = p1 as TimeSlotResponse?

                return it?.collectionTimes?.filter { it.isAvailable }?.mapNotNull { it.toTimeSlot() }.orEmpty()
            }
            // Kind 22 has the same body as kind 20, and kind 23 the same as kind 21.
            22 -> {
                val it = p1 as ShopResponse?

                return it?.shops?.map { it.toShop() }.orEmpty()
            }
            23 -> {
                val it = p1 as TimeSlotResponse?

                return it?.collectionTimes?.filter { it.isAvailable }?.mapNotNull { it.toTimeSlot() }.orEmpty()
            }
            24 -> {
                // Kind 24 binds shop services: EligibilityCheck, ShopOrderFetcher,
                // SyncCoordinator, a qualified ScopeHandle and ErrorEvents.
                val shopModule = p1 as ModuleBuilder
                val shopModule2 = shopModule
                // EligibilityCheck is built by ServiceDefinition(18), an unqualified singleton.
                val eligibilityCheckModule = ServiceDefinition(18)
                val singleton = ScopeKind.Singleton
                val t2cModule = emptyList<KClass<*>>()
                val rootScope = Qualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
                val celsiusClientModule = BeanDefinition(
                    rootScope,
                    EligibilityCheck::class,
                    null,
                    eligibilityCheckModule,
                    singleton,
                    t2cModule
                )
                shopModule2.indexPrimaryType(ModuleRegistration(celsiusClientModule))
                // Waits for ServiceDefinition 20 (ShopListLoader over SyncCoordinator, whose shop list save exists nowhere); the menu module registers ShopListLoader meanwhile.
                /*
                val foodCategoryModule = ServiceDefinition(20)
                val okHttpClientModule = BeanDefinition(
                    rootScope,
                    ShopListLoader::class,
                    null,
                    foodCategoryModule,
                    singleton,
                    t2cModule
                )
                shopModule2.indexPrimaryType(ModuleRegistration(okHttpClientModule))
                */
                val zipperModule = ServiceDefinition(21)
                // ShopOrderFetcher comes from ServiceDefinition(21), bound as a shared singleton.
                val fetcherModule2 = BeanDefinition(
                    rootScope,
                    ShopOrderFetcher::class,
                    null,
                    zipperModule,
                    singleton,
                    t2cModule
                )
                shopModule2.indexPrimaryType(ModuleRegistration(fetcherModule2))
                // Waits for DefaultLocaleHolder (ServiceDefinition 22), which exists nowhere.
                /*
                val searchAddressUseCaseModule = ServiceDefinition(22)
                val selectShopUseCaseModule = BeanDefinition(
                    rootScope,
                    DefaultLocaleHolder::class,
                    null,
                    searchAddressUseCaseModule,
                    singleton,
                    t2cModule
                )
                shopModule2.indexPrimaryType(ModuleRegistration(selectShopUseCaseModule))
                */
                // Waits for LocaleResolver (ServiceDefinition 23), which exists nowhere.
                /*
                val defaultModule = ServiceDefinition(23)
                val getShopsUseCaseModule = BeanDefinition(
                    rootScope,
                    LocaleResolver::class,
                    null,
                    defaultModule,
                    singleton,
                    t2cModule
                )
                shopModule2.indexPrimaryType(ModuleRegistration(getShopsUseCaseModule))
                */
                val internalModule = ServiceDefinition(24)
                // The SyncCoordinator definition from ServiceDefinition(24) is not indexed here;
                // it goes to createEntry.
                val shopRepositoryModule = BeanDefinition(
                    rootScope,
                    SyncCoordinator::class,
                    null,
                    internalModule,
                    singleton,
                    t2cModule
                )
                // createEntry gets the coordinator with the name "shop_repository". Its result is
                // the qualifier under which ScopeHandle is bound.
                val shopRepositoryModule3 = MiscUtils.createEntry(
                    shopRepositoryModule,
                    shopModule,
                    "shop_repository"
                )
                val publicSuffixDatabaseModule2 = ServiceDefinition(25)
                // ScopeHandle, from ServiceDefinition(25), is qualified by that result, so lookups
                // must pass the same qualifier value.
                val bagRepositoryModule2 = BeanDefinition(
                    rootScope,
                    ScopeHandle::class,
                    shopRepositoryModule3,
                    publicSuffixDatabaseModule2,
                    singleton,
                    t2cModule
                )
                shopModule2.indexPrimaryType(ModuleRegistration(bagRepositoryModule2))
                // Waits for RefreshPolicy (app/shops, not built: it reads the coordinator's last refresh, which exists nowhere).
                /*
                val artworkFixServiceModule = ServiceDefinition(26)
                val scopeState = BeanDefinition(
                    rootScope,
                    RefreshPolicy::class,
                    null,
                    artworkFixServiceModule,
                    singleton,
                    t2cModule
                )
                shopModule2.indexPrimaryType(ModuleRegistration(scopeState))
                */

                val eligibilityCheckModule2 = ServiceDefinition(16)
                // ErrorEvents, from ServiceDefinition(16), is an unqualified singleton and the
                // branch's last direct registration.
                val eligibilityCheckModule3 = BeanDefinition(
                    rootScope,
                    ErrorEvents::class,
                    null,
                    eligibilityCheckModule2,
                    singleton,
                    t2cModule
                )
                shopModule2.indexPrimaryType(ModuleRegistration(eligibilityCheckModule3))
                // Waits for ServiceDefinition 17 (BusyFlag over SyncCoordinator, whose busy-flag write exists nowhere); the menu module registers BusyFlag meanwhile.
                /*
                val companion = ServiceDefinition(17)
                val busyFlag = BeanDefinition(
                    rootScope,
                    BusyFlag::class,
                    null,
                    companion,
                    singleton,
                    t2cModule
                )
                shopModule2.indexPrimaryType(ModuleRegistration(busyFlag))
                */
                // Waits for ServiceDefinition 19 (over 17's BusyFlag); the menu module registers CategoryRepository meanwhile.
                /*
                val tertiaryAlternativeModule = ServiceDefinition(19)
                val categoryRepositoryModule = BeanDefinition(
                    rootScope,
                    CategoryRepository::class,
                    null,
                    tertiaryAlternativeModule,
                    singleton,
                    t2cModule
                )
                MiscUtils.register(categoryRepositoryModule, shopModule)
                */
            }
            25 -> {
                val variant = p1 as SemanticsScope

            }
            26 -> {
                val variant2 = p1 as SemanticsScope

            }
            27 -> {
                val variant3 = p1 as SemanticsScope

            }
            28 -> {
                val variant4 = p1 as SemanticsScope

            }
            else -> {
                // A kind with no branch only casts p1 to Int. Any other argument type throws
                // ClassCastException, and an Int falls through to return Unit.
                p1 as Int
            }
        }
        // Branches without an early return end here: the module registrations, the navigation
        // option kinds and the kinds that only cast their argument.
        return Unit
    }
}
