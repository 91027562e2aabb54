/*
 * Failure outcome of a shop list load, carrying the API error code and message.
 */
package app.shops

data class Error(
    val code: Int,
    val message: String,
) : ShopsResult()
