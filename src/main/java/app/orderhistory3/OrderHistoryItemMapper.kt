/*
 * Turns a domain order-history entry into the display model for one history row, using localised
 * strings, a SKU lookup and the session clock. toUiItem derives the title, date, price text and
 * collection state separately, so changing one field does not affect the others.
 */
package app.orderhistory3

import app.localisation.TranslationResolver
import app.orders.UiOrderHistoryItem as OrderHistoryItem2
import app.pagecache.TwoLevelPageCache
import app.session2.SessionClock
import app.time2.TimeParser
import app.translations.StringResource
import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem
import com.valranor.android.shared.common.domain.model.Price
import java.time.Duration
import java.time.format.DateTimeFormatter

internal class OrderHistoryItemMapper(
  private val resources: TranslationResolver,
  private val productNameResolver: TwoLevelPageCache,
  private val timeParser: TimeParser,
  private val clock: SessionClock
) {
  /**
   * first() on newLineItems and on its first group's lineItems throws when that list is empty, so
   * each entry needs at least one group holding at least one item.
   */
  suspend fun toUiItem(item: OrderHistoryItem): OrderHistoryItem2 {
    val pickupEndTime = TimeParser.toLocalDateTime(item.pickupEndTimeInMillis)
    val now = TimeParser.toLocalDateTime(clock.currentTimeMillis())

    return OrderHistoryItem2(
      id = item.orderId,
      shopId = item.shopId,
      imageUrl = productNameResolver.findPage(item.newLineItems.first().lineItems.first().sku),
      title = item.newLineItems.first().lineItems.first().name.let {
        // Counts groups, not line items. With two groups, the first item's name goes into the
        // 'two' template with 1; with three groups, it goes into the 'other' template with 2.
        when (item.newLineItems.size) {
          1 -> it
          2 -> String.format(resources.getLocalisedText(StringResource.mobile_order_history_item_price_two), it, item.newLineItems.size - 1)
          else -> String.format(resources.getLocalisedText(StringResource.mobile_order_history_item_price_other), it, item.newLineItems.size - 1)
        }
      },
      orderDate = (pickupEndTime.year == now.year).let { isSameYear ->
        val localTime = TimeParser.toLocalDateTime(item.pickupStartTimeInMillis)
        // The year check uses the pickup end, but the time shown is the pickup start. The year
        // appears only when the pickup end falls outside the current year.
        when {
          isSameYear -> localTime.format(DateTimeFormatter.ofPattern("dd MMM HH:mm"))
          else -> localTime.format(DateTimeFormatter.ofPattern("dd MMM yy HH:mm"))
        }
      },
      price = when (val ttl: Price? = item.totalNet) {
        // A missing total and a total of zero cents both show the same free label.
        null -> resources.getLocalisedText(StringResource.mobile_common_free)
        else -> if (ttl.centAmount == 0) resources.getLocalisedText(StringResource.mobile_common_free) else ttl.localisedPrice
      },
      // Counts as collected once 30 minutes have passed since the pickup window ended
      collectionState = when (Duration.between(pickupEndTime, now).toMinutes() >= 30) {
        // toMinutes truncates, so 29 minutes 59 seconds after the end still counts as ordered. A
        // pickup end still in the future gives a negative count and also stays ordered.
        true -> resources.getLocalisedText(StringResource.mobile_order_history_collection_state_collected)
        false -> resources.getLocalisedText(StringResource.mobile_order_history_collection_state_ordered)
      }
    )
  }
}
