package logging

import android.util.Log

/** Debug log of the bag repositories. */
class Logger(private val tag: String = "Bag") {
    fun d(message: String) {
        // Logged at debug level under the tag, "Bag" unless one is given.
        Log.d(tag, message)
    }
}
