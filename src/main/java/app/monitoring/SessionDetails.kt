/*
 * Holds a single session identifier string as an immutable value.
 */
package app.monitoring

data class SessionDetails(
    val sessionId: String
)
