package app.error

/**
 * Status codes whose error body is a bag error JSON; [bag] is the code reported for a bag that
 * could not be recalculated.
 */
object ErrorCode {
    const val bag: Int = 422

    private val bagErrorCodes = setOf(409, 422)

    /**
     * Enables `code in ErrorCode`; only 409 and 422 match.
     */
    operator fun contains(code: Int): Boolean = code in bagErrorCodes
}
