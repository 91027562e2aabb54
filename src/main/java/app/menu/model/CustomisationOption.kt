package app.menu.model

/**
 * Type is the CustomisationType; multiSelect decides whether several products may be chosen.
 */
data class CustomisationOption(
    val type: CustomisationType,
    val multiSelect: Boolean,
    val label: String?,
    val products: List<Product>,
)
