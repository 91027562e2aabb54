/*
 * Routes attach and detach callbacks of one View.OnAttachStateChangeListener to one of several
 * kinds of target, chosen by the kind passed at construction. Each callback casts target to the
 * type that kind expects, so kind and target must match or the cast throws. Kinds 0 and 1, and any
 * kind above 5, register accessibility listeners with an accessibility manager on attach and
 * remove them on detach. Kinds 2 to 5 act only on detach: they dispose hosted content unless an
 * ancestor is tagged, cancel a job, or remove a popup's global layout listener.
 */
package app.ui.listeners

import accessibility.TouchExplorationListenerAdapter
import android.view.View
import com.google.android.material.search.SearchBar
import jobs.CoroutineJob
import platform.ComposeHostView
import platform.ViewAccessibilityDelegate
import popup.AnchoredPopup
import popup.SimpleAnchoredPopup
import sequences.SequenceBuilder
import viewtree.ParentLookup

// One attach-state listener shared by several targets; kind selects how target is handled.
class AttachStateListener(val target: Any, val kind: Int) : View.OnAttachStateChangeListener {

    private fun onHostViewAttached(view: View) {}

    private fun onJobViewAttached(view: View) {}

    private fun onAnchoredPopupAttached(view: View) {}

    private fun onSimplePopupAttached(view: View) {}

    override fun onViewAttachedToWindow(view: View) {
        // Only kinds 0, 1 and values outside 0 to 5 register anything on attach; kinds 2 to 5 fall
        // into the empty branch.
        when (kind) {
            0 -> {
                val layout = target as AccessibleIconLayout
                val manager = layout.accessibilityManager
                val listener = layout.touchExplorationListener
                if (listener != null && manager != null) {
                    // Registration needs a non-null listener, a non-null manager and the layout
                    // already attached to a window; if any of these is missing, nothing is added.
                    if (layout.isAttachedToWindow) {
                        manager.addTouchExplorationStateChangeListener(TouchExplorationListenerAdapter(listener))
                    }
                }
            }
            1 -> {
                val delegate = target as ViewAccessibilityDelegate
                val manager = delegate.accessibilityManager
                // Both the enabled-state and touch-exploration listeners are added together, and
                // the detach branch removes the same pair.
                manager.addAccessibilityStateChangeListener(delegate.enabledStateListener)
                manager.addTouchExplorationStateChangeListener(delegate.touchExplorationListener)
            }
            2, 3, 4, 5 -> {
            }
            else -> {
                // Every kind other than 0 to 5 treats target as a SearchBar.
                val bar = target as SearchBar
                bar.I0.addTouchExplorationStateChangeListener(TouchExplorationListenerAdapter(bar.J0))
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> {
                val layout = target as AccessibleIconLayout
                val listener = layout.touchExplorationListener
                if (listener != null) {
                    val manager = layout.accessibilityManager
                    // A null manager skips removal without error.
                    manager?.removeTouchExplorationStateChangeListener(TouchExplorationListenerAdapter(listener))
                }
            }
            1 -> {
                val delegate = target as ViewAccessibilityDelegate
                // Callbacks for the pending check posted on the delegate's view are removed first,
                // so a queued check does not run after detach.
                delegate.view.removeCallbacks(delegate.pendingCheck)
                val manager = delegate.accessibilityManager
                manager.removeAccessibilityStateChangeListener(delegate.enabledStateListener)
                manager.removeTouchExplorationStateChangeListener(delegate.touchExplorationListener)
            }
            2 -> {
                val host = target as ComposeHostView
                val parent = host.parent
                // Content is kept when any ancestor view carries the boolean tag set to true
                var hasMarkedAncestor = false
                for (ancestor in SequenceBuilder.generate(ParentLookup.INSTANCE, parent)) {
                    if (ancestor !is View) continue
                    // A missing tag or a non-Boolean tag becomes null through the safe cast and
                    // counts as unmarked.
                    val flag = ancestor.getTag(2131427789) as? Boolean
                    if (flag != null && flag) {
                        hasMarkedAncestor = true
                        break
                    }
                }
                if (!hasMarkedAncestor) {
                    // Example: if the parent's tag is false and the grandparent's is true, the
                    // loop breaks at the grandparent and disposeContent is not called.
                    host.disposeContent()
                }
            }
            3 -> {
                // The listener removes itself from the view before the job is cancelled with a
                // null cause, so later attach changes no longer reach it.
                view.removeOnAttachStateChangeListener(this)
                (target as CoroutineJob).cancel(null)
            }
            4 -> {
                val popup = target as AnchoredPopup
                val observer = popup.treeObserver
                if (observer != null) {
                    // A dead observer is replaced by the view's current one, because removing a
                    // listener from a ViewTreeObserver that is not alive throws.
                    if (!observer.isAlive) {
                        popup.treeObserver = view.viewTreeObserver
                    }
                    // The non-null assertion holds because the stored observer was non-null or has
                    // just been replaced.
                    popup.treeObserver!!.removeGlobalOnLayoutListener(popup.layoutListener)
                }
                // When no observer was stored, only this self-removal happens.
                view.removeOnAttachStateChangeListener(this)
            }
            // Same steps as kind 4, applied to a SimpleAnchoredPopup.
            5 -> {
                val popup = target as SimpleAnchoredPopup
                val observer = popup.treeObserver
                if (observer != null) {
                    if (!observer.isAlive) {
                        popup.treeObserver = view.viewTreeObserver
                    }
                    popup.treeObserver!!.removeGlobalOnLayoutListener(popup.layoutListener)
                }
                view.removeOnAttachStateChangeListener(this)
            }
            else -> {
                // Mirrors the attach branch for SearchBar targets by removing a touch-exploration
                // adapter from the same source.
                val bar = target as SearchBar
                bar.I0.removeTouchExplorationStateChangeListener(TouchExplorationListenerAdapter(bar.J0))
            }
        }
    }
}
