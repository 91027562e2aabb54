package account

import com.valranor.android.shared.common.domain.model.market.Plan

/** Events of the account screen, sent through its "account" EventCallback (AnalyticsEventHandler kind 0). */
abstract class AccountEvent

object AccountScreenViewed : AccountEvent()
object SubscriptionInactive : AccountEvent()
object PushBannerDisplayed : AccountEvent()
object LogoutClicked : AccountEvent()
object EditDetailsClicked : AccountEvent()
object PushBannerClicked : AccountEvent()
data class DaysSinceSignupUpdate(val days: Long) : AccountEvent()
data class SubscriptionStatusUpdate(val status: String) : AccountEvent()
data class SubscriptionPeriodUpdate(val period: String) : AccountEvent()
data class DaysSinceSubscribedUpdate(val days: Long) : AccountEvent()
data class PendingSubStatusUpdate(val status: String) : AccountEvent()
data class SubscriptionPlanUpdate(val plan: String) : AccountEvent()
object DaysSinceSubscribedCleared : AccountEvent()
object PendingSubStatusCleared : AccountEvent()
object SubscriptionPeriodCleared : AccountEvent()
object SubscriptionPlanCleared : AccountEvent()
object PersonalDetailsDisplayed : AccountEvent()
data class AccountLinkClicked(val text: String, val detail: String?) : AccountEvent()
data class SubscriptionBannerClicked(val label: String) : AccountEvent()
data class PushPrivacyPolicyClicked(val url: String?) : AccountEvent()
data class TrackingEvent(val userOption: String) : AccountEvent()
data class SubscriptionSelected(val plan: Plan) : AccountEvent()

/** Events of the account settings: logout confirmation and account deletion ("delete_account", kind 1). */
sealed class AccountSettingsEvent

object LogoutConfirmed : AccountSettingsEvent()
object AccountDeleted : AccountSettingsEvent()

/** Events of the marketing preferences screen ("marketing_prefs", kind 2). */
sealed class MarketingPreferencesEvent

object MarketingPreferencesDisplayed : MarketingPreferencesEvent()
data class MarketingPreferencesError(val errorCode: Int, val message: String) : MarketingPreferencesEvent()
data class MarketingPreferencesUpdated(val emailsEnabled: Boolean, val pushEnabled: Boolean) : MarketingPreferencesEvent()
