/*
 * Telemetry event holding a message and an insertion-ordered map of extra properties.
 */
package metrics

internal data class Metric(
    val message: kotlin.String,
    val additionalProperties: LinkedHashMap<kotlin.String, Any>
) : TelemetryEvent()
