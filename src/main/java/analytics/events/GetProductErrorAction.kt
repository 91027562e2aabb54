/*
 * Carries a numeric error code and server message as a ShopCommand, printed as GetProductError.
 */
package analytics.events

data class GetProductErrorAction(
    val errorCode: Int,
    val serverMessage: String
) : ShopCommand() {
    override fun toString(): String = "GetProductError(errorCode=$errorCode, serverMessage=$serverMessage)"
}
