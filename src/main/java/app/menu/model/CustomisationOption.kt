package app.menu.model

/**
 * Type is a DiscountResult; multiSelect decides whether several products may be chosen.
 */
data class CustomisationOption(
    val type: DiscountResult,
    val multiSelect: Boolean,
    val label: String?,
    val products: List<Product>,
)
