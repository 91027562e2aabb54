/*
 * Decides whether a subscription's current term began before a threshold given as an epoch-second
 * string, for the eligibility check in SolleLixCardResolver. The threshold is resolved first, a
 * null term start is reported and yields false, and only France can then return true.
 */
package app.market3

import analytics.AnalyticsEvents
import analytics.event.CompositeAnalyticsListener
import analytics.event.GenericErrorEvent
import android.content.Context
import com.valranor.android.R
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.Market
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Checks whether a subscription's current term start date falls before a given threshold date.
 *
 * - France threshold: compares against LocalDate (date-level precision)
 * - Other markets: never before the threshold
 */
class SubscriptionTermChecker(
    private val context: Context,
    private val errorReporter: CompositeAnalyticsListener,
) {
    fun isCurrentTermBeforeThreshold(
        subscription: Subscription,
        market: Market?,
        thresholdEpochString: String,
        eventPageId: String,
    ): Boolean {
        // Parsing happens before the null check, so an unparsable threshold throws even when the
        // term start is missing.
        val threshold = thresholdEpochString.takeIf { it.isNotEmpty() }?.toLong()
            ?: context.resources.getString(
                R.string.mobile_cp_fr_launch_datetime_default,
            ).toLong()

        val termStart = subscription.currentTermStart
        if (termStart == null) {
            errorReporter.report(
                GenericErrorEvent(
                    AnalyticsEvents.create(
                        "NA",
                        "get subscription currentTermStart",
                        "subscription currentTermStart is null",
                        eventPageId,
                    ),
                ),
            )
            return false
        }

        return when (market) {
            Market.FRANCE -> {
                // Converting in the device's default time zone drops the time of day. A term
                // starting on the threshold date itself is not before it.
                val thresholdDate = LocalDate.ofInstant(Instant.ofEpochSecond(threshold), ZoneId.systemDefault())
                termStart < thresholdDate
            }
            else -> false
        }
    }
}
