/*
 * Content item with a subtitle and was and now price strings.
 */
package app.ui.model

data class UiDiscountBanner(
    override val id: String,
    override val reference: String?,
    val subTitle: String,
    val wasPrice: String,
    val nowPrice: String
) : ContentItem
