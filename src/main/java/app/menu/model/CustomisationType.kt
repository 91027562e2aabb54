package app.menu.model

/**
 * Kind of a product's customisation group (cup size, caffeine, milk and the add-on groups).
 */
enum class CustomisationType {
    /**
     * getCustomisationOption matches a product's groups by these values and takes the first group
     * of a type.
     */
    CupSize, Caffeine, Milk, Extras, Syrups, Toppers, Toppings,
    /** A group type the app doesn't know. */
    Unknown
}
