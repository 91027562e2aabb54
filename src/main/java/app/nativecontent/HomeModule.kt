package app.nativecontent

import app.contentful.ContentfulRepository
import app.contentful.mapper.EntryMapper
import app.midenex.MemoryPageStore
import app.midenex.MideNexRepository
import datasource.DetailPageDataSource
import app.state.StateHolder
import json.JsonCodec
import org.koin.android.ext.koin.androidApplication
import android.app.Application
import app.cards.CardsUpdateSubscriber
import app.cards.mapper.CardObjMapper
import app.home4.HomeCardLoader
import app.home5.HomeLoading
import app.home5.HomeViewModel
import app.home5.HomeViewState
import app.market2.AppPushState
import app.translations.data.TranslationRepository
import com.braze.Braze
import com.valranor.android.shared.copy.data.network.ContentfulApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import org.koin.dsl.module
import app.di5.ThemeConfig
import app.howitworks.state.HowItWorksViewState
import app.market3.SolleLixCardResolver
import app.market3.SubscriptionTermChecker
import app.rewards4.DualRewardsStore
import app.telvadex.TelvaDexViewModel
import app.entitlements.sync.LoyaltyMemoryStore
import app.loyalty.stars.LoyaltyStarsLoader
import app.orderhistory.CombinedHistorySource

/**
 * Part home's Koin definitions: the content service, its fetch services and the store of fetched
 * cards and pages (the native home card details view model and the translation loader come from
 * KoinModules kinds 4 and 8 in networkModule).
 */
val homeModule = module {
    // One repository instance serves all three fetch services.
    single { ContentfulRepository(ContentfulRepository.createClient(), EntryMapper()) }
    // The card pages in memory and kept on disk; DetailPageLoader over them, HomeCardFinder, DetailPageLookup and
    // HomeCardFilter: app/braze/factory/DispatchingLambda 2 (app/di2/AppDefinitions 6, 7, 9, 11) in networkModule.
    single<DetailPageDataSource>(named("memory")) { MemoryPageStore() }
    // The codec is resolved lazily, on the disk store's first use rather than when the store is
    // built.
    single<DetailPageDataSource>(named("disk")) { MideNexRepository(androidApplication(), lazy { get<JsonCodec>() }) }
    // CMSService and DetailPageService receive the same loader singleton, so both keep their
    // results in one place.
    single { CMSService(get(), get()) }
    single { DetailPageService(get(), get(), get()) }
    single { OrderNowService(get(), get()) }

    // The translations (app/di2/AppDefinitions kinds 26 to 28, and ServiceModuleDefinitions' last
    // branch): the content service's translations API on its own base URL setting.
    single(named("contentful")) {
        // The base URL comes from a system property, with the default as fallback; Retrofit
        // requires it to end with "/".
        Retrofit.Builder()
            .baseUrl(System.getProperty("valranor.translations.baseUrl", "https://graphql.contentful.com/content/v1/spaces/SPACE_ID/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
    }
    // The qualifier picks this Retrofit, so other Retrofit definitions don't clash with it.
    single { get<Retrofit>(named("contentful")).create(ContentfulApi::class.java) }
    single { TranslationRepository(get()) }

    // Home: the view model starts with both card slots loading and the push permission
    // undetermined, as the definition factory (app/di9/DefinitionFactory kind 27) builds it.
    single { CardsUpdateSubscriber(Braze.getInstance(androidContext())) }
    // The loyalty stars and the prompts' states (dispatch/CaseDispatchFunction kind 5): the memory
    // copy first, then the one kept in DataStore.
    single { LoyaltyStarsLoader(LoyaltyMemoryStore(), app.entitlements.sync.LoyaltyPreferences(androidContext())) }
    // The kept copy of the order history (the account part's CombinedHistorySource reads the
    // memory copy first, then this one).
    // The how it works page (app/di12/DefinitionFactory's content card kinds): the card picker over
    // the back end's cards (the page's view model: KoinModules kind 14, di12 20, in networkModule).
    single { SubscriptionTermChecker(androidContext(), get()) }
    // The first argument is asked for by type explicitly; the other seven are inferred from the
    // constructor.
    single { SolleLixCardResolver(get<DualRewardsStore>(), get(), androidContext(), get(), get(), get(), get(), get()) }
    // Surveys: Braze's in-app messages that carry one reach the survey manager (KoinModules kind 19,
    // in networkModule), which hands them to the survey view model on home.
    viewModel { surveyui.SurveyViewModel(get(), get()) }
    // The Club Pret explainer's view model comes from KoinModules kind 14 (app/di12/DefinitionFactory kind 27).
    single<app.orderhistory.callback.OrderHistoryCallback>(named("disk")) { app.braze.factory.OrderHistoryStore(androidContext(), get()) }
    // A viewModel definition gives each owner its own instance, unlike the single definitions
    // above.
    viewModel {
        // The values are positional: the two HomeLoading entries are the card slots and
        // UNDETERMINED is the push permission. Several neighbours are Booleans or nulls, so a
        // shifted field still compiles.
        val initial = HomeViewState(
            null, 0, false, 0, null, null, false, HomeLoading, HomeLoading, true, AppPushState.UNDETERMINED, null,
            false, false, false, false, null, false, false, 1.5f, "", null,
        )
        // Arguments are positional too. HomeCardFinder and CombinedHistorySource are wrapped in
        // lazy, so they resolve on first use rather than when the view model is built.
        HomeViewModel(
            androidContext() as Application, get(), HomeCardLoader(get()), get(), get(), get(), get(), get(), get(),
            CardObjMapper(), get(), StateHolder(initial), get(), get(), get(), lazy { get<HomeCardFinder>() }, get(), get(), get(),
            get(), get(), get(), get(), lazy { get<CombinedHistorySource>() },
            // home's link and button events (subscriptions.AnalyticsTracker reports through its receiver)
            subscriptions.AnalyticsTracker(get<analytics.event.CompositeAnalyticsListener>(), null),
        )
    }
}
