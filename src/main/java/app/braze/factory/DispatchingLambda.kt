package app.braze.factory

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind as ScopeKind
import app.serial.detail.DetailPageLoader
import app.di2.AppDefinitions
import org.koin.core.module.Module as ModuleBuilder
import app.nativecontent.DetailPageLookup
import app.nativecontent.HomeCardFilter
import app.nativecontent.HomeCardFinder
import app.orderhistory.CombinedHistorySource
import app.productlist.sections.SectionLoader
import org.koin.core.instance.SingleInstanceFactory as ModuleRegistration
import org.koin.core.qualifier.StringQualifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import app.translations.StringResource
import app.util.MiscUtils
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient
import places.result.NavigationRouter

// Several lambda bodies in one class; caseId selects the body that runs.
@OptIn(KoinInternalApi::class)
internal class DispatchingLambda(
    @JvmField val caseId: Int
) : (Any?) -> Any? {
    /**
     * The `when` matches on value, so the order of the branches does not matter. Each caseId must
     * appear only once.
     */
    override fun invoke(op: Any?): Any? = when (caseId) {
        0 -> {
            // Waits for LoginUiStatus and emptyStoreData, which exist nowhere.
            /*
            // The cast only checks the argument type. The status is ignored and the result is
            // always empty store data, which makes this case usable as a fallback store value.
            op as LoginUiStatus
            emptyStoreData()
            */
            Unit
        }
        1 -> {
            val module = op as ModuleBuilder
            // Every type in this module is a singleton under the default qualifier. The number
            // passed to AppDefinitions chooses which definition builds that type.
            // Waits for AppDefinitions 0's DiscountResult, which exists nowhere.
            // module.indexPrimaryType(ModuleRegistration(BeanDefinition(StringQualifier("_root_"), PlacesRepository::class, null, AppDefinitions(0), ScopeKind.Singleton, listOf())))
            module.indexPrimaryType(ModuleRegistration(BeanDefinition(StringQualifier("_root_"), PlacesClient::class, null, AppDefinitions(1), ScopeKind.Singleton, listOf())))
            module.indexPrimaryType(ModuleRegistration(BeanDefinition(StringQualifier("_root_"), AutocompleteSessionToken::class, null, AppDefinitions(2), ScopeKind.Singleton, listOf())))
            // The last binding goes through MiscUtils.register instead of module.add. The module
            // is handed over with it.
            MiscUtils.register(BeanDefinition(StringQualifier("_root_"), NavigationRouter::class, null, AppDefinitions(3), ScopeKind.Singleton, listOf()), module)
            Unit
        }
        24 -> {
            val module = op as ModuleBuilder
            // This module continues the AppDefinitions numbering from case 2, using 13 to 16.
            // Waits for AppDefinitions 13's AnalyticsForwarder, which exists nowhere.
            // module.indexPrimaryType(ModuleRegistration(BeanDefinition(StringQualifier("_root_"), OrderHistoryRepository::class, null, AppDefinitions(13), ScopeKind.Singleton, listOf())))
            module.indexPrimaryType(ModuleRegistration(BeanDefinition(StringQualifier("_root_"), CombinedHistorySource::class, null, AppDefinitions(14), ScopeKind.Singleton, listOf())))
            // Waits for AppDefinitions 15's ObserveHistory, which exists nowhere.
            // module.indexPrimaryType(ModuleRegistration(BeanDefinition(StringQualifier("_root_"), PreferencesStore::class, null, AppDefinitions(15), ScopeKind.Singleton, listOf())))
            MiscUtils.register(BeanDefinition(StringQualifier("_root_"), SectionLoader::class, null, AppDefinitions(16), ScopeKind.Singleton, listOf()), module)
            Unit
        }
        2 -> {
            val module = op as ModuleBuilder
            // This module uses AppDefinitions 4 to 12 for the home and content types, in the same
            // order as the lines below.
            // Waits for AppDefinitions 4's ApplyPromoContinuation, which exists nowhere.
            // module.indexPrimaryType(ModuleRegistration(BeanDefinition(StringQualifier("_root_"), HomeUiState::class, null, AppDefinitions(4), ScopeKind.Singleton, listOf())))
            // Waits for AppDefinitions 5's Database, which exists nowhere.
            // module.indexPrimaryType(ModuleRegistration(BeanDefinition(StringQualifier("_root_"), Database::class, null, AppDefinitions(5), ScopeKind.Singleton, listOf())))
            module.indexPrimaryType(ModuleRegistration(BeanDefinition(StringQualifier("_root_"), HomeCardFinder::class, null, AppDefinitions(6), ScopeKind.Singleton, listOf())))
            module.indexPrimaryType(ModuleRegistration(BeanDefinition(StringQualifier("_root_"), DetailPageLoader::class, null, AppDefinitions(7), ScopeKind.Singleton, listOf())))
            // Waits for AppDefinitions 8's ApplyPromoContinuation and SyncStateHolder, which exist nowhere.
            // module.indexPrimaryType(ModuleRegistration(BeanDefinition(StringQualifier("_root_"), SyncStateHolder::class, null, AppDefinitions(8), ScopeKind.Singleton, listOf())))
            module.indexPrimaryType(ModuleRegistration(BeanDefinition(StringQualifier("_root_"), DetailPageLookup::class, null, AppDefinitions(9), ScopeKind.Singleton, listOf())))
            // Waits for AppDefinitions 10's AppCoordinator, which exists nowhere.
            // module.indexPrimaryType(ModuleRegistration(BeanDefinition(StringQualifier("_root_"), ContentRepository::class, null, AppDefinitions(10), ScopeKind.Singleton, listOf())))
            module.indexPrimaryType(ModuleRegistration(BeanDefinition(StringQualifier("_root_"), HomeCardFilter::class, null, AppDefinitions(11), ScopeKind.Singleton, listOf())))
            // Waits for AppDefinitions 12's BillingHistoryItem, which exists nowhere.
            // MiscUtils.register(BeanDefinition(StringQualifier("_root_"), BillingHistoryItem::class, null, AppDefinitions(12), ScopeKind.Singleton, listOf()), module)
            Unit
        }
        // This gives two lowercase hex digits per byte. For example, 10 becomes "0a", and a
        // negative byte such as -1 becomes "ff".
        26 -> String.format("%02x", op as Byte)
        3 -> {
            // The resource is cast but never read, so the result is always the empty string.
            op as StringResource
            ""
        }
        28 -> {
            op as Boolean
            Unit
        }
        27 -> {
            op as Map<*, *>
            Unit
        }

        else -> {
            // Any caseId not listed above lands here. A caseId with an argument that is not a
            // SemanticsScope throws ClassCastException.
            op as SemanticsScope
            Unit
        }

    }
}
