/*
 * Edit callback storing a Subscription as a JSON string under subscriptionKey, the form
 * SubscriptionReader decodes in modes 0 and 1.
 */
package app.subscription3

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import androidx.datastore.preferences.core.MutablePreferences as CacheScope
import kotlinx.serialization.json.Json as JsonCodec

class SaveSubscriptionAction(private val sub: Subscription) : suspend (CacheScope) -> Unit {
    override suspend fun invoke(scope: CacheScope) {
        // Encoded with default Json settings, matching the decoder in SubscriptionReader.
        scope.set(
            SubscriptionPrefs.subscriptionKey,
            JsonCodec.Default.encodeToString(Subscription.serializer(), sub),
        )
    }
}
