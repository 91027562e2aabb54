/*
 * Failure case of PaymentSourcesResult with a code and a message. Two instances are equal only
 * when both fields match, and toString prints them as Error(code=…, message=…).
 */
package app.subscription

class ScheduledCancellationError(val code: Int, val message: String) : PaymentSourcesResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScheduledCancellationError) return false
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
