package app.subscription9

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Optionally resets a flag to false; if the flag is not set, sets it to true after 5 seconds. */
class TimedFlagUpdater(
    private val resetFlag: Boolean,
    private val flag: MutableState<Boolean>
) {
    /**
     * When resetFlag is true the delay always runs, because the flag has just been cleared; the
     * flag is true when this returns unless cancelled.
     */
    suspend operator fun invoke() {
        if (resetFlag) {
            flag.value = false
        }
        if (!flag.value) {
            delay(5000)
            flag.value = true
        }
    }
}
