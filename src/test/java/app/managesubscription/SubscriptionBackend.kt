package app.managesubscription

import account.profile.MarketLoader
import account.profile.MarketResolver
import account.profile.MarketSelector
import account.session.InMemorySession
import analytics.AnalyticsTracker
import app.account.AccountRepository
import app.config4.DataSourceProvider
import app.home.cards.HomeCardsRepository
import app.home2.HomeCardLoader
import app.localisation.TranslationResolver
import app.localization.LocalizedTextProvider
import app.market.MarketConfigRepository
import app.sync3.MemorySessionStore
import app.translations2.ModelHolder
import com.valranor.android.shared.api.domain.home.data.network.retrofit.HomeCardsApi
import kotlinx.serialization.json.Json
import session.LocaleSource
import com.valranor.android.shared.common.domain.model.market.Market
import android.app.Activity
import android.app.Application
import analytics.event.AnalyticsEvent
import analytics.event.CompositeAnalyticsListener
import app.market4.MarketConfigurations
import app.navigation.Navigator
import app.rewards2.InMemoryRewardsRepository
import app.rewards4.DualRewardsStore
import app.error.ApiSuccess
import app.subscription.PriceFormatter
import app.subscription7.SubscriptionRepository
import auth.authRepository
import com.auth0.android.provider.HostedLoginStandIn
import com.valranor.android.shared.api.domain.subscription.data.network.retrofit.SubscriptionApi
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import featureflags.FeatureFlagStore
import kotlinx.coroutines.flow.MutableStateFlow
import logging.ErrorLogger
import org.robolectric.Robolectric
import pricing.repository.CardPriceRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendStub
import tracking.AnalyticsListener

/**
 * The subscription classes as the app wires them, over the back-end stand-in, for a customer
 * signed in through the hosted sign-in stand-in.
 */
internal class SubscriptionBackend(val app: Application) {
    val events = mutableListOf<AnalyticsEvent?>()
    val listener = tracking.RecordingListener(events)
    val tracker = CompositeAnalyticsListener(listener, listener, listener)
    val auth = authRepository(app)
    val flags = object : FeatureFlagStore {
        override suspend fun setOverrideFlag(enabled: Boolean) {}
        override fun isFlagEnabled(flag: FeatureFlag, defaultValue: Boolean) = defaultValue
        override suspend fun observeFlag(flag: FeatureFlag) = MutableStateFlow(false)
        override suspend fun refreshFlags(): Any? = null
    }
    val prices = CardPriceRepository(lazyOf(Unit), lazyOf(Unit), lazyOf(MarketConfigurations))
    val repository = SubscriptionRepository(
        Retrofit.Builder().baseUrl(BackendStub.start()).addConverterFactory(GsonConverterFactory.create()).build()
            .create(SubscriptionApi::class.java),
        auth, flags, prices,
    )
    val store = DualRewardsStore(InMemoryRewardsRepository(), InMemoryRewardsRepository())
    val priceFormatter = PriceFormatter(store)
    val logger = ErrorLogger(tracker)

    /** Where the view models sent the customer. */
    val destinations = mutableListOf<NavigatorDestination>()
    val navigator = object : Navigator {
        override fun resetSession() {}
        override fun navigate(
            destination: NavigatorDestination, replaceTop: Boolean, callback: NavigatorDestination?,
            singleTop: Boolean, detailScreenViewed: Boolean, needSubscriptionRefresh: Boolean,
        ) { destinations += destination }
        override fun navigateTo(destination: NavigatorDestination) { destinations += destination }
        override fun navigateWithPopUp(
            destination: NavigatorDestination, popUpTo: NavigatorDestination, callBackSingle: Boolean, callBackInclusive: Boolean,
        ) { destinations += destination }
        override fun open(destination: NavigatorDestination, arguments: Boolean) { destinations += destination }
    }

    /** Signs [email] in and stores their subscription as the app does after loading it. */
    suspend fun signIn(email: String, password: String) {
        HostedLoginStandIn.form = mapOf("emailId" to email, "password" to password)
        auth.signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", email)
        val loaded = repository.getSubscription("")
        if (loaded is ApiSuccess) loaded.data?.let { store.saveSubscription(it) }
    }

    fun reset() {
        HostedLoginStandIn.form = mapOf("emailId" to "alex@example.com", "password" to "coffee-lover-1")
        BackendStub.reset()
    }
}

/** The market configuration as the app loads it: the market from the stored locale, prices from the home cards. */
internal fun SubscriptionBackend.markets(locale: String): MarketConfigRepository {
    val primary = MemorySessionStore().apply { setMarketLocale(locale); setMarket(Market.getCurrentMarketFromLanguageTag(locale)) }
    val localeSource = LocaleSource(primary, MemorySessionStore())
    val homeCards = HomeCardsRepository(
        Retrofit.Builder().baseUrl(BackendStub.start()).addConverterFactory(GsonConverterFactory.create()).build()
            .create(HomeCardsApi::class.java),
        auth,
        HomeCardLoader(app, DataSourceProvider(Json { ignoreUnknownKeys = true })),
        AnalyticsTracker(tracker),
    )
    val cardPrices = CardPriceRepository(lazyOf(Unit), lazyOf(homeCards), lazyOf(MarketConfigurations))
    val selector = MarketSelector(
        auth, AccountRepository(InMemorySession(), InMemorySession()), localeSource, cardPrices,
    )
    return MarketConfigRepository(
        app, lazyOf(localeSource), lazyOf(Unit), lazyOf(MarketLoader(MarketResolver(localeSource, selector), cardPrices)),
    )
}

internal fun SubscriptionBackend.translations(markets: MarketConfigRepository) =
    TranslationResolver(ModelHolder(), LocalizedTextProvider(app), markets)
