/*
 * Carries marketing-preference screen state: fetch and update statuses, email and SMS opt-ins, and
 * an optional notification message with its type.
 */
package app.viewstate

import com.google.android.gms.internal.measurement.E1_2

data class MarketingPreferencesViewState(
    val getMarketPrefState: E1_2<*>,
    val updateMarketPrefState: E1_2<*>,
    val emailOptIn: Boolean,
    val smsOptIn: Boolean,
    val notificationMsg: String?,
    val notificationMsgType: Int,
    val errorMsgDynamicString: String
)
