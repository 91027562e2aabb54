/*
 * Failure result holding an error code and message for BagStatusFetcher.
 */
package app.bag4

data class GenericError(
    val code: Int,
    val message: String
) : BagStatusFetcher() {

}
