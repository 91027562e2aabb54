package app.di9

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.testTag
import app.bag4.BagDataSource
import app.bag4.BagFetcher
import app.bag4.BagItemUpdater
import app.bag4.BagLoader
import app.bag4.BagResolver
import app.bag4.BagSender
import app.bag4.BagSubmitter
import app.bag4.BagSyncer
import app.bag4.CartRepository
import app.bag4.DataLoader
import app.bag4.OrderInfoLoader
import app.bag4.PickupChecker
import app.bag4.SessionRefresher
import app.bag4.SessionRepository
import app.bag4.UpSellSaver
import ui.card.UiCard
import com.valranor.android.features.clickandcollect.domain.bag.model.OrderConfirmationData
import app.home5.BaristaMenuViewModel
import app.home5.MenuCategoryViewModel
import app.home5.MenuProductDetailsViewModel
import app.home5.MenuProductListViewModel
import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement
import app.ui.model.UiNativeHomeCard
import app.order2.ConfirmOrderUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import app.util.MiscUtils
import settings.ConfigProvider
import settings.ConfigService
import app.ui.nav.SessionSyncer

/**
 * Single-argument lambda whose body is chosen by [kind].
 */
@OptIn(KoinInternalApi::class)
class LambdaDispatcher(val kind: Int) : (Any?) -> Any {
    /**
     * The branch is chosen by kind, and p1 is cast to the type that branch expects. A wrong
     * argument type throws ClassCastException. Any kind outside 0..28, including negative values,
     * falls to the else branch. Registration and descriptor branches return Unit; branches 3 and
     * 22–24 return a value.
     */
    override fun invoke(p1: Any?): Any =
        when (kind) {
            0 -> {
        // Waits for BagDefinitions, which exists nowhere, and app/di9/DefinitionFactory, whose bodies build other classes under the names registered here (BagMerger for UpSellSaver, SubscriptionViewModel for PickupChecker, ...); the bag module registers the bag singletons meanwhile.
        /*
        // Registers the singleton definitions of the module.
        val module = p1 as Module
        // These three values are built once and shared by every definition below. Every bean here
        // is a root-scope singleton with no qualifier and no secondary types.
        val kind = Kind.Singleton
        val secondaryTypes = emptyList<KClass<*>>()
        val scopeQualifier = ScopeRegistry.rootScopeQualifier
        // With a null qualifier, each class can be resolved only by its own type. Registering the
        // same class twice in this module would give two definitions for one key.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, ConfirmOrderUseCase::class, null, BagDefinitions(25), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, SessionSyncer::class, null, BagDefinitions(17), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, CartRepository::class, null, BagDefinitions(24), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, BagSubmitter::class, null, BagDefinitions(26), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, BagMerger::class, null, BagDefinitions(27), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, BagLoader::class, null, BagDefinitions(28), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, BagItemUpdater::class, null, BagDefinitions(29), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, UpSellSaver::class, null, DefinitionFactory(0), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, BagRepository::class, null, DefinitionFactory(1), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, ApiRepository::class, null, DefinitionFactory(2), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, BagPersistence::class, null, DefinitionFactory(3), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, BagSender::class, null, DefinitionFactory(4), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, AddressRepository::class, null, DefinitionFactory(5), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, DataLoader::class, null, DefinitionFactory(6), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, BagResolver::class, null, DefinitionFactory(7), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, OrderInfoLoader::class, null, DefinitionFactory(8), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, PickupChecker::class, null, DefinitionFactory(9), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, SdkAdapter::class, null, DefinitionFactory(10), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, RecalculationRepository::class, null, BagDefinitions(15), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, BagFetcher::class, null, BagDefinitions(16), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, SessionRefresher::class, null, BagDefinitions(18), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, SessionRepository::class, null, BagDefinitions(19), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, BagSyncer::class, null, BagDefinitions(20), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, ScreenStateHolder::class, null, BagDefinitions(21), kind, secondaryTypes)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, BagDataSource::class, null, BagDefinitions(22), kind, secondaryTypes)))
        // Unlike the entries above, BagUpdater goes through SingleRegistration.register, which
        // receives the module itself rather than an indexed factory.
        SingleRegistration.register(BeanDefinition(scopeQualifier, BagUpdater::class, null, BagDefinitions(23), kind, secondaryTypes), module)
        Unit
        */
        Unit
    }
            1 -> {
        // Waits for DataEvent and the graphics layer member it sets, which exist nowhere.
        /*
        val graphicsLayer = p1 as GraphicsLayerScope
        graphicsLayer.i(DataEvent.Back.toEvent())
        Unit
        */
        Unit
    }
            2 -> {
        // kotlinx.serialization's own JsonElement descriptor (library internals: the app uses the library's JsonElement serializer).
        /*
        // Elements of the sealed JSON element descriptor.
        val builder = p1 as ClassSerialDescriptorBuilder
        // Elements are indexed in the order they are added. JsonPrimitive is element 0 and
        // JsonArray is element 4, so reordering these lines changes the descriptor's element
        // indices.
        builder.element("JsonPrimitive", n_2(DescriptorElementFactory(3)))
        builder.element("JsonNull", n_2(DescriptorElementFactory(4)))
        builder.element("JsonLiteral", n_2(DescriptorElementFactory(5)))
        builder.element("JsonObject", n_2(DescriptorElementFactory(6)))
        builder.element("JsonArray", n_2(DescriptorElementFactory(7)))
        Unit
        */
        Unit
    }
            3 -> {
        // kotlinx.serialization's own JsonObject.toString entry (library internals: printQuoted is internal to the library).
        /*
        // Formats a JSON object entry as "key":value.
        val entry = p1 as Map.Entry<*, *>
        // Object keys must be Strings and values JsonElements. Any other entry type throws here.
        val key = entry.key as String
        val value = entry.value as JsonElement
        val builder = StringBuilder()
        // printQuoted writes the key inside double quotes with JSON escaping, so a key containing
        // a quote stays valid JSON.
        builder.printQuoted(key)
        // The value is written as its own toString. For example, key a with a JsonPrimitive 1
        // gives "a":1.
        builder.append(':').append(value).toString()
        */
        Unit
    }
            4 -> {
        
        // This branch only checks the receiver type and sets no semantics properties.
        p1 as SemanticsPropertyReceiver
        Unit
    }
            5 -> {
        
        p1 as SemanticsPropertyReceiver
        Unit
    }
            6 -> {
        
        p1 as SemanticsPropertyReceiver
        // UI tests locate the node by this tag, so renaming the string breaks those lookups.
        p1.testTag = "order_now_button"
        Unit
    }
            7 -> {
        
        p1 as SemanticsPropertyReceiver
        Unit
    }
            8 -> {
        
        p1 as SemanticsPropertyReceiver
        // The tag string is matched by UI tests and has to stay in sync with them.
        p1.testTag = "home_card_details_cta_button"
        Unit
    }
            9 -> {
        
        p1 as SemanticsPropertyReceiver
        // Branches 9, 10 and 11 all use the same tag, so a tag lookup can match several rows.
        // Tests need to select among them rather than expect one node.
        p1.testTag = "item_row"
        Unit
    }
            10 -> {
        
        p1 as SemanticsPropertyReceiver
        p1.testTag = "item_row"
        Unit
    }
            11 -> {
        
        p1 as SemanticsPropertyReceiver
        p1.testTag = "item_row"
        Unit
    }
            12 -> {
        
        // Only the argument type is checked; the card itself is not read.
        p1 as UiCard
        Unit
    }
            13 -> {
        
        p1 as UiNativeHomeCard
        Unit
    }
            14 -> {
        
        p1 as OrderConfirmationData
        Unit
    }
            15 -> {
        
        p1 as SemanticsPropertyReceiver
        // Marking the node as Button makes accessibility services announce it as a button.
        p1.role = Role.Button
        Unit
    }
            16 -> {
        
        p1 as SemanticsPropertyReceiver
        Unit
    }
            17 -> {
        
        p1 as SemanticsPropertyReceiver
        Unit
    }
            18 -> {
        
        p1 as SemanticsPropertyReceiver
        p1.role = Role.Button
        Unit
    }
            19 -> {
        
        p1 as SemanticsPropertyReceiver
        Unit
    }
            20 -> {
        // Registers the configuration singletons.
        val module = p1 as Module
        val kind = Kind.Singleton
        val secondaryTypes = emptyList<KClass<*>>()
        val scopeQualifier = StringQualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
        // ConfigProvider is indexed directly, while ConfigService goes through
        // MiscUtils.register like BagUpdater above.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(scopeQualifier, ConfigProvider::class, null, DefinitionFactory(25), kind, secondaryTypes)))
        MiscUtils.register(BeanDefinition(scopeQualifier, ConfigService::class, null, DefinitionFactory(26), kind, secondaryTypes), module)
        Unit
    }
            21 -> {
        // Registers the view models as factories.
        val module = p1 as Module
        // Factory kind gives a new view model instance on every resolution, so no state is shared
        // between screens that request the same type.
        val kind = Kind.Factory
        val secondaryTypes = emptyList<KClass<*>>()
        val scopeQualifier = StringQualifier("_root_") // Koin's root scope qualifier (ScopeRegistry's is internal)
        // The view models use the same root scope and null qualifier as the singletons, so each
        // type has exactly one definition to resolve.
        // Waits for DefinitionFactory 27's home view model (app.home.HomeViewModel), whose types exist nowhere; the home module registers app.home5.HomeViewModel.
        // module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, HomeViewModel::class, null, DefinitionFactory(27), kind, secondaryTypes)))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, MenuCategoryViewModel::class, null, DefinitionFactory(28), kind, secondaryTypes)))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, MenuProductListViewModel::class, null, DefinitionFactory(29), kind, secondaryTypes)))
        // Waits for HomeDefinitions, which exists nowhere; the menu module registers this view model meanwhile.
        // module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, MenuProductDetailsViewModel::class, null, HomeDefinitions(0), kind, secondaryTypes)))
        // Waits for HomeDefinitions, which exists nowhere; the menu module registers this view model meanwhile.
        // module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(scopeQualifier, BaristaMenuViewModel::class, null, HomeDefinitions(1), kind, secondaryTypes)))
        Unit
    }
            22 -> {
        // Waits for ScreenState (app/screen2, not built).
        /*
        
        p1 as ScreenState
        // copy returns a new ScreenState with activeOrder cleared and leaves p1 unchanged. The
        // caller must use the returned state.
        p1.copy(activeOrder = null)
        */
        Unit
    }
            23 -> {
        // Waits for ScreenState (app/screen2, not built).
        /*
        
        p1 as ScreenState
        // Same transformation as branch 22: only activeOrder is cleared, and every other field is
        // carried over.
        p1.copy(activeOrder = null)
        */
        Unit
    }
            24 -> {
        // Waits for ScreenState (app/screen2, not built) and LoadState, which exists nowhere.
        /*
        
        p1 as ScreenState
        // Only loadState is reset to Idle; activeOrder and the other fields keep their values.
        p1.copy(loadState = LoadState.Idle)
        */
        Unit
    }
            25 -> {
        
        p1 as SemanticsPropertyReceiver
        p1.role = Role.Button
        Unit
    }
            26 -> {
        
        p1 as SemanticsPropertyReceiver
        Unit
    }
            27 -> {
        
        p1 as SemanticsPropertyReceiver
        Unit
    }
            28 -> {
        
        p1 as SemanticsPropertyReceiver
        p1.role = Role.Button
        Unit
    }
            else -> {
        
        // Besides any kind above 28, this also handles negative kinds. It casts the receiver and
        // sets nothing.
        p1 as SemanticsPropertyReceiver
        Unit
    }
        }
}
