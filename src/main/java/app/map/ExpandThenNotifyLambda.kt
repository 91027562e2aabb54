/*
 * Expands a bottom sheet held in a Compose state, then records Expanded in the shared reference
 * and reports false through onResult.
 */
package app.map

import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref

class ExpandThenNotifyLambda(
    private val animationHolder: State<*>,
    private val resultRef: Ref.ObjectRef<BottomSheetValue>,
    private val onResult: (Boolean) -> Unit
) {
    suspend fun expand() {
        val animatable = animationHolder.value as BottomSheetState
        animatable.expand()
        // Reached only after expand returns, so a cancelled expansion leaves the reference
        // unchanged.
        resultRef.element = BottomSheetValue.Expanded
        onResult(false)
    }
}
