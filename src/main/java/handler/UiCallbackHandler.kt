package handler

/** Runs the activity's UI callback (MainActivity passes its finish). */
class UiCallbackHandler(private val callback: () -> Unit) {
    /**
     * Runs the callback on every call; repeated calls run it again.
     */
    fun handle() = callback()
}
