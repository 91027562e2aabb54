/*
 * Bundles everything the account screen renders into one immutable value: its section list, detail
 * and logout states, subscription, market configuration, push state and display flags.
 */
package app.viewstate

import app.market2.AppPushState
import com.google.android.gms.internal.measurement.E1_2
import account.deletion.AccountSection
import com.valranor.android.shared.api.domain.home.data.model.HomeCard
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration

/**
 * As a data class, equality covers all thirteen properties, so a change to any one, even locale or
 * isRefreshing, yields an unequal state.
 */
data class AccountViewState(
    val screens: List<AccountSection>,
    val accountDetailState: E1_2<*>,
    val logoutState: LogoutState,
    val telvaDex: Subscription?,
    val marketConfiguration: MarketConfiguration?,
    val isAccountShuttered: Boolean,
    val appPushState: AppPushState,
    val showedSoftAskPrompt: Boolean,
    val isCSPriceChanged: Boolean,
    val homeCard: HomeCard?,
    val isEmployee: Boolean,
    val isRefreshing: Boolean,
    val locale: String
)
