/*
 * Acts as a one-argument function whose behaviour depends on kind. Kind 0 fills a configuration
 * map with the owner's trace sample rate and propagation styles, and any other kind attaches the
 * given instance to the owner. It always returns Unit.
 */
package app.config.remote

import metrics.TracePropagationStyle
import metrics.TracingHeaderTypesSet
import sdkinstance.AppInstance
import tracing.TracingHeaderType

// kind 0 writes the tracing configuration into the given map; other kinds pass the instance on to owner.
class TracingConfigFunction(
  val owner: ToggleItemUpdateScope,
  val kind: Int,
) : Any(), Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val map = p1 as MutableMap<String, Any?>
                map["okhttp_interceptor_sample_rate"] = owner.traceSampler.getSampleRate()
                // Header types from every entry are flattened and mapped to propagation styles,
                // then collected into a set so a style shared by several entries appears only
                // once.
                map["okhttp_interceptor_header_types"] = TracingHeaderTypesSet(owner.tracedHeaderTypes.values.flatten()
                    .map {
                        when (it) {
                            TracingHeaderType.DATADOG -> TracePropagationStyle.DATADOG
                            TracingHeaderType.B3 -> TracePropagationStyle.B3
                            TracingHeaderType.B3MULTI -> TracePropagationStyle.B3MULTI
                            TracingHeaderType.TRACECONTEXT -> TracePropagationStyle.TRACECONTEXT
                        }
                    }.toSet())
            }

            else -> {
                owner.attach(p1 as AppInstance)
            }
        }
        return Unit
    }
}
