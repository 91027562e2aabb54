package app.barista

/** The companion of the Java enum [CupSize] (its static `Companion` field). */
class BaristaCupSizeKt {
/**
 * Looks up the cup size whose size label matches [value], ignoring case.
 */
fun fromLabel(value: String): CupSize {
    // Unmatched labels, including an empty string, map to UNKNOWN, so this never throws.
    return CupSize.entries.find {
        it.size.equals(value, ignoreCase = true)
    } ?: CupSize.UNKNOWN
}
}
