/*
 * Failed ApiResult holding a numeric code and message; errorCode mirrors code.
 */
package app.error

data class ApiError(
    val code: Int,
    val message: String
) : ApiResult<Nothing>() {
    val errorCode: Int get() = code

    override fun toString(): String = "Error(code=$code, message=$message)"
}
