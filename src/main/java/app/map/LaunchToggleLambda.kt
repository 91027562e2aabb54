/*
 * Starts a coroutine in the given scope, without waiting for it, that toggles the bottom sheet
 * through a new ToggleStateLambda.
 */
package app.map

import androidx.compose.material.BottomSheetValue
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchToggleLambda(
    private val scope: CoroutineScope,
    private val initialState: BottomSheetValue,
    private val animationHolder: State<*>,
    private val resultRef: Ref.ObjectRef<BottomSheetValue>
) {
    fun launchToggle() {
        scope.launch {
            // initialState is fixed at construction, so repeated calls all move the sheet the same
            // way.
            ToggleStateLambda(initialState, animationHolder, resultRef).toggle()
        }
    }
}
