/*
 * Perks event for a link click that carries only the clicked link's name as a string.
 */
package perks.events

import perks.PerksEvent

data class HowSelveVanLinkClick(
    val linkName: String
) : PerksEvent
