/*
 * Titled content item holding a mutable list of UiIconFeatureItem entries.
 */
package app.ui.model

data class UiIconFeatureList(
    override val id: String,
    override val reference: String?,
    val title: String,
    val items: ArrayList<UiIconFeatureItem>
) : ContentItem
