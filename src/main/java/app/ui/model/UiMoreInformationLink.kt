/*
 * A labeled link to a URL, with an optional icon URL.
 */
package app.ui.model

data class UiMoreInformationLink(
    val id: String,
    val reference: String,
    val iconUrl: String?,
    val label: String,
    val url: String,
)
