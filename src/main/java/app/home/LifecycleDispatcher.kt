/*
 * Lifecycle observer whose reaction is selected by kind, with target and argument cast to the
 * types that kind expects. Kinds 0 and 4 launch a loader in the view model's scope on each resume,
 * and kinds 1 and 2 refresh unsettled status items when a chosen event arrives. Kind 3 removes a
 * tracked entry on destroy, and kind 5 pauses, resumes or ends a dispatcher according to lifecycle
 * state. Kind 6 installs a host handle on create, and any other kind publishes a screen-reader
 * flag on resume.
 */
package app.home

import androidx.lifecycle.E_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.u_2
import androidx.lifecycle.viewModelScope
import app.cardcontent.ContentCardDetailViewModel
import app.cardcontent.ContentCardLoader
import app.telvadex.TelvaDexLoader
import app.telvadex.TelvaDexViewModel
import app.compat.HostCompat
import app.dispatch.CallbackDispatcher
import app.dispatch.HostComponent
import app.entries.EntryTracker
import app.entries.TrackedEntry
import app.navigation4.NavigationViewModel
import app.navigation3.FlagUpdate
import app.status.Status
import app.status.StatusItem
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import dn.H_2
import dn.p0_2
import android.content.Context
import android.view.accessibility.AccessibilityManager

public class LifecycleDispatcher(
    val kind: Int,
    val target: Any,
    val argument: Any
): LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val viewModel = target as ContentCardDetailViewModel
                val content = argument as CardObj?
                // Trigger data loading every time the screen becomes visible.
                if (event == Lifecycle.Event.ON_RESUME) {
                    val dto = content?.detailPage
                    // The loader runs in viewModelScope, so it ends with the view model; dto is
                    // null when no card content was supplied.
                    H_2.o(viewModel.viewModelScope, null, null, ContentCardLoader(viewModel, dto, null), 3)
                }
            }
            1 -> {
                val expected = target as Lifecycle.Event
                val items = argument as List<StatusItem>
                // Refresh every item that is not settled yet once the expected event arrives.
                if (event == expected) {
                    for (item in items) {
                        if (item.status() != Status.SETTLED) item.refresh()
                    }
                }
            }
            2 -> {
                val expected = target as Lifecycle.Event
                val item = argument as StatusItem
                // Same rule as kind 1, but for a single item, and a settled item is left alone.
                if (event == expected && item.status() != Status.SETTLED) {
                    item.refresh()
                }
            }
            3 -> {
                val monitor = target as EntryTracker
                val entry = argument as TrackedEntry
                // Drop the entry once its owner is destroyed.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    monitor.remove(entry)
                }
            }
            4 -> {
                val viewModel = target as TelvaDexViewModel
                val content = argument as CardObj?
                if (event == Lifecycle.Event.ON_RESUME) {
                    val dto = content?.detailPage
                    // Mirrors kind 0, but launches a TelvaDexLoader for the TelvaDex view model.
                    H_2.o(viewModel.viewModelScope, null, null, TelvaDexLoader(viewModel, dto, null), 3)
                }
            }
            5 -> {
                val lifecycleOwner = target as u_2
                val job = argument as p0_2
                // Once the lifecycle reaches DESTROYED, job.d(null) and lifecycleOwner.a() are
                // called and the method returns before any pause or resume logic runs.
                if ((source.lifecycle as E_2).d == Lifecycle.State.DESTROYED) {
                    job.d(null)
                    lifecycleOwner.a()
                    return
                }
                val registry = source.lifecycle as E_2
                val currentState = registry.d
                val minState = lifecycleOwner.b
                val dispatcher = lifecycleOwner.c
                // Lifecycle.State is ordered DESTROYED < INITIALIZED < CREATED < STARTED <
                // RESUMED. With minState STARTED, a drop to CREATED sets the paused flag, and a
                // later return to STARTED or RESUMED clears it and calls dispatcher.a(), unless
                // dispatcher.b is set, in which case it throws.
                if (currentState.compareTo(minState) < 0) {
                    dispatcher.a = true
                } else if (dispatcher.a) {
                    if (dispatcher.b) throw IllegalStateException("Cannot resume a finished dispatcher")
                    dispatcher.a = false
                    dispatcher.a()
                }
            }
            6 -> {
                val target = target as CallbackDispatcher
                val argument = argument as HostComponent
                if (event == Lifecycle.Event.ON_CREATE) {
                    // Handle and state are re-applied together on create, so update sees the new
                    // handle.
                    target.handle = HostCompat.handleFor(argument)
                    target.update(target.state)
                }
            }
            else -> {
                val navigationViewModel = target as NavigationViewModel
                val context = argument as Context

                if (event == Lifecycle.Event.ON_RESUME) {
                    // The safe cast leaves accessibilityManager null if the service is absent or
                    // of another type, and hasActiveScreenReader is then false.
                    val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
                    // Both accessibility and touch exploration must be on for the flag to be true.
                    val hasActiveScreenReader = accessibilityManager?.isEnabled == true &&
                            accessibilityManager.isTouchExplorationEnabled

                    navigationViewModel.updates.push(FlagUpdate(1, hasActiveScreenReader))
                }
            }
        }
    }
}
