/*
 * Describes a failed promo result with a code, a message and an optional promo error code string;
 * all three fields take part in equality and hashing.
 */
package app.subscription

import util.BitMixer
import app.util.MiscUtils

class PromoError2(
    val code: Int,
    val message: String,
    val promoErrorCode: String?
) : PromoResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoError2) return false
        if (code != other.code) return false
        if (message != other.message) return false
        // Two null promo codes compare equal, while null against any string does not.
        if (promoErrorCode != other.promoErrorCode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code
        result = MiscUtils.hashWithString(result * 31, message, 31)
        // A null promoErrorCode adds 0 to the hash.
        result += promoErrorCode?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder().append("Error(code=").append(code).append(", message=").append(message).append(", promoErrorCode=")
        // promoErrorCode may be null and is appended last, before the closing parenthesis.
        return BitMixer.appendAndClose(sb, promoErrorCode, ")")
    }
}
