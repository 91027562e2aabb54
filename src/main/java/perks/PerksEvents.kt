/*
 * Marker objects for views and taps, plus data classes carrying a running total, all under one
 * PerksEvent type that a handler can match on.
 */
package perks

/** Events of the perks screens (AnalyticsEventHandler kind 8). */
interface PerksEvent

object HowPerksWorksClicked : PerksEvent
object HowPerksWorksDisplayed : PerksEvent
object PerksDisplayed : PerksEvent
object RedeemedPerksClicked : PerksEvent
data class TotalPerksAwardedUpdate(val total: Int) : PerksEvent
data class TotalStarsCollectedUpdate(val total: Int) : PerksEvent
data class TotalPerksRedeemedUpdate(val total: Int) : PerksEvent
