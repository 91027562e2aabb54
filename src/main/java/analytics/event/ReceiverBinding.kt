package analytics.event

import dependencies.BaseDependencies

/** Base of the classes that act on a receiver (an analytics listener) with a source beside it. */
open class ReceiverBinding(val receiver: Any?, val source: Any?) {

    /** The user properties sent with subscription events, read from the receiver's dependencies. */
    suspend fun fetchUserProperties(): Map<String, Any?> = (receiver as BaseDependencies).pretId()

    /** The same properties, read from the source's dependencies (the receiver is the listener). */
    suspend fun fetchAttributes(): Map<String, Any?> = (source as BaseDependencies).pretId()
}
