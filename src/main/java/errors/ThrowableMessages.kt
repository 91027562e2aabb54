package errors

/** The throwable's message, or its class name when it has none. */
fun Throwable.errorMessage(): String = message ?: javaClass.name
