/*
 * Failed API result carrying a status code and message, printed as Error(...).
 */
package app.result

data class ErrorResult(
    val code: Int,
    val message: String
) : ApiResult() {
    override fun toString() = "Error(code=$code, message=$message)"
}
