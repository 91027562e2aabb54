/*
 * Failed ClickAndCollectResult holding an error code and message, labelled Error in toString.
 */
package app.subscription

data class ClickAndCollectError(
    val code: Int,
    val message: String,
) : ClickAndCollectResult() {

    override fun toString(): String = "Error(code=$code, message=$message)"
}
