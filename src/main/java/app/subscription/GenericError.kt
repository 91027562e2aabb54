/*
 * Holds a failed generic result as a code and a message; equality and hashing use both fields, so
 * errors that differ only in message are unequal.
 */
package app.subscription

import app.util.MiscUtils

class GenericError(val code: Int, val message: String) : GenericResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenericError) return false
        if (code != other.code) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        // Example: code 1 and a message hashing to 5 give 31 + 5 = 36.
        return code.hashCode() * 31 + message.hashCode()
    }

    override fun toString(): String {
        return MiscUtils.concatFour(code, "Error(code=", ", message=", message, ")")
    }
}
