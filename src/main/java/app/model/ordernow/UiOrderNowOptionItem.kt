/*
 * Immutable model of one selectable option row; only description may be null.
 */
package app.model.ordernow

data class UiOrderNowOptionItem(
    val id: String,
    val title: String,
    val description: String?,
    val imageUrl: String,
    val link: String,
    val screenName: String
)
