/*
 * Holds a title and body text for the no-previous-order state.
 */
package app.orders

data class UiNoPreviousOrderData(
    val title: String,
    val body: String
)
