package perks.events

/**
 * Carries only the clicked link's name, typed as an ApiError like other perks events.
 */
data class HowSelveVanLinkClick(
    val linkName: String
) : ApiError
