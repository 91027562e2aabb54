package billing.repository

import api.ApiRequestBuilder
import app.order.OrderBag
import flow.FlowCombinator
import provider.ApiClientProvider
import storage.CoroutineRunner
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

class AccountRepository(val account: BillingConfig) : ApiRequestBuilder {

  suspend fun refreshAccount() {
    CoroutineRunner.update(ApiClientProvider.dataStore(account.context), ClearStoredDataAction(2, null))
  }

  /**
   * Returns the stored bag only while it is fresh, has a pickup start and names a known zone;
   * otherwise stored data is cleared and null comes back.
   */
  suspend fun loadBillingState(): OrderBag? {

    val stored = FlowCombinator.first(StoredOrderFlow(ApiClientProvider.dataStore(account.context).data, account, 0))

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
      cal.add(Calendar.HOUR_OF_DAY, 4)

      when {

        // All three checks must hold; an empty pickup start alone rejects the bag.
        Calendar.getInstance().before(cal) && it.pickupTimeStart.length > 0 && zoneValid -> {
          it
        }

        else -> {
          // Clearing before returning null keeps a stale bag from being read again on the next
          // load.
          refreshAccount()
          return null
        }
      }
    }
  }
}
