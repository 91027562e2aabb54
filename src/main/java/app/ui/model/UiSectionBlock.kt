/*
 * Content item whose title and content text may both be null.
 */
package app.ui.model

data class UiSectionBlock(
    override val id: String,
    override val reference: String?,
    val title: String?,
    val content: String?
) : ContentItem
