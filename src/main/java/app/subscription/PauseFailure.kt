/*
 * Pause request failure holding the API error code and message.
 */
package app.subscription

data class PauseFailure(
    val code: Int,
    val message: String,
) : PauseResult() {
    override fun toString(): String = "Error(code=$code, message=$message)"
}
