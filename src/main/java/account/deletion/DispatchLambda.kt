/*
 * A single Function1<Any?, Any?> type serves as many unrelated one-argument lambdas, and each
 * instance casts its input to the type its kind expects. Some kinds set a test tag, a role or
 * empty text on a SemanticsPropertyReceiver. Others register singletons and factories on a Koin
 * Module through ModuleDefinition or CatalogDefinition instances. The rest pass a value through,
 * map a bottom-sheet value to false or do nothing. Because the input is cast with as, an input of
 * the wrong type for its kind throws ClassCastException; only kind 9 uses a safe cast.
 */
package account.deletion

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import app.analytics.AnalyticsClient
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsTracker
import app.auth.AuthRepository
import app.cache.CacheConfig
import app.catalog.CatalogViewModel
import app.catalog.api.CatalogApi
import app.catalog.di.CatalogDefinition
import app.catalog.domain.CatalogInteractor
import app.catalog.repository.CatalogRepository
import app.catalog.source.CatalogDataSource
import app.data.DataRepository
import app.data.DataUseCase
import app.datasource.CachedDataSource
import app.home3.DetailsViewModel
import app.home3.HomeViewModel
import app.home3.PreferencesViewModel
import app.network.NetworkClient
import app.remote.RemoteConfig
import app.session.SessionManager
import app.storage.LocalStorage
import app.store.KeyValueStore
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.module.Module
import org.koin.core.qualifier.named

// Shared body for semantics blocks, Koin module declarations and small mapping lambdas, selected by [kind].
class DispatchLambda(
        val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Kinds 0 and 1 set the same tag. Kinds such as 2, 4, 5 and 11, values from 16 to 25, anything
     * above 26 and negatives all reach the final branch and return Unit without reading the input.
     */
    public override fun invoke(input: Any?): Any? {
            if (kind == 0) {
                (input as SemanticsPropertyReceiver).testTag = "item_row"
                return Unit
            } else if (kind == 1) {
                (input as SemanticsPropertyReceiver).testTag = "item_row"
                return Unit
            } else if (kind == 3) {
                (input as SemanticsPropertyReceiver).role = Role.Button
                return Unit
            } else if (kind == 6) {
                (input as SemanticsPropertyReceiver).testTag = "update_preferences_button"
                return Unit
            } else if (kind == 7) {
                // Kind 7 adds three singletons, each built by its own ModuleDefinition, kinds 2 to
                // 4.
                val module = input as Module
                module.single<LocalStorage>(definition = ModuleDefinition(2))
                module.single<SessionManager>(definition = ModuleDefinition(3))
                module.single<AuthRepository>(definition = ModuleDefinition(4))
                return Unit
            } else if (kind == 8) {
                val module = input as Module
                module.single<NetworkClient>(definition = ModuleDefinition(5))
                module.single<RemoteConfig>(definition = ModuleDefinition(6))
                module.single<CacheConfig>(definition = ModuleDefinition(7))
                // The two CachedDataSource singletons, and the two KeyValueStore singletons below,
                // are kept apart by the qualifiers memory and disk. Without named(...), the second
                // declaration of each type would collide with the first in Koin.
                module.single<CachedDataSource>(named("memory"), definition = ModuleDefinition(8))
                module.single<CachedDataSource>(named("disk"), definition = ModuleDefinition(9))
                module.single<DataRepository>(definition = ModuleDefinition(10))
                module.single<KeyValueStore>(named("memory"), definition = ModuleDefinition(11))
                module.single<KeyValueStore>(named("disk"), definition = ModuleDefinition(12))
                module.single<DataUseCase>(definition = ModuleDefinition(13))
                return Unit
            } else if (kind == 9) {
                // Returns null instead of throwing when the input is not a CoroutineDispatcher; a
                // null input also gives null.
                return input as? CoroutineDispatcher
            } else if (kind == 10) {
                val module = input as Module
                // View models are registered with factory, so Koin builds a new instance on every
                // request, unlike the single declarations elsewhere in this method.
                module.factory<HomeViewModel>(definition = ModuleDefinition(17))
                module.factory<PreferencesViewModel>(definition = ModuleDefinition(18))
                module.factory<DetailsViewModel>(definition = ModuleDefinition(19))
                return Unit
            } else if (kind == 12) {
                (input as SemanticsPropertyReceiver).text = AnnotatedString("")
                return Unit
            } else if (kind == 13) {
                val module = input as Module
                module.single<AnalyticsTracker>(definition = ModuleDefinition(25))
                module.single<AnalyticsLogger>(definition = ModuleDefinition(26))
                module.single<AnalyticsClient>(definition = ModuleDefinition(27))
                return Unit
            } else if (kind == 14) {
                val module = input as Module
                module.factory<CatalogViewModel>(definition = ModuleDefinition(29))
                // The catalog types are built by CatalogDefinition kinds 0 to 4, while the catalog
                // view model above uses ModuleDefinition kind 29.
                module.single<CatalogApi>(definition = CatalogDefinition(0))
                module.single<CatalogRepository>(definition = CatalogDefinition(1))
                module.single<CatalogDataSource>(definition = CatalogDefinition(2))
                module.single<CatalogRepository>(definition = CatalogDefinition(3))
                module.single<CatalogInteractor>(definition = CatalogDefinition(4))
                return Unit
            } else if (kind == 15) {
                // Identity mapping for Int: the value comes back unchanged, boxed as Any?, and any
                // non-Int input throws.
                return input as Int
            } else if (kind == 26) {
                // The cast only checks the type. Every ModalBottomSheetValue, for example
                // Expanded, yields false, and an input of any other type throws.
                input as ModalBottomSheetValue
                return false
            } else {
                // Empty semantics, clearAndSetSemantics and String consumers.
                return Unit
            }
        }
    }
