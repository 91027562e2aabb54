/*
 * Callback that sets both flags to true, then asks the MessageSessionHolder to pop the given
 * entry, passing saveState and the deque along.
 */
package app.dispatch

import app.navigation.NavBackStackEntry
import kotlin.jvm.internal.Ref

class PopBackStackCallback(
  val popped: Ref.BooleanRef,
  val handled: Ref.BooleanRef,
  val dialog: MessageSessionHolder,
  val saveState: Boolean,
  val deque: ArrayDeque<NavBackStackEntry>
) : Function1<NavBackStackEntry, Unit> {
  override fun invoke(entry: NavBackStackEntry) {
    popped.element = true
    handled.element = true
    dialog.popEntry(entry, saveState, deque)
  }
}
