/*
 * Describes a product-list error as a PickUpTimeEvent; screen defaults to "product list", and
 * since toString prints GenericError like the bag variant, only screen separates them in text.
 */
package analytics.events

data class GenericProductListErrorEvent(
    val errorCode: String,
    val apiInfo: String,
    val message: String,
    val screen: String = "product list"
) : PickUpTimeEvent() {
    override fun toString(): String =
        "GenericError(errorCode=$errorCode, apiInfo=$apiInfo, message=$message, screen=$screen)"
}
