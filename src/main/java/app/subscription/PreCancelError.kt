/*
 * Failed PreCancelResult holding an error code and message, labelled Error in toString.
 */
package app.subscription

data class PreCancelError(
    val code: Int,
    val message: String,
) : PreCancelResult() {

    override fun toString(): String = "Error(code=$code, message=$message)"
}
