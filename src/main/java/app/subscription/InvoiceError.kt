/*
 * Holds a failed invoice fetch as a code and a message, with value equality and hashing over both
 * fields.
 */
package app.subscription

import app.util.MiscUtils

class InvoiceError(val code: Int, val message: String) : InvoiceResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceError) return false
        if (code != other.code) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        // Int multiplication and addition wrap on overflow, so a large code still yields a valid
        // hash.
        return code.hashCode() * 31 + message.hashCode()
    }

    override fun toString(): String {
        return MiscUtils.concatFour(code, "Error(code=", ", message=", message, ")")
    }
}
