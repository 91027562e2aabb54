package app.account

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

/** The subscription row of the account screen's subscription section; [telvaDex] null shows it without a subscription. */
data class SubscriptionEntry(val telvaDex: Subscription?)
