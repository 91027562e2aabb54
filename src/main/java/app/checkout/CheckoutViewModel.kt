package app.checkout

import app.market.MarketConfigRepository
import app.serial.location.Distance
import app.serial.location.DistanceUnit
import app.serial.location.DistanceUnitLabel
import com.valranor.android.shared.common.domain.model.market.Market
import java.util.Locale

/**
 * The distance units of the current market for the shop list (SelectShopViewModel): yards and
 * miles in the UK and the USA, metres and kilometres in France.
 */
class CheckoutViewModel(private val marketRepository: MarketConfigRepository) {

    /**
     * Only France is metric; every other market, including one added later, falls through to
     * imperial.
     */
    fun getCurrentDistanceUnit(): DistanceUnit =
        if (marketRepository.getMarket() == Market.FRANCE) DistanceUnit.Metric else DistanceUnit.Imperial

    /** A minor distance in whole metres or yards, a major one with one decimal in km or miles. */
    fun formatDistance(distance: Distance): String {
        val metric = getCurrentDistanceUnit() == DistanceUnit.Metric
        return when (distance.unitSize) {
            // toInt truncates toward zero, so 12.9 reads "12 m", never rounded up.
            DistanceUnitLabel.Minor -> "%d %s".format(Locale.ROOT, distance.distance.toInt(), if (metric) "m" else "yd")
            // Locale.ROOT keeps a dot as the decimal mark whatever the device language; 1.26 reads
            // "1.3 km".
            DistanceUnitLabel.Major -> "%.1f %s".format(Locale.ROOT, distance.distance, if (metric) "km" else "mi")
        }
    }
}
