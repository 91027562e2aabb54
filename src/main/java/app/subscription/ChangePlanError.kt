/*
 * Error outcome of a plan change, holding the failure code and message.
 */
package app.subscription

data class ChangePlanError(
    val code: Int,
    val message: String
) : ChangePlanResult() {

    override fun toString(): String = "Error(code=$code, message=$message)"
}
