package app.defaults

// Function that always returns null
object NullProvider : () -> Any? {
    /**
     * Every call returns null, so callers always get the same empty result.
     */
    override fun invoke(): Any? {
        return null
    }
}
