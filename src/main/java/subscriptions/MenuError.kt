/*
 * An immutable MenuEvent carrying an error code, a message and API info.
 */
package subscriptions

import menu.MenuEvent

data class MenuError internal constructor(
    val errorCode: Int,
    val message: String,
    val apiInfo: String
) : MenuEvent
