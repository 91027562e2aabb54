/*
 * Failure case of RemoveScheduledCancellationResult, built by RemoveScheduledCancellationMapper
 * from an ApiError. Equality uses code and message, and the hash is 31 × code plus the message
 * hash; for code 404 that is 12524 plus the message hash.
 */
package app.subscription

class RemoveScheduledCancellationError(val code: Int, val message: String) : RemoveScheduledCancellationResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveScheduledCancellationError) return false
        if (code != other.code) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String = "Error(code=$code, message=$message)"
}
