/*
 * Titled content item holding a mutable list of UiMoreInformationLink entries.
 */
package app.ui.model

data class UiMoreInformationLinks(
    override val id: String,
    override val reference: String?,
    val title: String,
    val links: ArrayList<UiMoreInformationLink>
) : ContentItem
