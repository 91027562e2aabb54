/*
 * Holds the single body text for the get-more-perks section.
 */
package app.selvevan.model

data class GetMorePerksText(
    val body: String
)
