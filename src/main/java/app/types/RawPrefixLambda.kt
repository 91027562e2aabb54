/*
 * Shared function that marks a type's text as raw, e.g. "T" becomes "(raw) T".
 */
package app.types

class RawPrefixLambda private constructor() : (String) -> String {
    companion object {
        val instance = RawPrefixLambda()
    }

    override fun invoke(lowerBound: String): String {
        return "(raw) $lowerBound"
    }
}
