package app.subscription.manage

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.lifecycle.Lifecycle
import api.ApiRequestBuilder
import auth.AuthManager
import auth.AuthRepository
import auth.CredentialsFetcher
import auth.CredentialsManager
import app.bag2.BagRepository
import billing.repository.BillingConfig
import app.cards.CardsUpdateSubscriber
import app.categories.CategoryRepository
import app.payment5.AmountCalculator
import app.payment5.ConfigRepository
import app.payment5.GooglePayRepository
import app.payment5.PaymentAccountResolver
import app.payment5.PaymentFlow
import app.payment5.PaymentSuccessHandler
import com.braze.Braze
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.valranor.android.shared.api.domain.bag.data.model.SubLineItem
import com.valranor.android.shared.api.domain.order.data.model.OrderInfoDto
import com.valranor.android.shared.api.domain.order.data.model.RecalculatedOrderDto
import com.valranor.android.shared.api.domain.wallet.data.model.RewardsDto
import featureflags.FeatureFlagStore
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializerOrNull
import okhttp3.Interceptor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import qrpixel.DarkPixelShape
import qrscopes.ColorsScope
import qrscopes.QrOptionsScope
import qrscopes.ShapesScope
import qrstyle.BallShape
import qrstyle.FrameShape
import qrstyle.GradientOrientation
import qrstyle.LogoPadding
import qrstyle.QrBackground
import qrstyle.QrColors
import qrstyle.QrGradient
import qrstyle.QrLogo
import qrstyle.QrShapePresets
import qrstyle.QrShapes
import qrstyle.UnspecifiedColor
import app.session2.SessionClock
import app.subscription.domain.SubscriptionCallbacks
import app.subscription6.EntitlementChecker
import app.subscription7.SubscriptionRepository
import app.wallet.rewards.WalletRepository

// Several single-argument lambdas merged into one class; [variant] selects the body.
class SwitchLambda(val variant: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalSerializationApi::class)
    override fun invoke(arg: Any?): Any? {
        // Every branch casts arg to the type that variant expects; a mismatched variant and
        // argument throws ClassCastException instead of returning null.
        return when (variant) {
            0 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // An empty content description is set, so accessibility services have no text to
                // announce for this node.
                receiver.contentDescription = ""
                Unit
            }
            1 -> {
                // These branches only check that the receiver has the right type and set no
                // semantics.
                arg as SemanticsPropertyReceiver
                Unit
            }
            2 -> {
                arg as SemanticsPropertyReceiver
                Unit
            }
            3 -> {
                // Waits for PaymentMethodStore, PaymentSourceStore, PaymentSourceRepository, TimeSyncer and SessionStore, which exist nowhere (the built SessionClock takes its store and clocks).
                /*
                val module = arg as Module
                module.single { PaymentMethodStore(get()) }
                module.single { PaymentSourceStore() }
                module.single { PaymentSourceRepository(get(), get(), get()) }
                module.single { TimeSyncer(get()) }
                module.single { SessionStore(get(), get(), get(), get()) }
                module.single { SessionClock() }
                Unit
                */
                Unit
            }
            4 -> {
                arg as SemanticsPropertyReceiver
                Unit
            }
            5 -> {
                arg as SemanticsPropertyReceiver
                Unit
            }
            6 -> {
                // Waits for PaymentSettings, PaymentResultHandler, PaymentProcessor, PaymentViewModel, PaymentScreenState, PaymentParams, ToggleState and PaymentEvents, which exist nowhere (the built payment classes of this list take other arguments).
                /*
                val module = arg as Module
                module.single { AmountCalculator() }
                module.single { PaymentSettings(get(), get()) }
                module.single { PaymentResultHandler(get(), get()) }
                module.single { PaymentProcessor(get(), get()) }
                module.single { GooglePayRepository() }
                module.single { PaymentAccountResolver(get(), get()) }
                module.single { PaymentFlow(get(), get()) }
                module.single { PaymentViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
                module.single { PaymentScreenState() }
                module.single { PaymentParams() }
                module.single { ToggleState(get()) }
                module.single { FeatureFlagStore(get(), get(), get()) }
                module.single { PaymentEvents(get(), get(), get(), get(), get()) }
                module.single { PaymentSuccessHandler(get(), get()) }
                module.single { ConfigRepository(get(), get()) }
                Unit
                */
                Unit
            }
            7 -> {
                // Waits for AndroidStorage, CredentialsStorage, SettingsStore, SettingsCache, LocaleProvider and AuthInterceptorProvider, which exist nowhere (the built AuthManager, CredentialsFetcher, CredentialsManager and AuthRepository take other arguments).
                /*
                val module = arg as Module
                module.single { AndroidStorage(get()) }
                module.single { AuthManager(get(), get(), get()) }
                module.single { CredentialsStorage(get(), get(), get(), get()) }
                module.single { CredentialsFetcher(get(), get(), get(), get()) }
                module.single { CredentialsManager(get(), get(), get(), get()) }
                module.single { SettingsStore(get(), get()) }
                module.single { SettingsCache(get()) }
                module.single { LocaleProvider(get()) }
                module.single { AuthRepository(get(), get()) }
                module.single { AuthInterceptorProvider(get()) }
                // Binds the Interceptor type to the provider's auth interceptor, so the
                // interceptor is the one owned by the AuthInterceptorProvider singleton, not a
                // separate instance.
                module.single<Interceptor> { get<AuthInterceptorProvider>().authInterceptor }
                Unit
                */
                Unit
            }
            8 -> {
                // Waits for FeatureRepository, ProductRepository, BagStore, DataStoreEntry, CartRepository and CartManager, which exist nowhere (the built CategoryRepository, BagRepository, BillingConfig and ApiRequestBuilder take other arguments).
                /*
                val module = arg as Module
                module.single { FeatureRepository(get()) }
                module.single { ProductRepository(get()) }
                module.single { CategoryRepository(get()) }
                module.single { BagStore(get(), get()) }
                module.single { BagRepository(get(), get()) }
                module.single { BillingConfig() }
                module.single { ApiRequestBuilder(get()) }
                // BillingConfig is declared twice in this module; the later definition uses the
                // same key as the earlier one.
                module.single { BillingConfig() }
                // The named qualifiers keep the DataStoreEntry definitions apart; without them
                // Koin would see several definitions of the same type in one module.
                module.single(named("bag")) { DataStoreEntry(get()) }
                module.single(named("timeslot")) { DataStoreEntry(get()) }
                module.single(named("categories")) { DataStoreEntry(get()) }
                module.single(named("click_and_collect")) { DataStoreEntry(get()) }
                module.single(named("product_details")) { DataStoreEntry(get()) }
                module.single { CartRepository(get()) }
                module.single { CartManager(get(), get()) }
                Unit
                */
                Unit
            }
            9 -> {
                // Waits for toOrder (package ordermapping), which exists nowhere.
                /*
                val list = arg as List<OrderInfoDto>
                list.mapTo(ArrayList()) { dto -> dto.toOrder() }
                */
                Unit
            }
            10 -> {
                // Waits for CartLineItem, AvailableLineItem, DiscountTypeMapper and toPrice, which exist nowhere.
                /*
                val list = arg as List<RecalculatedOrderDto>
                list.mapTo(ArrayList()) { dto ->
                    val lineItem = dto.recalculatedLineItem
                    val cartLineItem = CartLineItem(
                        lineItem.sku,
                        lineItem.productId,
                        lineItem.id,
                        lineItem.name,
                        lineItem.quantity,
                        lineItem.price.toPrice(),
                        DiscountTypeMapper.discountTypeOf(lineItem.discountType, false),
                        lineItem.totalPrice.toPrice(),
                        lineItem.subLineItems?.map { item -> SubLineItem(item.sku, item.name, item.quantity) }
                            ?: emptyList(),
                        lineItem.productType?.key == "barista_beverage",
                        DiscountTypeMapper.toDomainAttributes(lineItem.attributes)
                    )
                    // Each recalculated order keeps its availability flag next to the mapped line
                    // item, so the list order and length match the input.
                    AvailableLineItem(cartLineItem, dto.availability.available)
                }
                */
                Unit
            }
            11 -> {
                // Waits for CardsRepository, MenuDataSource and DataStoreEntry, which exist nowhere.
                /*
                val module = arg as Module
                module.single { CardsUpdateSubscriber(get()) }
                module.single { CardsRepository(get()) }
                module.single { Braze.getInstance(get()) }
                // MenuDataSource is registered under "memory" and "disk", and CacheStore and
                // SubscriptionCallbacks reuse the same names, so a lookup needs both the type and
                // the qualifier.
                module.single(named("memory")) { MenuDataSource(get()) }
                module.single(named("disk")) { MenuDataSource(get()) }
                module.single(named("menu")) { DataStoreEntry(get()) }
                Unit
                */
                Unit
            }
            12 -> {
                // Waits for ProductsState, which exists nowhere.
                /*
                val state = arg as ProductsState
                // Only the refresh flag changes; the rest of the state is copied.
                state.copy(isRefreshing = true)
                */
                Unit
            }
            13 -> {
                // Waits for ProductsState, which exists nowhere.
                /*
                val state = arg as ProductsState
                state.copy(isLoadingMore = true)
                */
                Unit
            }
            14 -> {
                // Waits for ProductsState and its DataState, which exist nowhere.
                /*
                val state = arg as ProductsState
                // The shops state goes back to a fresh DataState while all other fields are kept.
                state.copy(shopsState = DataState())
                */
                Unit
            }
            15 -> {
                // Waits for CacheStore, which exists nowhere (the built WalletRepository takes other arguments).
                /*
                val module = arg as Module
                module.single { WalletRepository(get(), get()) }
                module.single(named("memory")) { CacheStore(get(), get()) }
                module.single(named("disk")) { CacheStore(get(), get()) }
                Unit
                */
                Unit
            }
            16 -> {
                // Waits for ProductDetailsState, which exists nowhere.
                /*
                val state = arg as ProductDetailsState
                // Null when there are no displayable values or no weight.
                state.displayableValues?.weight?.displayText()
                */
                Unit
            }
            17 -> {
                // Waits for ProductDetailsState, which exists nowhere.
                /*
                val state = arg as ProductDetailsState
                state.displayableValues?.distance
                */
                Unit
            }
            18 -> {
                val dto = arg as RewardsDto?
                dto?.rewards?.map { reward -> reward } ?: emptyList<Any?>()
            }
            19 -> {
                val scope = arg as QrOptionsScope
                val builder = scope.builder
                val background = builder.background as QrBackground
                // The drawable and scale are kept and only the colour is replaced with
                // UnspecifiedColor.
                builder.background = QrBackground(background.drawable, background.scale, UnspecifiedColor)
                // Both gradient stops use the same colour, so the gradient draws as one flat
                // colour.
                val gradient = QrGradient(
                    listOf(0.0f to -7985613, 1.0f to -7985613),
                    GradientOrientation.Horizontal
                )
                val colors = builder.colors as QrColors
                // Only the dark colour changes; the light, ball and frame colours are copied from
                // the current value.
                builder.colors = QrColors(gradient, colors.light, colors.ball, colors.frame)
                val shapesScope = ShapesScope(builder)
                val frameShape = FrameShape()
                val shapesBuilder = shapesScope.builder
                // The three copyWith calls each replace one shape and carry the earlier result
                // forward, so frame, ball and pixel shapes all end up set; running them on a stale
                // value would drop the earlier changes.
                shapesBuilder.shapes = QrShapes.copyWith(shapesBuilder.shapes as QrShapes, null, null, frameShape, 23)
                val ballShape = BallShape()
                shapesBuilder.shapes = QrShapes.copyWith(shapesBuilder.shapes as QrShapes, null, ballShape, null, 27)
                shapesBuilder.shapes = QrShapes.copyWith(shapesBuilder.shapes as QrShapes, DarkPixelShape, null, null, 30)
                val logoPadding = LogoPadding()
                // Each logo copy starts from the previous result and is written back to the
                // builder, so the padding set first survives the later calls.
                var logo = QrLogo.copyWith(builder.logo as QrLogo, logoPadding, 59)
                builder.logo = logo
                logo = QrLogo.copyWith(logo, null, 61)
                builder.logo = logo
                builder.logo = QrLogo.copyWith(logo, null, 55)
                Unit
            }
            20 -> {
                val scope = arg as ColorsScope
                // The same colour at both stops gives a flat dark fill; the light, ball and frame
                // colours are kept.
                val gradient = QrGradient(
                    listOf(0.0f to -16777216, 1.0f to -16777216),
                    GradientOrientation.Horizontal
                )
                val builder = scope.builder
                val colors = builder.colors as QrColors
                builder.colors = QrColors(gradient, colors.light, colors.ball, colors.frame)
                Unit
            }
            21 -> {
                val scope = arg as ShapesScope
                val builder = scope.builder
                // The calls run in sequence on the builder's latest shapes so that each preset is
                // kept after the next one is applied.
                builder.shapes = QrShapes.copyWith(builder.shapes as QrShapes, null, null, QrShapePresets.FRAME, 23)
                builder.shapes = QrShapes.copyWith(builder.shapes as QrShapes, null, QrShapePresets.BALL, null, 27)
                builder.shapes = QrShapes.copyWith(builder.shapes as QrShapes, QrShapePresets.PIXEL, null, null, 30)
                Unit
            }
            22 -> {
                val module = arg as Module
                // Waits for DataStoreEntry, which exists nowhere (SubscriptionCallbacks is an interface here; the built SubscriptionRepository takes other arguments).
                /*
                module.single(named("memory")) { SubscriptionCallbacks(get()) }
                module.single(named("disk")) { SubscriptionCallbacks() }
                module.single { SubscriptionRepository(get(), get()) }
                */
                module.single { EntitlementChecker(get(), get(), get(), get(), get(), get()) }
                /*
                module.single(named("selvevan")) { DataStoreEntry(get()) }
                */
                Unit
            }
            23 -> {
                // Waits for PreferenceStore, RouteStore and RouteRepository, which exist nowhere.
                /*
                val module = arg as Module
                module.single { PreferenceStore(get()) }
                module.single { RouteStore(get(), get()) }
                module.single { RouteRepository(get()) }
                Unit
                */
                Unit
            }
            24 -> {
                // Serializer for the class, or a polymorphic one when the class is an interface
                val kClass = arg as KClass<Any>
                // When serializerOrNull finds nothing, interfaces fall back to a polymorphic
                // serializer and every other class yields null, so callers must handle a null
                // result.
                kClass.serializerOrNull() ?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
            }
            25 -> {
                // Same lookup as above, wrapped to accept null values
                val kClass = arg as KClass<Any>
                val serializer = kClass.serializerOrNull()
                    ?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
                // Null only when the lookup above found nothing; otherwise the serializer also
                // accepts null values.
                serializer?.nullable
            }
            26 -> {
                val position = arg as CameraPosition
                CameraPositionState(position)
            }
            27 -> {
                arg as MapView
                Unit
            }
            28 -> {
                // Waits for MapTagData, which exists nowhere (the maps renderer stand-in tags no map view).
                /*
                // Releases the callbacks and lifecycle observer attached to the map view's tag
                val mapView = arg as MapView
                // Assumes the tag was set to MapTagData when the view was created; any other tag,
                // or null, throws here.
                val tagData = mapView.tag as MapTagData
                val componentCallbacks = tagData.componentCallbacks
                val lifecycleObserver = tagData.lifecycleObserver
                // The callbacks are unregistered from the view's context before the tag is
                // cleared, because the tag is the only place here that holds the registered
                // instance.
                mapView.context.unregisterComponentCallbacks(componentCallbacks)
                // The observer is only driven to DESTROYED if it ever left INITIALIZED, so a map
                // view that was never started is not pushed through a lifecycle it never entered.
                if (lifecycleObserver.currentLifecycleState > Lifecycle.State.INITIALIZED) {
                    lifecycleObserver.moveToLifecycleState(Lifecycle.State.DESTROYED)
                }
                // Clearing the tag means a second pass through this branch fails the MapTagData
                // cast instead of unregistering the same callbacks twice.
                mapView.tag = null
                Unit
                */
                Unit
            }
            else -> {
                // Waits for MapElement, which exists nowhere.
                /*
                // Any variant without its own branch expects a MapElement and does nothing else
                // with it.
                arg as MapElement
                Unit
                */
                Unit
            }
        }
    }
}
