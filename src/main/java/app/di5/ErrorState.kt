/*
 * Holds a failure message that defaults to "Something went wrong". Equality and hashCode both
 * depend only on msg, so two instances with the same text match as keys or in comparisons.
 */
package app.di5

import com.google.android.gms.internal.measurement.E1_2

class ErrorState(
    val msg: String = "Something went wrong"
) : E1_2<Nothing>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false
        return this.msg == other.msg
    }

    override fun hashCode(): Int = msg.hashCode()

    override fun toString(): String {
        return "Error(msg=" + msg + ")"
    }
}
