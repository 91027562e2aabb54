package versions

/** The minimum supported app version for each market, and for a market without its own value. */
class VersionDetails(
    @JvmField val unitedKingdom: String,
    @JvmField val usa: String,
    @JvmField val france: String,
    @JvmField val fallback: String,
)
