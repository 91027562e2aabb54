/*
 * Metric event carrying a message, optional extra properties and an optional Throwable cause.
 */
package metrics

internal class MetricError(
    message: kotlin.String,
    additionalProperties: Map<kotlin.String, Any>?,
    val cause: Throwable?
) : MetricBase(message, additionalProperties)
