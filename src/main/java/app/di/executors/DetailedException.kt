/*
 * Base exception whose message-taking constructors reject a null or empty detail message before
 * handing it to Exception; the other two constructors leave the message unset.
 */
package app.di.executors

import com.google.android.gms.common.internal.Preconditions
import v3.ErrorType

abstract class DetailedException : Exception {

    constructor(detailMessage: String?) : super(checkDetailMessage(detailMessage))

    constructor(detailMessage: String?, throwable: Throwable?) : super(checkDetailMessage(detailMessage), throwable)

    constructor(errorType: ErrorType) : super()

    constructor() : super()
}

/**
 * Preconditions.checkNotEmpty throws IllegalArgumentException for null or empty text, so those
 * constructors fail before the superclass runs.
 */
private fun checkDetailMessage(detailMessage: String?): String? {
    Preconditions.checkNotEmpty(detailMessage, "Detail message must not be empty")
    return detailMessage
}
