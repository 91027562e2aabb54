package app.util

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** [onClick] for a button that ignores a second tap within half a second (one [key] a button). */
@Composable
fun rememberSingleClick(key: String, onClick: () -> Unit): () -> Unit {
    // Kept per key, so a new key starts the half-second window over.
    val last = remember(key) { longArrayOf(0L) }
    return {
        val now = SystemClock.elapsedRealtime()
        // The first tap passes because last starts at zero. Only a tap more than 500 ms after the
        // last accepted one runs.
        if (now - last[0] > 500) {
            last[0] = now
            onClick()
        }
    }
}
