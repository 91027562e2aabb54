/*
 * Carries a failed request's numeric code and message as a RequestResult, with value equality and
 * a readable string form built from both fields.
 */
package app.subscription

class ErrorResult(
    val code: Int,
    val message: String,
) : RequestResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResult) return false
        if (code != other.code) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        val intResult = code.hashCode()
        // Mixes the two fields with the multiplier 31, so any two results that are equal under
        // equals get the same hash.
        return 31 * intResult + message.hashCode()
    }

    override fun toString(): String {
        val i = code

        val str = message

        return buildString {
            append("Error(code=")
            append(i)
            append(", message=")
            append(str)
            append(")")
        }
    }
}
