/*
 * Titled content item holding a mutable list of UiProductItem entries.
 */
package app.ui.model

data class UiProductList(
    override val id: String,
    override val reference: String?,
    val title: String,
    val products: ArrayList<UiProductItem>
) : ContentItem
