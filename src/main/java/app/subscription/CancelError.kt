/*
 * Failure case of CancelResult that carries a numeric code and a message. Equality and hashing use
 * both fields, so two errors with the same code and message compare equal.
 */
package app.subscription

class CancelError(val code: Int, val message: String) : CancelResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CancelError) return false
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
