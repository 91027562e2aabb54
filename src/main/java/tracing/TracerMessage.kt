/*
 * Each case is a singleton implementing () -> String, so it can be passed wherever a message
 * supplier is expected; the sealed parent limits the cases to the two objects declared here.
 */
package tracing

/**
 * Lazily built warning messages about setting up an AndroidTracer.
 */
sealed class TracerMessage : () -> String {
    object SDK_NOT_INITIALIZED : TracerMessage() {
        override fun invoke(): String {
            return "You're trying to create an AndroidTracer instance, but either the SDK was not initialized or the Tracing feature was not registered/initialized. No tracing data will be sent."
        }
    }

    object SERVICE_NAME_MISSING : TracerMessage() {
        override fun invoke(): String {
            return "Default service name is missing during AndroidTracer.Builder creation, did you initialize SDK?"
        }
    }
}
