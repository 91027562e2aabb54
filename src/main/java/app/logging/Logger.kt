package app.logging

import android.util.Log

/** The order-now screen's log lines (logcat). */
class Logger(private val tag: String = "OrderNow") {
    fun debug(message: String) {
        Log.d(tag, message)
    }

    fun warning(message: String) {
        Log.w(tag, message)
    }
}
