/*
 * A ViewModel holding only the SavedStateHandle passed to it.
 */
package app.dispatch

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class TargetBinding(
    val handle: SavedStateHandle
) : ViewModel() {
}
