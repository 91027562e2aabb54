/*
 * Records a confirmed order in two places: an order history entry written in the background and an
 * entry appended to the stored web order confirmation. confirmOrder builds two objects with the
 * same fields from one OrderInfo, one profile, one shop and one localised contact-us URL. Only the
 * confirmation list is saved before the function returns.
 */
package app.order2

import com.valranor.android.features.clickandcollect.domain.bag.model.OrderConfirmationData
import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.account.domain.model.Profile
import confirmation.WebOrderConfirmationDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.localisation.TranslationResolver
import app.order.OrderInfo
import orderhistory.OrderRepository
import app.ui.nav.SessionSyncer
import app.time2.TimeParser
import app.translations.StringResource
import app.bag.model.NewLineItem

class ConfirmOrderUseCase(
  private val resources: TranslationResolver,
  private val orderRepository: OrderRepository,
  private val apiProvider: SessionSyncer,
  private val epochConverter: TimeParser
) {
  suspend fun confirmOrder(
    profile: Profile,
    shop: Shop,
    orderInfo: OrderInfo
  ) {
    // The same store object is later used as a WebOrderConfirmationDataManager for the read and
    // save of confirmations.
    val webOrderDataManager = apiProvider.store
    val helpUrl = resources.getLocalisedText(StringResource.mobile_urls_contact_us)
    with(orderInfo) {
      // A pickup time that parseTimeToMillis turns into null becomes 0 millis instead of stopping
      // the confirmation. Only the NewLineItem entries of newLineItems are kept, and entries of
      // any other type are dropped.
      val orderHistoryItem = OrderHistoryItem(
        profile = profile,
        shopId = shop.id,
        marketLevelContactUsUrl = helpUrl,
        orderId = orderId,
        orderNumber = orderNumber,
        orderType = orderType,
        pickupEndTime = pickupEndTime,
        pickupStartTime = pickupStartTime,
        pickupTime = pickupTime,
        pickupEndTimeInMillis = epochConverter.parseTimeToMillis(pickupEndTime) ?: 0L,
        pickupStartTimeInMillis = epochConverter.parseTimeToMillis(pickupStartTime) ?: 0L,
        canAddCutlery = canAddCutlery,
        totalGross = totalGross,
        totalNet = totalNet,
        totalTax = totalTax,
        addCutlery = addCutlery,
        totalBottleDepositPrice = totalBottleDepositPrice,
        totalCarrierBagFee = totalCarrierBagFee,
        newLineItems = newLineItems.filterIsInstance<NewLineItem>(),
      )
      // The history entry is stored in the background; the confirmation does not wait for it
      val orderHistoryStore = orderRepository.localStore
      // A new scope on Dispatchers.IO is created here and not kept. The history write is not tied
      // to the caller and may still be running, or finish after the confirmation save below, once
      // confirmOrder returns.
      CoroutineScope(Dispatchers.IO).launch {
        orderHistoryStore.selectItem(orderHistoryItem)
      }

      val orderConfirmationData = OrderConfirmationData(
        profile = profile,
        shop = shop,
        marketLevelContactUsUrl = helpUrl,
        orderId = orderId,
        orderNumber = orderNumber,
        orderType = orderType,
        pickupEndTime = pickupEndTime,
        pickupStartTime = pickupStartTime,
        pickupTime = pickupTime,
        pickupEndTimeInMillis = epochConverter.parseTimeToMillis(pickupEndTime) ?: 0L,
        pickupStartTimeInMillis = epochConverter.parseTimeToMillis(pickupStartTime) ?: 0L,
        canAddCutlery = canAddCutlery,
        totalGross = totalGross,
        totalNet = totalNet,
        totalTax = totalTax,
        addCutlery = addCutlery,
        totalBottleDepositPrice = totalBottleDepositPrice,
        totalCarrierBagFee = totalCarrierBagFee,
        newLineItems = newLineItems.filterIsInstance<NewLineItem>(),
      )

      val webOrderConfirmationDataManager: WebOrderConfirmationDataManager =
        webOrderDataManager
      // This reads the current confirmation, copies it with the new entry added to the end of
      // confirmedOrders and saves it back. For example, a list of two confirmed orders is saved as
      // three, with this order last. Earlier entries are never removed here.
      val orderConfirmation = webOrderConfirmationDataManager.getOrderConfirmation()
      val newOrderConfirmation = orderConfirmation
        .copy(confirmedOrders = (orderConfirmation.confirmedOrders + orderConfirmationData).toMutableList())
      webOrderConfirmationDataManager.saveOrderConfirmation(newOrderConfirmation)
    }
  }
}
