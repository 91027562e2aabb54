/*
 * Carries an error code and message as a BaseRequest subtype.
 */
package app.auth

data class AuthError(
    val code: Int,
    val message: String
) : BaseRequest() {
    override fun toString(): String = "Error(code=$code, message=$message)"
}
