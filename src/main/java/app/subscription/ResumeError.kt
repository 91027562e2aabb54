/*
 * Failure case of CheckResult that carries a code and a message. equals checks both fields, and
 * hashCode combines them as 31 × code plus the message hash, consistent with that equality.
 */
package app.subscription

class ResumeError(val code: Int, val message: String) : CheckResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResumeError) return false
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
