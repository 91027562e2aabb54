/*
 * Holds a failed promo check's code, message and optional promo error code as a
 * PromoValidationResult, comparing, hashing and printing all three fields.
 */
package app.subscription

class PromoErrorResult(
    val code: Int,
    val message: String,
    val promoErrorCode: String?,
) : PromoValidationResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoErrorResult) return false
        if (code != other.code) return false
        if (message != other.message) return false
        if (promoErrorCode != other.promoErrorCode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + message.hashCode()
        // A null promoErrorCode adds 0 to the hash, which matches equals treating two nulls as
        // equal.
        result = 31 * result + (promoErrorCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val code2 = code

        val str = message

        val str2 = promoErrorCode

        val sb = StringBuilder()

        sb.append("Error(code=")
        sb.append(code2)
        sb.append(", message=")
        sb.append(str)
        sb.append(", promoErrorCode=")
        // A null promoErrorCode prints as the text null.
        sb.append(str2)
        sb.append(")")
        return sb.toString()
    }
}
