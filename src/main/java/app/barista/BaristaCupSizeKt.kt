package app.barista

/**
 * Looks up the cup size whose size label matches [value], ignoring case.
 */
fun CupSize.Companion.fromLabel(value: String): CupSize {
    // Unmatched labels, including an empty string, map to UNKNOWN, so this never throws.
    return CupSize.entries.find {
        it.size.equals(value, ignoreCase = true)
    } ?: CupSize.UNKNOWN
}
