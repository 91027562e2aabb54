/*
 * Checks whether an offer validation is still inside its allowed time window. It compares a
 * validation time from the rewards store with a window length in seconds, taken from the caller or
 * from a string resource.
 */
package app.market3

import android.content.Context
import com.valranor.android.shared.common.domain.model.market.Market
import app.rewards4.DualRewardsStore
import com.valranor.android.R
import timing.isWithinDuration
import java.time.LocalDateTime
import java.time.ZoneOffset

class MarketOpenChecker(
  private val context: Context,
  private val clockSource: DualRewardsStore,
) {
  fun isWithinWindow(country: String, validationSource: String): Boolean {
    // With no stored time, the US market (code compared ignoring case) uses the current UTC epoch
    // second, so it counts as just validated. Other markets get the -1 sentinel.
    val validationTime = clockSource.getValidationTime()
      ?: if (country.equals(Market.USA.code, true)) {
        LocalDateTime.now(ZoneOffset.UTC).toEpochSecond(ZoneOffset.UTC)
      } else -1L

    // No stored time outside the US market: nothing to validate against
    if (validationTime == -1L) {
      return true
    }

    // A non-empty validationSource must parse as a whole number, or toLong throws
    // NumberFormatException. An empty one falls back to the configured resource string, which must
    // also parse.
    val offerValidationWindowSeconds = validationSource
      .takeIf { it.isNotEmpty() }
      ?.toLong()
      ?: context.resources.getString(
        R.string.config_webOrderingOfferValidationDurationSeconds
      ).toLong()

    return isWithinDuration(validationTime, offerValidationWindowSeconds)
  }
}
