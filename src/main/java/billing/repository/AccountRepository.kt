/*
 * Persists the click-and-collect bag, the order confirmation and the chosen up-sells in the app's
 * preferences DataStore, each as a JSON string under its own key. Reads take a single snapshot of
 * the data flow with first() and decode the key only if it is present. Writes replace the whole
 * stored string for that key. loadBillingState also checks the stored bag, and when a check fails
 * it calls refreshAccount to delete the bag before returning null.
 */
package billing.repository

import api.ApiRequestBuilder
import app.order.OrderBag
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.settings.store.dataStore
import com.valranor.android.features.clickandcollect.domain.bag.model.OrderConfirmation
import com.valranor.android.features.clickandcollect.domain.bag.model.SelectedPPUUpSells
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

class AccountRepository(val account: BillingConfig) : ApiRequestBuilder {

  override suspend fun refreshAccount() {
    // Removes only the bag key, so the order confirmation and up-sells stay stored.
    account.context.dataStore.edit { it.remove(bagKey) }
  }

  override suspend fun loadBillingState(): OrderBag? {

    // A missing key yields null here, and the function then returns null without clearing
    // anything.
    val stored = account.context.dataStore.data.map { prefs -> prefs[bagKey]?.let { json.decodeFromString(OrderBag.serializer(), it) } }.first()

    return (stored as OrderBag?)?.let {

      // a bag whose shop time zone is unknown is not usable
      val zoneValid = try {
        ZoneId.of(it.shop.timezoneName)
        true
      } catch (e: Exception) {
        false
      }

      // a stored bag stays valid for four hours after it was created
      val cal = Calendar.getInstance()
      cal.time = Date(it.createdTime)
      // Example: a createdTime at 10:00 gives a limit of 14:00, so at 13:59 the bag is returned
      // and from 14:00 on it is discarded.
      cal.add(Calendar.HOUR_OF_DAY, 4)

      when {

        // All three checks must pass, so an empty pickupTimeStart also discards the bag.
        Calendar.getInstance().before(cal) && it.pickupTimeStart.length > 0 && zoneValid -> {
          it
        }

        else -> {
          refreshAccount()
          // This return exits loadBillingState itself, not just the let block.
          return null
        }
      }
    }
  }

  override suspend fun saveBag(bag: OrderBag) {
    account.context.dataStore.edit { it[bagKey] = json.encodeToString(OrderBag.serializer(), bag) }
  }

  override suspend fun getOrderConfirmation(): OrderConfirmation =
    account.context.dataStore.data.map { prefs -> prefs[ordersKey]?.let { json.decodeFromString(OrderConfirmation.serializer(), it) } }.first()
      ?: OrderConfirmation()

  override suspend fun saveOrderConfirmation(orderConfirmation: OrderConfirmation) {
    account.context.dataStore.edit { it[ordersKey] = json.encodeToString(OrderConfirmation.serializer(), orderConfirmation) }
  }

  /** The up-sells chosen for the bag; none chosen yet reads as an empty selection. */
  suspend fun loadUpSells(): SelectedPPUUpSells =
    account.context.dataStore.data.map { prefs -> prefs[upSellsKey]?.let { json.decodeFromString(SelectedPPUUpSells.serializer(), it) } }.first()
      ?: SelectedPPUUpSells()

  suspend fun saveUpSells(upSells: SelectedPPUUpSells) {
    account.context.dataStore.edit { it[upSellsKey] = json.encodeToString(SelectedPPUUpSells.serializer(), upSells) }
  }

  private companion object {
    val bagKey = stringPreferencesKey("session_bag")
    val ordersKey = stringPreferencesKey("order_confirmation")
    val upSellsKey = stringPreferencesKey("selected_upsells")
    val json = Json { ignoreUnknownKeys = true }
  }
}
