/*
 * Defines an account navigation destination that opens subscription details and may carry a
 * Subscription; its identifier, icon, text and nav label are fixed in the superclass call.
 */
package account.deletion

import app.translations.StringResource
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.serialization.Serializable

/**
 * subscription defaults to null, so SubscriptionStatus() is a valid destination that carries no
 * subscription.
 */
@Serializable
data class SubscriptionStatus(
    val subscription: Subscription? = null
) : AccountDestination(
    route = NavigatorDestination.SubscriptionDetailsDestination,
    identifier = "account_subscription",
    icon = 2131231069,
    text = 2131951949,
    navText = StringResource.mobile_account_section_managesubscription.id,
)
