/*
 * Wraps one non-null session id string as a data class.
 */
package app.common

data class Session(
    val id: String
)
