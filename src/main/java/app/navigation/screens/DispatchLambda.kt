/*
 * Groups many small single-argument callbacks into one class, where caseId picks the body and
 * captured holds the one value that body closes over. The cases cover screen navigation, string
 * lookups, view-state copies, analytics, UI list and semantics setup, toString helpers for
 * self-referencing collections, and map camera moves. Case 8 starts dependency injection. It first
 * uses ContextLambda case 1 to declare the Android context, and only then loads the feature
 * modules. The argument and the captured value are cast to each case's types, so a mismatched
 * pairing fails with a ClassCastException.
 */
package app.navigation.screens

import analytics.event.AnalyticsEvent
import app.trace.newCameraPosition
import app.navigation.CallbackAdapter
import cards.CardActionHandler
import choices.LocalizedChoices
import com.braze.BrazeUser
import com.braze.enums.Gender
import com.braze.ui.UserJavascriptInterfaceBase
import com.braze.ui.actions.brazeactions.steps.RemoveFromCustomAttributeArrayStep
import com.braze.ui.actions.brazeactions.steps.StepData
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.valranor.android.App
import com.valranor.android.shared.api.domain.home.data.model.PlanApi
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import com.valranor.android.shared.common.domain.model.Price
import com.valranor.android.shared.core.model.RewardUi
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import composables.ComposableLambda
import diagnostics.FilterState
import dialogs.Dismissible
import dispatch.MapState
import errors.ErrorFlag
import instances.InstanceRegistry
import lazylist.LazyListScope
import levels.Level
import app.di5.LoadedState
import mainnavigation.NavigationViewModel
import modules.ModuleBuilder
import navigation.NavController
import navigation.NavHostController
import navigation.NavOptionsBuilder
import app.navigation.Navigator
import app.order.view.ViewOrder
import orderagain.OrderAgainViewModel
import orderagain.OrderAgainViewState
import app.orderhistory2.OrderHistoryViewModel
import app.perks.PerksViewModel
import perksintro.PerksNavigator
import perksintro.SelveVanIntroFactory
import app.selvevan.model.FooterText
import app.selvevan.model.GetMorePerksText
import app.selvevan.model.HowItWorksText
import app.selvevan.model.SelveVanIntroViewState
import app.selvevan.model.SelveVanViewState
import app.selvevan.model.SayHelloText
import plans.PlanSelector
import productrow.ProductRowItem
import app.ui.model.ProductList
import app.ui.model.UiProductItem
import app.rewards.RewardsViewModel
import semantics.SemanticsActions
import semantics.SemanticsScope
import app.provider.ServiceHolder
import startup.KoinDsl
import app.translations.StringResource
import app.shop.model.TimeSlot
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.TimeSource

/** Single-argument lambdas merged into one class; [caseId] selects the body that runs. */
class DispatchLambda(val captured: Any?, val caseId: Int) : (Any?) -> Any? {
    /**
     * Wraps a no-argument function as case 21, which calls it and ignores the argument it is
     * given.
     */
    constructor(function: () -> Any?) : this(function, 21)

    /**
     * Cases that only cause effects return Unit. The rest return a lookup result, a copied state
     * or a built string.
     */
    override fun invoke(p1: Any?): Any? =
        when (caseId) {
            // Opens the given URL in the web view destination, using a fixed resource id.
            0 -> {
                val navigator = captured as Navigator
                val url = p1 as String
                navigator.navigate(NavigatorDestination.WebViewScreenDestination(url, 2131951971))
                Unit
            }
            1 -> {
                (captured as ErrorFlag).hasError = true
                Unit
            }
            2 -> UserJavascriptInterfaceBase.C(captured as Gender, p1 as BrazeUser)
            3 -> (captured as OrderAgainViewModel).stringProvider.getString(p1 as StringResource)
            // Cases 4 and 5 are state reducers: they take the current view state and return a copy
            // with a single field replaced by the captured value.
            4 -> (p1 as OrderAgainViewState).copy(orderAgainItemInfo = captured as LinkedHashMap<*, *>)
            5 -> (p1 as OrderAgainViewState).copy(orderTotalAmountDue = captured as Price)
            6 -> RemoveFromCustomAttributeArrayStep.a(captured as StepData, p1 as BrazeUser)
            7 -> {
                (captured as Dismissible).dismiss()
                Unit
            }
            // The argument is the application being started, and the captured App is the Android
            // context it declares.
            8 -> {
                val app = captured as App
                val koinApplication = p1 as KoinDsl
                val koin = koinApplication.koin
                val logger = koin.logger as FilterState
                val level = Level.INFO
                // The declare message is logged only when the logger's level is INFO or lower.
                if ((logger.level as Level) <= level) {
                    logger.log(level, "[init] declare Android Context")
                }
                // The context module is loaded alone, with override on, before the feature
                // modules, so those modules can resolve Context.
                val contextModule = ModuleBuilder()
                ContextLambda(app, 1).invoke(contextModule)
                koin.loadModules(listOf(contextModule), true)
                val modules = listOf(
                    appmodule.AppModule.module, core.config.ConfigHolder.module, network.NetworkModule.module,
                    storage.StorageModule.module, app.ui.styles.DefaultStyleHolder.module,
                    session.SessionModule.module, account.AccountModule.module, wallet.WalletModule.module,
                    app.registry.ServiceRegistry.module, locationfeature.LocationModule.module,
                    app.di6.SharedHolder.module, home.HomeModule.module, di.service.ServiceModule.module,
                    menu.MenuModule.module, basket.BasketModule.module, checkout.CheckoutModule.module,
                    loading.LoadingModule.module, app.di11.SerializerHolder.module,
                    payments.PaymentsModule.module, shops.ShopsModule.module,
                    app.jsonconfig.SharedJsonHolder.module, favourites.FavouritesModule.module,
                    onboarding.OnboardingModule.module, app.modules.ProfileModule.module,
                    app.di.modules.SettingsModule.module, notifications.NotificationsModule.module,
                    inbox.InboxModule.module, config.AppConfig.module, app.deeplinks.DeepLinksModule.module,
                    app.config2.AppSettings.module, ordering.OrderingModule.module,
                    app.subscription.ui.SubscriptionUiModule.module, app.consent.ConsentModule.module,
                    auth.AuthModule.module, login.LoginModule.module, delivery.DeliveryModule.module,
                    coupons.CouponsModule.module, loyalty.LoyaltyModule.module, search.SearchModule.module,
                    promotions.PromotionsModule.module, addresses.AddressesModule.module,
                    app.profile.ProfileDetailsModule.module, support.SupportModule.module,
                    tracking.TrackingModule.module, preferences.PreferencesModule.module,
                    app.reflect.ReflectionModuleRegistry.module, giftcards.GiftCardsModule.module,
                    catalog.CatalogModule.module, device.DeviceModule.module, security.SecurityModule.module,
                    featureflags.FeatureFlagsModule.module, core.CoreModule.module,
                    app.cache.CacheModule.module, settings.SettingsConfig.module,
                    receipts.ReceiptsModule.module, webview.WebViewModule.module, app.di3.Services.module,
                    crash.CrashModule.module, environment.EnvironmentModule.module, media.MediaModule.module,
                    marketing.MarketingModule.module, database.DatabaseModule.module, images.ImagesModule.module,
                    referrals.ReferralsModule.module, feedback.FeedbackModule.module
                )
                // The feature modules follow the application's own override setting, unlike the
                // context module above.
                val allowOverride = koinApplication.allowOverride
                if ((logger.level as Level) <= level) {
                    // Timing and the summary line run only when INFO is enabled. The count is the
                    // size of the instance registry after loading, and elapsed microseconds
                    // divided by 1000 give milliseconds, so 2500 µs prints as 2.5 ms.
                    val start = TimeSource.Monotonic.markNow()
                    koin.loadModules(modules, allowOverride)
                    val elapsed = start.elapsedNow()
                    val definitionCount =
                        ((koin.instanceRegistry as InstanceRegistry).instances as ConcurrentHashMap<*, *>).size
                    val builder = StringBuilder("Started ").append(definitionCount).append(" definitions in ")
                    FilterState.print(
                        level,
                        builder.append(elapsed.toDouble(DurationUnit.MICROSECONDS) / 1000.0).append(" ms")
                            .toString()
                    )
                } else {
                    koin.loadModules(modules, allowOverride)
                }
                Unit
            }
            9 -> {
                (captured as CallbackAdapter).invoke(p1 as String)
                Unit
            }
            10 -> {
                // Fills navigation options so the navigation pops back to the graph's start
                // destination, removes that destination too, and does not save the popped state.
                val navController: NavController = captured as NavHostController
                val options = p1 as NavOptionsBuilder
                // Pop up to the graph's start, inclusively, without saving state
                options.popUpToId = navController.impl.graph.destination.id
                options.inclusive = false
                options.inclusive = true
                options.saveState = false
                Unit
            }
            // Records the selected order's name in an analytics event, then opens its order
            // confirmation screen with the order and shop ids and a true flag.
            11 -> {
                val viewModel = captured as OrderHistoryViewModel
                val action = p1 as ViewOrder
                val message = "onAction: $action"
                val order = action.order
                val selectionMessage = "Order ${order.name} selected"
                viewModel.analytics.tracker.track(AnalyticsEvent(mapOf("order_item_name" to order.name), null))
                val navigation = viewModel.navigation as ServiceHolder
                navigation.navigator.navigate(
                    NavigatorDestination.OrderConfirmationScreenDestination(order.orderId, order.shopId, true)
                )
                Unit
            }
            12 -> (captured as PlanSelector).stringProvider.getString(p1 as StringResource)
            // Adds one lazy list item per product, each keyed by the product's id and drawn by a
            // product row.
            13 -> {
                val productList = captured as ProductList
                val scope = p1 as LazyListScope
                for (item in productList.items as ArrayList<UiProductItem>) {
                    scope.item(item.id, content = ComposableLambda(ProductRowItem(item, 3), -596188088, true))
                }
                Unit
            }
            14 -> {
                (captured as CardActionHandler).handle(p1 as String)
                Unit
            }
            // Forwards the chosen time slot to the captured two-argument callback, always with
            // false as the first argument.
            15 -> {
                (captured as (Boolean, TimeSlot) -> Any?).invoke(false, p1 as TimeSlot)
                Unit
            }
            16 -> (captured as LocalizedChoices).stringProvider.getString(p1 as StringResource)
            17 -> (captured as RewardsViewModel).stringProvider.getString(p1 as StringResource)
            // Helps a collection's toString: an element that is the collection itself prints as
            // "(this Collection)", which prevents endless recursion.
            18 -> if (p1 === captured as AbstractCollection<*>) "(this Collection)" else p1.toString()
            19 -> {
                val map = captured as AbstractMap<*, *>
                val entry = p1 as Map.Entry<*, *>
                // Formats a map entry as "key=value". A key or value that is the map itself prints
                // as "(this Map)", so a map holding itself prints "(this Map)=1" and does not
                // recurse.
                val builder = StringBuilder()
                val key = entry.key
                val keyBuilder = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                keyBuilder.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            // Sets the plan's title as the accessibility content description.
            20 -> {
                val plan = captured as PlanApi
                val scope = p1 as SemanticsScope
                SemanticsActions.setContentDescription(scope, plan.title)
                Unit
            }
            21 -> (captured as () -> Any?).invoke()
            // Returns false only for the first null argument, and flips the shared flag so later
            // nulls return true. For the inputs null, "x", null, the results are false, true,
            // true.
            22 -> {
                val found = captured as Ref.BooleanRef
                if (!found.element && p1 == null) {
                    found.element = true
                    false
                } else {
                    true
                }
            }
            // Returns the match group at the given index, or null when that group did not take
            // part in the match.
            23 -> (captured as MatchGroupCollection)[p1 as Int]
            24 -> (captured as PerksViewModel).stringProvider.getString(p1 as StringResource)
            25 -> (captured as NavigationViewModel).getString(p1 as StringResource)
            // Opens the eligible-items screen for the reward, passing the campaign id as a string
            // along with its name and image URL.
            26 -> {
                val navigator = captured as PerksNavigator
                val reward = p1 as RewardUi
                navigator.navigate(
                    NavigatorDestination.EligibleItemsDestination(
                        reward.campaignId.toString(), reward.name, reward.imageUrl
                    )
                )
                Unit
            }
            // Builds the perks intro view state from localized strings, split into greeting,
            // how-it-works tiles, a get-more-perks line and a footer.
            27 -> {
                val factory = captured as SelveVanIntroFactory
                val strings = factory.stringProvider
                val sayHello = SayHelloText(
                    strings.getString(StringResource.mobile_perks_howitworks_title_header),
                    strings.getString(StringResource.mobile_perks_howitworks_title_body)
                )
                val firstTileTitle = StringResource.mobile_perks_howitworks_tile_1_title
                val howItWorks = HowItWorksText(
                    strings.getString(StringResource.mobile_perks_howitworks_info_header),
                    strings.getString(firstTileTitle),
                    strings.getString(StringResource.mobile_perks_howitworks_subtitle_1_subtitle),
                    strings.getString(StringResource.mobile_perks_howitworks_tile_2_title),
                    strings.getString(StringResource.mobile_perks_howitworks_subtitle_2_subtitle),
                    strings.getString(StringResource.mobile_perks_howitworks_tile_3_title),
                    strings.getString(StringResource.mobile_perks_howitworks_subtitle_3_subtitle),
                    strings.getString(StringResource.mobile_perks_howitworks_tile_4_title),
                    strings.getString(StringResource.mobile_perks_howitworks_subtitle_4_subtitle)
                )
                // The get-more-perks text reuses the first tile's title string; it has no resource
                // of its own.
                val getMorePerks = GetMorePerksText(strings.getString(firstTileTitle))
                val footer = FooterText(
                    strings.getString(StringResource.mobile_perks_howitworks_subscription_header),
                    strings.getString(StringResource.mobile_perks_howitworks_subscription_body)
                )
                SelveVanIntroViewState(sayHello, howItWorks, getMorePerks, footer)
            }
            // Replaces the view state's content with a loaded state that wraps the captured reward
            // summary.
            28 -> (p1 as SelveVanViewState).copy(LoadedState(captured as RewardSummary))
            else -> {
                val latLng = captured as LatLng
                val state = p1 as MapState
                // Targets the captured point at zoom 10 with zero tilt and zero bearing.
                val position = CameraPosition(latLng, 10.0f, 0.0f, 0.0f)
                // The lock keeps the map check and the update together. With no map yet, the
                // position is stored in rawPosition; once a map exists, the camera is moved
                // directly.
                synchronized(state.lock) {
                    val map = state.currentMap()
                    if (map == null) {
                        state.rawPosition.value = position
                    } else {
                        map.moveCamera(newCameraPosition(position))
                    }
                }
                Unit
            }
        }
}
