package app.bag4

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import analytics.event.EventCallback
import analytics.events.InitialLoadEvent
import api.ApiRequestBuilder
import app.bag2.BagRepository
import com.launchdarkly.sdk.android.LDClient
import app.bag2.BagRepository2
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.error.ApiSuccess
import app.localisation.TranslationLookup
import app.localisation.TranslationResolver
import app.localization.LocalizedTextProvider
import app.market.MarketConfigRepository
import app.model.SecondaryHolder
import app.model2.AccountRepository
import app.navigation.Navigator
import app.braze.factory.InMemoryOrderHistoryStore
import app.order.BagItem
import app.order.OrderInfo
import app.order2.ConfirmOrderUseCase
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import com.valranor.android.shared.common.domain.model.Price
import orderhistory.OrderRepository
import app.shop.model.TimeSlot
import app.shop.repository.ShopRepository
import app.shop.repository.ShopRepository2
import app.state.StateHolder
import app.sync3.MemorySessionStore
import app.time2.TimeParser
import app.timeslot.TimeSlotScreenViewState
import app.timeslot.TimeSlotViewModel
import app.translations2.ModelHolder
import app.ui.nav.SessionSyncer
import auth.authRepository
import billing.repository.BillingConfig
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApi
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApiV3
import com.valranor.android.shared.api.domain.shop.data.network.retrofit.ShopApi
import com.valranor.android.shared.api.domain.shop.data.network.retrofit.ShopApiV3
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import eligibility.EligibilityCheck
import featureflags.FeatureFlagStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import com.valranor.android.networkModule
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import app.market4.MarketConfigurations
import pricing.repository.CardPriceRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import session.LocaleSource
import stubs.backend.BackendStub
import billing.repository.AccountRepository as BagStore

/** The session's bag as the flag-routed bag classes change it, keep it and set its collection time. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class BagSessionTest {
    private class Flags(private val on: Set<FeatureFlag>) : FeatureFlagStore {
        override suspend fun setOverrideFlag(enabled: Boolean) = Unit
        override fun isFlagEnabled(flag: FeatureFlag, defaultValue: Boolean) = flag in on
        override suspend fun observeFlag(flag: FeatureFlag) = MutableStateFlow(flag in on)
        override suspend fun refreshFlags(): Any? = null
    }

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val auth = authRepository(context)
    private val prices = CardPriceRepository(lazy { null }, lazy { null }, lazy { MarketConfigurations })
    private val store = BagStore(BillingConfig(context))
    private val session = SessionSyncer(store)
    private lateinit var retrofit: Retrofit
    private lateinit var v2: BagRepository2
    private lateinit var v3: BagRepository

    @Before
    fun setUp() = runBlocking {
        retrofit = Retrofit.Builder().baseUrl(BackendStub.start())
            .addConverterFactory(GsonConverterFactory.create()).build()
        v2 = BagRepository2(retrofit.create(BagApi::class.java), auth, prices, Logger())
        v3 = BagRepository(retrofit.create(BagApiV3::class.java), auth, TimeParser(java.util.Locale.US), prices)
        auth.signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com")
        Unit
    }

    @After
    fun tearDown() {
        BackendStub.stop()
        LDClient.close()
    }

    @Test
    fun theBagKeptInTheSessionFollowsEachChange() = runBlocking {
        // The bag classes as the app's Koin module builds them.
        val koin = koinApplication { androidContext(context); modules(networkModule) }.koin
        koin.get<auth.AuthRepository>().signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com")
        val store = koin.get<ApiRequestBuilder>()
        val bag = (koin.get<BagLoader>().loadBag("shop-uk-001") as Success).orderBag

        val added = (koin.get<BagSender>().sendBag(bag, BagItem(2, "100001"), emptyList()) as ApiSuccess).data
        // A bag without a collection time is not used again from the device.
        assertNull(store.loadBillingState())

        val slot = TimeSlot("2030-01-01T08:00:00Z", "2030-01-01T08:15:00Z", true)
        koin.get<BagFetcher>().fetchBag(bag.bagId, slot)
        assertEquals(670, store.loadBillingState()!!.totalGross.centAmount)

        val line = added.lineItems.single()
        koin.get<BagItemUpdater>().updateItems(added, listOf(line.id), 1, 2)
        assertEquals(335, store.loadBillingState()!!.totalGross.centAmount)

        val resolved = (koin.get<BagResolver>().resolveBag(added) as ApiSuccess).data
        assertEquals(1, resolved.lineItems.single().quantity)
        // "Order here" at another shop keeps the bag and its lines.
        assertEquals(resolved.lineItems, (koin.get<BagSubmitter>().submitBag(bag.bagId, "shop-uk-002") as Success).orderBag.lineItems)
        koin.close()
    }

    @Test
    fun theV3FlagSendsTheBagToTheV3ApiAndAnUnknownShopIsAnError() = runBlocking {
        val flags = Flags(setOf(FeatureFlag.USE_BAG_V3))
        val submitter = BagSubmitter(v2, session, v3, flags)

        val error = BagLoader(v2, session, v3, flags).loadBag("no-such-shop")
        assertEquals(404, (error as app.bag4.Error).code)

        val bag = (BagLoader(v2, session, v3, flags).loadBag("shop-uk-001") as Success).orderBag
        assertEquals("shop-uk-002", (submitter.submitBag(bag.bagId, "shop-uk-002") as Success).orderBag.shop.id)
        val added = (BagSender(v2, session, v3, flags).sendBag(bag, BagItem(1, "100002"), emptyList()) as ApiSuccess).data
        assertEquals(1, added.lineItems.size)
        val synced = (BagSyncer(v2, session, v3, flags).syncBag(added, true) as ApiSuccess).data
        assertTrue(synced.includeCutlery)
    }

    @Test
    fun timeSlotsLoadWithTheFirstChosen() {
        val bag = runBlocking { (BagLoader(v2, session, v3, Flags(emptySet())).loadBag("shop-uk-001") as Success).orderBag }
        val events = mutableListOf<Any?>()
        val shops = AccountRepository(
            ShopRepository2(retrofit.create(ShopApi::class.java), auth, prices),
            ShopRepository(retrofit.create(ShopApiV3::class.java), auth, prices),
            Flags(emptySet()),
        )
        val locales = LocaleSource(MemorySessionStore(), MemorySessionStore())
        val markets = MarketConfigRepository(context, lazy { locales }, lazy { null }, lazy { null })
        val state = StateHolder(TimeSlotScreenViewState(ThemeConfig, ThemeConfig, null, false, false, false, null))
        val viewModel = TimeSlotViewModel(
            NoNavigation, shops, BagFetcher(v2, session, v3, Flags(emptySet())), BagItemUpdater(v2, session, v3, Flags(emptySet())),
            EventCallback { events += it }, TranslationResolver(ModelHolder(), LocalizedTextProvider(context), markets),
            TranslationLookup(ModelHolder()), EligibilityCheck(Flags(emptySet())), SecondaryHolder(locales), state,
        )

        viewModel.loadTimeSlots(bag.bagId, "shop-uk-001")
        val deadline = System.currentTimeMillis() + 10_000
        while (InitialLoadEvent !in events && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        val slots = (state.value.timeSlotsState as LoadedState<List<TimeSlot>>).data
        assertTrue(slots.isNotEmpty())
        assertEquals(slots.first(), state.value.selectedTimeSlot)
        assertEquals("en-GB", state.value.locale)
        assertEquals(1, events.count { it == InitialLoadEvent })
    }

    @Test
    fun aConfirmedOrderIsKeptBesideTheEarlierOnesAndJoinsTheHistory() = runBlocking {
        val locales = LocaleSource(MemorySessionStore(), MemorySessionStore())
        val markets = MarketConfigRepository(context, lazy { locales }, lazy { null }, lazy { null })
        val history = InMemoryOrderHistoryStore()
        val confirm = ConfirmOrderUseCase(
            TranslationResolver(ModelHolder(), LocalizedTextProvider(context), markets), OrderRepository(history), session,
            TimeParser(java.util.Locale.US),
        )
        val profile = Profile("alex@example.com", "Doe", "Alex", "Alex Doe", true, "", "", "", "", 1, "en-GB")
        val shop = Shop("shop-uk-001", "Strand", "Europe/London", true)
        fun order(id: String) = OrderInfo(
            true, "", "c-1", true, shop.id, shop.timezoneName, arrayListOf<Any>(), id, "100001", "collection",
            "8:15AM", "8:00AM", "8:00AM", Price(335, "GBP", 2, "£3.35"), null, null, false,
            BottleDepositPrice(), BottleDepositPrice(), emptyList<Any>(),
        )

        confirm.confirmOrder(profile, shop, order("ord-1"))
        confirm.confirmOrder(profile, shop, order("ord-2"))

        val confirmed = store.getOrderConfirmation().confirmedOrders
        assertEquals(listOf("ord-1", "ord-2"), confirmed.map { it.orderId })
        // The 12-hour slot times are kept as times of day in milliseconds as well.
        assertTrue(confirmed.first().pickupStartTimeInMillis > 0)
        val deadline = System.currentTimeMillis() + 5_000
        while (history.fetchItems().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(2, history.fetchItems().size)
    }

    private object NoNavigation : Navigator {
        override fun resetSession() = Unit
        override fun navigate(
            destination: NavigatorDestination, replaceTop: Boolean, callback: NavigatorDestination?,
            singleTop: Boolean, detailScreenViewed: Boolean, needSubscriptionRefresh: Boolean,
        ) = Unit
        override fun navigateTo(destination: NavigatorDestination) = Unit
        override fun navigateWithPopUp(destination: NavigatorDestination, popUpTo: NavigatorDestination, callBackSingle: Boolean, callBackInclusive: Boolean) = Unit
        override fun open(destination: NavigatorDestination, arguments: Boolean) = Unit
    }
}
