/*
 * Failure case of PauseResult with a code and a message. PauseMapper builds it either from an
 * ApiError or with its own code 500 when the status call returns no data.
 */
package app.subscription

class PauseError(val code: Int, val message: String) : PauseResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PauseError) return false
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
