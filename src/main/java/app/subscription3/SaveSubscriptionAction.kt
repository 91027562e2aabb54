package app.subscription3

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import f2.CacheScope
import tn.JsonCodec

/**
 * Stores the subscription as JSON with the same codec SubscriptionReader decodes it with.
 */
class SaveSubscriptionAction(private val sub: Subscription) : suspend (CacheScope) -> Unit {
    override suspend fun invoke(scope: CacheScope) {
        scope.set(
            SubscriptionPrefs.subscriptionKey,
            JsonCodec.Default.encode(Subscription.serializer(), sub),
        )
    }
}
