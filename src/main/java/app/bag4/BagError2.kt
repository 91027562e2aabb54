/*
 * Failed bag result: BagLoader copies an ApiError's code and message into it.
 */
package app.bag4

data class Error(
    val code: Int,
    val message: String,
) : BagResult()
