/*
 * Suspending function object that stores a scheduled plan change as a JSON string in the
 * preferences DataStore under scheduledPlanStore. SubscriptionPlanCollector in mode 0 decodes this
 * string back.
 */
package app.subscription8

import androidx.datastore.preferences.core.edit
import app.settings.store.dataStore
import kotlinx.coroutines.CoroutineScope
import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation
import kotlinx.serialization.json.Json

// Grava o plano agendado, serializado em JSON, nas preferências
class SchedulePlanLambda(
    val repository: PlanRepository,
    val information: ScheduledChangePlanInformation,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val client = repository.context.dataStore
        // Each call overwrites the stored string, so only the latest scheduled plan is kept.
        client.edit {
            // Encoded with the default Json settings, which the collector also uses to decode.
            it[repository.scheduledPlanStore] = Json.encodeToString(ScheduledChangePlanInformation.serializer(), information)
        }
    }
}
