/*
 * Groups a list of products under an id, with an optional name and subheading, plus an index.
 */
package app.menu.model

data class SubcategorySection(
    val id: String,
    val name: String?,
    val products: List<Product>,
    val index: Int,
    val subHeading: String?,
)
