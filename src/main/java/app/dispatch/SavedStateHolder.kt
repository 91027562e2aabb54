/*
 * Mirrors a NavBackStackEntry's fields and drives its LifecycleRegistry. updateLifecycleState
 * attaches and restores saved state on its first call, then sets the registry to the lower of the
 * host state and maxLifecycleState.
 */
package app.dispatch

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.f0_2
import app.bundles.ItemRow
import app.ui.compose2.StoreLazyFactory
import app.navigation.NavBackStackEntry
import app.savedstate.SavedStateRegistryController
import app.savedstate.registry.ForegroundTracker

/**
 * Holds the saved state, the lifecycle and the lazily created values of a [NavBackStackEntry].
 */
class SavedStateHolder(val entry: NavBackStackEntry) {

  val destination = entry.destination
  val arguments = entry.arguments
  var hostLifecycleState = entry.hostLifecycleState
  val viewModelStore = entry.viewModelStoreProvider

  val entryId: String = entry.id

  val savedState: Bundle? = entry.savedState
  var savedStateAttached: Boolean = false
  val savedStateController: SavedStateRegistryController =
      SavedStateRegistryController(ForegroundTracker(entry, StoreLazyFactory(entry, 14)))

  val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(entry)
  var maxLifecycleState: Lifecycle.State = Lifecycle.State.INITIALIZED

  val stateViewModel: f0_2 =
      lazy(SupportUtilsInvoker(0)).value as f0_2
  val viewModelHolder: Lazy<*> =
      lazy(SupportUtilsInvoker(1))

  fun copyArguments(): Bundle? {
    // Null when there are no arguments; otherwise a bundle from ItemRow.bundleOf filled with
    // putAll.
    val bac = arguments ?: return null
    return ItemRow.bundleOf().apply { putAll(bac) }
  }

  fun updateLifecycleState() {
    // savedStateAttached limits attach, saved-state handle setup and restore to one run. Handles
    // are enabled only when a view-model store exists.
    if (!savedStateAttached) {
      savedStateController.performAttach()
      savedStateAttached = true

      if (viewModelStore != null) {
        entry.enableSavedStateHandles()
      }
      savedStateController.performRestore(savedState)
    }

    // the lower of the two states wins
    if (hostLifecycleState.ordinal < maxLifecycleState.ordinal) {
      lifecycleRegistry.currentState = hostLifecycleState
    } else {
      lifecycleRegistry.currentState = maxLifecycleState
    }
  }

  override fun toString(): String =
      "${NavBackStackEntry::class.simpleName}($entryId) destination=$destination"
}
