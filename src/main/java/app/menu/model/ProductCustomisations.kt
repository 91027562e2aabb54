package app.menu.model

/** The product's add-on group of [type] (toppers, extras, syrups, toppings), or null when it has none. */
fun Product.getCustomisationOption(type: CustomisationType): CustomisationOption? =
    options.firstOrNull { it.type == type }
