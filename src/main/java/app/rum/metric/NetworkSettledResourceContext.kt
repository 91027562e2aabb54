/*
 * Resource id with its event time in nanoseconds and optional view time.
 */
package app.rum.metric

internal data class NetworkSettledResourceContext(
    val resourceId: String,
    val eventCreatedAtNanos: Long,
    val viewCreatedTimestamp: Long?
)
