/*
 * Moves a bottom sheet to the opposite of initialState and, once that animation call returns,
 * stores the new value in resultRef.
 */
package app.map

import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref

class ToggleStateLambda(
    private val initialState: BottomSheetValue,
    private val animationHolder: State<*>,
    private val resultRef: Ref.ObjectRef<BottomSheetValue>
) {
    suspend fun toggle() {
        // The cast throws ClassCastException if the state holds anything other than a
        // BottomSheetState.
        val animatable = animationHolder.value as BottomSheetState
        // Both enum values are covered, so every run animates the sheet one way or the other.
        when (initialState) {
            BottomSheetValue.Collapsed -> {
                animatable.expand()
                resultRef.element = BottomSheetValue.Expanded
            }
            BottomSheetValue.Expanded -> {
                animatable.collapse()
                resultRef.element = BottomSheetValue.Collapsed
            }
        }
    }
}
