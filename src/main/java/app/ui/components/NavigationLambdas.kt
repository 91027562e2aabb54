/*
 * Packs many unrelated one-argument lambdas into one Function1. invoke casts its argument to the
 * type the chosen kind expects and returns that kind's result, so passing the wrong type throws
 * ClassCastException. Many kinds only cast a SemanticsPropertyReceiver and return Unit. Others
 * unwrap a Context, pick navigation destinations, build view models, set navigation options,
 * register cache bindings in a Koin module or create fade transitions.
 */
package app.ui.components

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.BackStackEntryIdViewModel
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import cache.CacheDataSource
import cache.DiskCacheDataSource
import cache.MemoryCacheDataSource
import detailsmode.ProductDetailsMode
import memorycache.MemoryCache
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import app.home5.MenuProductDetailsViewState
import repository.CacheRepository
import app.translations.StringResource

// Single-argument lambdas grouped in one class; kind selects the body
internal class NavigationLambdas(private val kind: Int) : (Any?) -> Any? {
    /**
     * The return type is Any?, so callers must cast the Unit, String, view model, destination, id
     * or transition back to what they expect.
     */
    override fun invoke(arg0: Any?): Any? =
    when (kind) {
        0 -> {
            // Only the receiver type is checked and no semantics property is set, so returning
            // Unit is the whole effect.
            arg0 as SemanticsPropertyReceiver
            Unit
        }

    1 -> {
            arg0 as SemanticsPropertyReceiver
            Unit
        }

    2 -> {
            arg0 as SemanticsPropertyReceiver
            Unit
        }

    3 -> {
            // Any StringResource key gives the same constant text; nothing is resolved.
            arg0 as StringResource
            ""
        }

    4 -> {
            arg0 as SemanticsPropertyReceiver
            Unit
        }

    5 -> {
            arg0 as SemanticsPropertyReceiver
            Unit
        }

    6 -> {
            arg0 as StringResource
            ""
        }

    7 -> {
            arg0 as SemanticsPropertyReceiver
            Unit
        }

    // Unwraps one layer: a ContextWrapper yields its baseContext and any other Context yields
    // null. Kinds 9 and 11 do the same with a safe cast.
    8 -> { val context = arg0 as Context
        when (context) {
            is ContextWrapper -> context.baseContext
            else -> null
        }
    }

    9 -> { val context = arg0 as Context
        (context as? ContextWrapper)?.baseContext
    }

    10 -> {
            arg0 as CreationExtras
            // The extras are only type-checked; the view model is built without a
            // SavedStateHandle.
            NavControllerViewModel()
        }

    11 -> { val context = arg0 as Context
        (context as? ContextWrapper)?.baseContext
    }

    12 -> { val context = arg0 as Context
        // Returns the context only when it is itself an Activity; a wrapper around an Activity
        // gives null.
        context as? Activity
    }

    13 -> { val destination = arg0 as NavDestination
        // Steps one level up the graph; the root graph has no parent and yields null.
        destination.parent
    }

    // For a NavGraph, findNode returns null when no node has the startDestinationId; any other
    // destination yields null.
    14 -> when (val destination = arg0 as NavDestination) {
              is NavGraph -> destination.findNode(destination.startDestinationId)
              else -> null
            }

    15 -> {
            val builder = arg0 as NavOptionsBuilder
            // launchSingleTop stops a second copy of the destination being pushed when it is
            // already on top of the back stack.
            builder.launchSingleTop = true
            Unit
        }

    16 -> {
            arg0 as MenuProductDetailsViewState
            // The incoming state is ignored and replaced by a fresh state in Default mode.
            MenuProductDetailsViewState(ProductDetailsMode.Default)
        }

    17 -> {
            // Two CacheDataSource bindings exist, so the "memory" and "disk" qualifiers must match
            // between their declarations and the repository's get calls, which pass memory first
            // and disk second.
            val module = arg0 as Module
            module.single<MemoryCache> { MemoryCache() }
            module.single<CacheDataSource>(named("memory")) { MemoryCacheDataSource(get()) }
            module.single<CacheDataSource>(named("disk")) { DiskCacheDataSource(get()) }
            module.single<CacheRepository> { CacheRepository(get(named("memory")), get(named("disk"))) }
            Unit
        }

        // createSavedStateHandle needs extras that carry the saved-state and view-model-store
        // owners; without them it throws.
        18 -> BackStackEntryIdViewModel((arg0 as CreationExtras).createSavedStateHandle())

    19 -> {
        val parameters = arg0 as NavBackStackEntry
        parameters.id
    }

    20 -> {
            arg0 as AnimatedContentTransitionScope<*>
            // The enter fade here and the exit fade in kind 21 both last 700 ms, so they overlap
            // as a crossfade.
            fadeIn(tween(700))
        }

    21 -> {
            arg0 as AnimatedContentTransitionScope<*>
            fadeOut(tween(700))
        }

    22 -> { @Suppress("UNCHECKED_CAST")
        val state = arg0 as AnimatedContentTransitionScope<NavBackStackEntry>
        // This cast throws when the target destination is not a ComposeNavigator destination, such
        // as a dialog destination.
        val destination = state.targetState.destination as ComposeNavigator.Destination
        // Walks the hierarchy; none of the destinations supplies a result
        for (thisDestination in destination.hierarchy) {
            when (thisDestination) {
                is ComposeNavigator.Destination -> Unit
                is DialogNavigator.Destination -> Unit
            }
        }
        null
    }

        23 -> {
            arg0 as SemanticsPropertyReceiver
            Unit
        }

    24 -> {
            arg0 as SemanticsPropertyReceiver
            Unit
        }

    25 -> {
            arg0 as SemanticsPropertyReceiver
            Unit
        }

    26 -> {
            arg0 as SemanticsPropertyReceiver
            Unit
        }

    27 -> {
            arg0 as SemanticsPropertyReceiver
            Unit
        }

    28 -> {
            arg0 as SemanticsPropertyReceiver
            Unit
        }

    else -> {
            // Catches every kind not matched above, including values past 28 and negative ones,
            // and still requires a SemanticsPropertyReceiver.
            arg0 as SemanticsPropertyReceiver
            Unit
        }
}
}
