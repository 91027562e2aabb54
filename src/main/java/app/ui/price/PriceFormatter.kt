/*
 * Formats a nullable Distance as a localized price string.
 */
package app.ui.price

import android.content.Context
import app.R
import app.serial.location.Distance
import app.serial.location.DistanceUnitLabel
import java.util.Locale

internal class PriceFormatter(val context: Context, val locale: Locale) {

  fun formatPrice(distance: Distance?): String? {
    distance ?: return null
    // Major amounts get one decimal, so 4.56 becomes 4.6 inside price_dollar_cents. Minor amounts
    // get none, so 42.0 becomes 42 inside price_cents.
    val (stringId, format) = when (distance.unitSize) {
      DistanceUnitLabel.Major -> R.string.price_dollar_cents to "%.1f"
      DistanceUnitLabel.Minor -> R.string.price_cents to "%.0f"
    }
    return context.getString(stringId, String.format(
        locale,
        format,
        distance.distance
    ))
  }
}
