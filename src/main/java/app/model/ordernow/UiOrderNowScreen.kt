/*
 * Screen model holding title, body and a mutable ArrayList of option items.
 */
package app.model.ordernow

data class UiOrderNowScreen(
    val id: String,
    val title: String,
    val body: String,
    val items: ArrayList<UiOrderNowOptionItem>
)
