/*
 * Available-plan lookup failure holding the API error code and message.
 */
package app.subscription

data class AvailablePlanError(
    val code: Int,
    val message: String,
) : AvailablePlanResult() {
    override fun toString(): String = "Error(code=$code, message=$message)"
}
