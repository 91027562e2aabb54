/*
 * Holds a failed comment result as a numeric code and a message; equality and hashing use both
 * fields, so two errors match only when code and message both match.
 */
package app.subscription

import app.util.MiscUtils

class CommentError(val code: Int, val message: String) : CommentResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentError) return false
        if (code != other.code) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        // Example: code 3 gives 93 plus the message hash; Int overflow wraps silently.
        return code.hashCode() * 31 + message.hashCode()
    }

    override fun toString(): String {
        return MiscUtils.concatFour(code, "Error(code=", ", message=", message, ")")
    }
}
