package metrics

/**
 * Base of the telemetry events the metrics below describe.
 */
internal abstract class TelemetryEvent

/**
 * A telemetry event carrying a message and optional extra properties.
 */
internal open class MetricBase(
    val message: kotlin.String,
    val additionalProperties: Map<kotlin.String, Any>?
) : TelemetryEvent()
