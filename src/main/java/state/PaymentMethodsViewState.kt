package state

import com.valranor.android.shared.api.domain.subscription.data.model.PaymentSource

/** Where the payment methods screen is: loading, showing the sources, failed, or due a reload. */
enum class ScreenStatus { Loading, Loaded, Error, Reload }

/** The subscription refresh the payment methods screen starts after the sources change. */
enum class SubscriptionState { Idle, Loading, Loaded }

/** State of the subscription payment sources screen. */
data class PaymentMethodsViewState(
    val status: ScreenStatus = ScreenStatus.Loading,
    val paymentSources: List<PaymentSource> = emptyList(),
    val subscriptionState: SubscriptionState = SubscriptionState.Idle,
)
