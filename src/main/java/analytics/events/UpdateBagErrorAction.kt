/*
 * Carries a numeric error code and server message as a ShopCommand, printed as UpdateBagError.
 */
package analytics.events

data class UpdateBagErrorAction(
    val errorCode: Int,
    val serverMessage: String
) : ShopCommand() {
    override fun toString(): String = "UpdateBagError(errorCode=$errorCode, serverMessage=$serverMessage)"
}
