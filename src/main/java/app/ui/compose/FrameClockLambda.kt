package app.ui.compose

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.foundation.gestures.awaitFirstDown

class FrameClockLambda(val publish: (Offset) -> Unit) {
    // One tap gesture: consume the press, report where it happened, then consume the release if any.
    suspend fun AwaitPointerEventScope.invoke() {
        // The press is consumed before publish so other pointer handlers do not also act on it.
        val down = awaitFirstDown()
        down.consume()
        publish(down.position)
        val release = waitForUpOrCancellation(PointerEventPass.Main)
        // Null means the gesture was cancelled, leaving nothing to consume.
        release?.consume()
    }
}
