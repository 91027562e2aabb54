package analytics.event

/** Base of the classes that act on a receiver (an analytics listener) with a source beside it. */
open class ReceiverBinding(val receiver: Any?, val source: Any?)
