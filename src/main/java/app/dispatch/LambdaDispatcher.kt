package app.dispatch

import analytics.AnalyticsEvents
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavDestination
import androidx.navigation.NavOptionsBuilder
import app.clickcollect.CardActionPresenter
import com.contentful.java.cda.CDAClient
import app.util.MiscUtils
import app.model.PairedHolder
import app.model.PairedHolderB
import app.model.PairedHolderC
import app.model.TertiaryHolder
import app.receiver.IntentFilterEvent
import app.invoice.InvoiceWriter
import java.io.File
import kotlin.reflect.KClass
import logging.ErrorLogger
import app.contentful.mapper.EntryMapper
import app.market4.MarketConfigurations
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.registry.ScopeRegistry
import app.orderconfirmation.PickupViewModel
import app.barista.ProductDetailsViewModel
import app.productlist2.ProductListViewModel
import app.translations.StringResource
import androidx.compose.material.ModalBottomSheetValue as ModalSheetValue

/**
 * Single-argument lambda whose body is selected by [kind]: view model
 * initializers, navigation helpers, Koin module bodies and semantics blocks.
 */
class LambdaDispatcher(@JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * The body run depends only on kind, which is fixed at construction, so one instance always
     * behaves the same way. Each branch casts p1 to the type it expects. Passing any other type,
     * or null where the cast is non-nullable, throws ClassCastException or NullPointerException
     * before any side effect happens.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                // The SavedStateHandle is created from the creation extras, so the view model
                // receives the state restored for its owner. The extras must come from a real
                // ViewModelProvider request, or there is no saved state to read.
                val savedStateHandle = (p1 as CreationExtras).createSavedStateHandle()
                return TargetBinding(savedStateHandle)
            }

            1 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
                return Unit
            }

            2 -> {
                val destination = p1 as NavDestination
                val parent = destination.parent
                // Returns the parent graph only when this destination is that graph's start
                // destination; otherwise it returns null. A root destination has no parent, so it
                // always yields null. Used as a generator step, this walks up through nested
                // graphs for as long as each level is entered at its start.
                return if (parent == null || parent.startDestinationId != destination.id) null else parent
            }

            3 -> {
                val destination = p1 as NavDestination
                val parent = destination.parent
                // Same rule as kind 2: a parent comes back only while the destination is the start
                // of its graph, and null ends the chain.
                return if (parent == null || parent.startDestinationId != destination.id) null else parent
            }

            4 -> {
                // Returns the destination's numeric id, which lets a sequence of destinations be
                // mapped to ids or compared by id.
                return (p1 as NavDestination).id
            }

            5 -> {
                // Waits for app.di.ModuleDefinition, the body factory of these singletons, which exists nowhere (networkModule registers LocaleSource, MarketConfigurations and TertiaryHolder meanwhile).
                /*
                val module = p1 as Module
                // Every definition in this module is a singleton in the root scope with no
                // qualifier and no secondary types. Each class can therefore be resolved only by
                // its own type, and only one instance of it exists.
                val kind = Kind.Singleton
                val secondaryTypes: List<KClass<*>> = emptyList()
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // The ModuleDefinition argument carries the constructor for each bean. Its number
                // selects which body runs, so it must stay paired with the class it builds.
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, LocaleSource::class, null, ModuleDefinition(1), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, MarketConfigurations::class, null, ModuleDefinition(2), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, TertiaryHolder::class, null, ModuleDefinition(3), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, PairedHolderC::class, null, ModuleDefinition(4), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, PairedHolder::class, null, ModuleDefinition(5), kind, secondaryTypes)))
                // The last definition goes through MiscUtils.register instead of indexPrimaryType,
                // matching how each module branch closes.
                MiscUtils.register(BeanDefinition(rootQualifier, PairedHolderB::class, null, ModuleDefinition(6), kind, secondaryTypes), module)
                return Unit
                */
                return Unit
            }

            6 -> {
                p1 as StringResource
                // The resource is only type-checked. The result is the same for every input.
                return ""
            }

            7 -> {
                p1 as SemanticsPropertyReceiver
                // Adds no semantics properties; the cast only confirms the receiver type.
                return Unit
            }

            8 -> {
                p1 as StringResource
                // Same fixed result as kind 6, regardless of which resource is passed.
                return ""
            }

            9 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "send_button"
                return Unit
            }

            10 -> {
                // Waits for app.di.ModuleDefinition, which exists nowhere, and CacheStore and DetailPageDataSource, which exist nowhere (the home module registers the content repository meanwhile).
                /*
                val module = p1 as Module
                val kind = Kind.Singleton
                val secondaryTypes: List<KClass<*>> = emptyList()
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, CDAClient::class, null, ModuleDefinition(10), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, SectionsSource::class, null, ModuleDefinition(11), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, EntryMapper::class, null, ModuleDefinition(12), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, ContentfulRepository::class, null, ModuleDefinition(13), kind, secondaryTypes)))
                // createEntry returns a qualifier that becomes the qualifier of the next
                // definition. The CacheStore entry therefore has to be created before the first
                // DetailPageDataSource, and that one before the second. Reordering these three
                // lines hands a definition a qualifier that does not exist yet.
                val memoryQualifier = MiscUtils.createEntry(BeanDefinition(rootQualifier, CacheStore::class, null, ModuleDefinition(14), kind, secondaryTypes), module, "memory")
                val diskQualifier = MiscUtils.createEntry(BeanDefinition(rootQualifier, DetailPageDataSource::class, memoryQualifier, ModuleDefinition(15), kind, secondaryTypes), module, "disk")
                // Two DetailPageDataSource definitions are registered. They differ only in the
                // qualifier passed to each, so neither replaces the other in the module index.
                MiscUtils.register(BeanDefinition(rootQualifier, DetailPageDataSource::class, diskQualifier, ModuleDefinition(16), kind, secondaryTypes), module)
                return Unit
                */
                return Unit
            }

            11 -> {
                // Waits for app.di.ModuleDefinition, which exists nowhere, and ProductSearchViewModel and OrderAgainViewModel, which exist nowhere (the parts' modules register the built view models meanwhile).
                /*
                val module = p1 as Module
                // Factory kind means Koin builds a fresh instance on each request. View models
                // registered here never share state through the container.
                val kind = Kind.Factory
                val secondaryTypes: List<KClass<*>> = emptyList()
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, CardActionPresenter::class, null, ModuleDefinition(17), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, CheckoutViewModel::class, null, ModuleDefinition(18), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ProductDetailsViewModel::class, null, ModuleDefinition(19), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ProductListViewModel::class, null, ModuleDefinition(20), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, BagViewModel::class, null, ModuleDefinition(21), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ProductSearchViewModel::class, null, ModuleDefinition(22), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, PickupViewModel::class, null, ModuleDefinition(23), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, OrderAgainViewModel::class, null, ModuleDefinition(24), kind, secondaryTypes)))
                // The view models above are factories, so each lookup creates a new instance.
                // FeatureFlagReader alone is a singleton in this module, so every consumer shares
                // one reader.
                val singletonKind = Kind.Singleton
                MiscUtils.register(BeanDefinition(rootQualifier, FeatureFlagReader::class, null, ModuleDefinition(25), singletonKind, secondaryTypes), module)
                return Unit
                */
                return Unit
            }

            12 -> {
                // Waits for app.di.ModuleDefinition and the sign-up view models, which exist nowhere.
                /*
                val module = p1 as Module
                val kind = Kind.Factory
                val secondaryTypes: List<KClass<*>> = emptyList()
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, SignUpViewModel::class, null, ModuleDefinition(26), kind, secondaryTypes)))
                // Both sign-up view model variants are factories, so each request gets a separate
                // instance.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, SignUpViewModel2::class, null, ModuleDefinition(27), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, SignUpFlowViewModel::class, null, ModuleDefinition(28), kind, secondaryTypes)))
                return Unit
                */
                return Unit
            }

            13 -> {
                // Waits for definitions.ServiceDefinition and ComponentDefinition and the usecases.* classes, which exist nowhere.
                /*
                val module = p1 as Module
                // All entries here are root-scope singletons. Each ServiceDefinition or
                // ComponentDefinition number picks the constructor for the class on the same line,
                // so moving a number to another class changes what gets built for that type.
                val kind = Kind.Singleton
                val secondaryTypes: List<KClass<*>> = emptyList()
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // Registration order within this list does not decide resolution. Each bean is
                // looked up by its class, and no two lines here share a class.
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, ErrorLogger::class, null, ServiceDefinition(9), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, IntentFilterEvent::class, null, ServiceDefinition(1), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, LifecycleEvent::class, null, ServiceDefinition(13), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, ScreenEvent::class, null, ServiceDefinition(25), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, ServiceHolder::class, null, ComponentDefinition(0.toByte(), 7), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, SubscriptionPresenter::class, null, ComponentDefinition(0.toByte(), 13), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, PaymentPresenter::class, null, ComponentDefinition(0.toByte(), 14), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, FetchMenuUseCase::class, null, ComponentDefinition(0.toByte(), 15), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, FetchRestaurantsUseCase::class, null, ComponentDefinition(0.toByte(), 16), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, FetchOrdersUseCase::class, null, ComponentDefinition(0.toByte(), 17), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, FetchProfileUseCase::class, null, ServiceDefinition(20), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, FetchPromotionsUseCase::class, null, ComponentDefinition(0.toByte(), 1), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, FetchStoresUseCase::class, null, ComponentDefinition(0.toByte(), 12), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, FetchOrderDetailsUseCase::class, null, ComponentDefinition(0.toByte(), 18), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, PlaceOrderUseCase::class, null, ComponentDefinition(0.toByte(), 19), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, ReceiptUseCase::class, null, ComponentDefinition(0.toByte(), 20), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, SearchUseCase::class, null, ComponentDefinition(0.toByte(), 21), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, AddressUseCase::class, null, ComponentDefinition(0.toByte(), 22), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, AuthUseCase::class, null, ModuleDefinition(29), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, LoyaltyUseCase::class, null, ServiceDefinition(0), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, NotificationsUseCase::class, null, ServiceDefinition(2), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, PaymentMethodsUseCase::class, null, ServiceDefinition(3), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, FavoritesUseCase::class, null, ServiceDefinition(4), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, CartUseCase::class, null, ServiceDefinition(5), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, InvoiceWriter::class, null, ServiceDefinition(6), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, AnalyticsEvents::class, null, ServiceDefinition(7), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, SettingsUseCase::class, null, ServiceDefinition(8), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, PickupUseCase::class, null, ServiceDefinition(10), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, DeliveryUseCase::class, null, ServiceDefinition(11), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, CouponsUseCase::class, null, ServiceDefinition(12), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, RewardsUseCase::class, null, ServiceDefinition(14), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, CategoriesUseCase::class, null, ServiceDefinition(15), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, AccountUseCase::class, null, ServiceDefinition(16), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, BannersUseCase::class, null, ServiceDefinition(17), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, LocationUseCase::class, null, ServiceDefinition(18), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, LocaleUseCase::class, null, ServiceDefinition(19), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, GiftCardsUseCase::class, null, ServiceDefinition(21), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, SessionUseCase::class, null, ServiceDefinition(22), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, PreferencesUseCase::class, null, ServiceDefinition(23), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, ConsentUseCase::class, null, ServiceDefinition(24), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, CheckoutUseCase::class, null, ServiceDefinition(26), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, TrackingUseCase::class, null, ServiceDefinition(27), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, FeedbackUseCase::class, null, ServiceDefinition(28), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, ProductUseCase::class, null, ServiceDefinition(29), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, NutritionUseCase::class, null, ComponentDefinition(0.toByte(), 0), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, SubscriptionStatusUseCase::class, null, ComponentDefinition(0.toByte(), 2), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, SubscriptionPlansUseCase::class, null, ComponentDefinition(0.toByte(), 3), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, SubscriptionCheckoutUseCase::class, null, ComponentDefinition(0.toByte(), 4), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, AllergensUseCase::class, null, ComponentDefinition(0.toByte(), 5), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, DealsUseCase::class, null, ComponentDefinition(0.toByte(), 6), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, OrderStatusUseCase::class, null, ComponentDefinition(0.toByte(), 8), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, ReorderUseCase::class, null, ComponentDefinition(0.toByte(), 9), kind, secondaryTypes)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, OrderRatingUseCase::class, null, ComponentDefinition(0.toByte(), 10), kind, secondaryTypes)))
                // The last use case is registered through MiscUtils.register, consistent with the
                // other module branches.
                MiscUtils.register(BeanDefinition(rootQualifier, OrderReceiptUseCase::class, null, ComponentDefinition(0.toByte(), 11), kind, secondaryTypes), module)
                return Unit
                */
                return Unit
            }

            14 -> {
                // Waits for DependencyHolder, which exists nowhere.
                /*
                // The cast is nullable, so a null argument passes through unchanged and is
                // returned as null.
                return p1 as DependencyHolder?
                */
                return Unit
            }

            15 -> {
                p1 as SemanticsPropertyReceiver
                // No properties are set on the receiver.
                return Unit
            }

            16 -> {
                // Waits for SignUpAction, SignUpEvent, which exist nowhere.
                /*
                p1 as SignUpEvent
                // The incoming event is only type-checked. The same SignUpAction object is
                // returned for every event.
                return SignUpAction
                */
                return Unit
            }

            17 -> {
                // Waits for TriggerEvent, defaultIcon, which exist nowhere.
                /*
                p1 as TriggerEvent
                // Every trigger event maps to the same default icon.
                return defaultIcon()
                */
                return Unit
            }

            18 -> {
                // Waits for BrazeEvent, which exists nowhere.
                /*
                // Null events are accepted; the branch does nothing else.
                p1 as BrazeEvent?
                return Unit
                */
                return Unit
            }

            19 -> {
                // Waits for triggers, which exists nowhere.
                /*
                // A null File is allowed by the cast and is passed on as null.
                return com.braze.triggers.managers.a_2.a(p1 as File?)
                */
                return Unit
            }

            20 -> {
                // Waits for definitions.ComponentDefinition, OrderHistoryDataSource and OrderHistoryRepository, which exist nowhere (the account module registers the order history stores meanwhile).
                /*
                val module = p1 as Module
                val memoryQualifier = StringQualifier("memory")
                val kind = Kind.Singleton
                val secondaryTypes: List<KClass<*>> = emptyList()
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // Here the "memory" qualifier is built directly, not returned by createEntry. The
                // qualifier returned for "disk" then keys the second OrderHistoryDataSource, so
                // the two instances of the same type stay distinct.
                val diskQualifier = MiscUtils.createEntry(BeanDefinition(rootQualifier, OrderHistoryDataSource::class, memoryQualifier, ComponentDefinition(0.toByte(), 24), kind, secondaryTypes), module, "disk")
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootQualifier, OrderHistoryDataSource::class, diskQualifier, ComponentDefinition(0.toByte(), 25), kind, secondaryTypes)))
                // The repository is registered without a qualifier and last. This follows the same
                // pattern as the other module branches, where the final definition always goes
                // through MiscUtils.register and not through indexPrimaryType.
                MiscUtils.register(BeanDefinition(rootQualifier, OrderHistoryRepository::class, null, ComponentDefinition(0.toByte(), 26), kind, secondaryTypes), module)
                return Unit
                */
                return Unit
            }

            21 -> {
                p1 as SemanticsPropertyReceiver
                return Unit
            }

            22 -> {
                p1 as SemanticsPropertyReceiver
                return Unit
            }

            23 -> {
                p1 as ModalSheetValue
                // Returns false for every sheet value, so no state change is ever vetoed or
                // confirmed based on the value.
                return false
            }

            24 -> {
                p1 as ModalSheetValue
                // Same constant false as kind 23, whatever sheet value arrives.
                return false
            }

            25 -> {
                p1 as StringResource
                // Same fixed result as kinds 6 and 8.
                return ""
            }

            26 -> {
                p1 as SemanticsPropertyReceiver
                return Unit
            }

            27 -> {
                p1 as SemanticsPropertyReceiver
                return Unit
            }

            28 -> {
                p1 as SemanticsPropertyReceiver
                return Unit
            }

            else -> {
                p1 as SemanticsPropertyReceiver
                return Unit
            }
        }
    }
}
