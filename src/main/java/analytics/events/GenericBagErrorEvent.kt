/*
 * Describes a bag error as a ShopEffect; screen defaults to "bag", and toString prints
 * GenericError, so in text only the screen field tells it apart from the product-list variant.
 */
package analytics.events

data class GenericBagErrorEvent(
    val errorCode: String,
    val apiInfo: String,
    val message: String,
    val screen: String = "bag"
) : ShopEffect() {
    override fun toString(): String =
        "GenericError(errorCode=$errorCode, apiInfo=$apiInfo, message=$message, screen=$screen)"
}
