/*
 * Turns multi-pointer gestures into zoom, pan and rotation values held in shared MutableFloatState
 * fields. The pointers extension waits for a first press, then reads each Main-pass event until
 * every pointer is up. Scale changes on every event, while pan and rotation build up only while
 * scale stays above 1. During that time, scroll calls on callback are launched in scope.
 */
package app.gesture2

import androidx.compose.foundation.lazy.LazyListState as Z0_2
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

/**
 * The four float states and scope come from the caller and are written here directly, so whoever
 * reads them sees each change as it happens.
 */
open class GestureCollector(val scale: MutableFloatState, private val callback: Z0_2?, private val offsetX: MutableFloatState, private val offsetY: MutableFloatState, private val rotation: MutableFloatState, var scope: CoroutineScope) {
    suspend fun PointerInputScope.pointers() {
        awaitPointerEventScope {
            awaitFirstDown()
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)

                scale.value = event.run {
                    val current = calculateCentroidSize(useCurrent = true)
                    val prev = calculateCentroidSize(useCurrent = false)
                    // A zero size, as with one pointer, gives a factor of 1 instead of dividing by
                    // zero. For example, a spread from 100 to 150 gives 1.5, which takes scale
                    // from 1 to 1.5.
                    val scaleChange = if (current == 0f || prev == 0f) 1f else current / prev
                    scale.value * scaleChange
                }

                if (scale.value > 1) {
                    // Take over the state at PreventUserInput priority while zoomed in
                    if (callback != null) scope.launch {
                        callback.scroll(MutatePriority.PreventUserInput) {
                            // Suspending here keeps this mutation active until another mutation of
                            // equal or higher priority cancels it.
                            awaitCancellation()
                        }
                    }

                    event.run {
                        val current = calculateCentroid(useCurrent = true)
                        // An unspecified centroid means no pointer is pressed, so the pan becomes
                        // zero rather than a subtraction on an unspecified value.
                        val pan = if (current == Offset.Unspecified) Offset.Zero
                        else current - calculateCentroid(useCurrent = false)
                        offsetX.value += pan.x
                        offsetY.value += pan.y

                        rotation.value += calculateRotation()
                    }
                    // Run an empty mutation at the same priority
                    if (callback != null) scope.launch {
                        callback.scroll(MutatePriority.PreventUserInput) {
                        }
                    }
                } else {
                    // When scale falls to 1 or below, it snaps back to 1 and both offsets are set
                    // again, but rotation keeps its value.
                    scale.value = 1f
                    offsetX.value = 1f
                    offsetY.value = 1f
                }

                // The gesture ends once all changes are unpressed, and a later call waits for a
                // new first down.
                if (event.changes.all { it.pressed.not() }) break
            }
        }
    }
}
