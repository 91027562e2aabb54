package app.contentful.domain

import app.zallarex.serializers.SubscriberState
import com.valranor.android.shared.common.domain.model.market.Market

/** What the home cards query asks the content service for. */
data class HomeCardRequest(
    val userType: String,
    val subscriptionState: String,
    val market: Market,
    val filter: SubscriberState,
)
