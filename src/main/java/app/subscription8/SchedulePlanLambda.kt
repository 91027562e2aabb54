package app.subscription8

import Jo.edit
import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation
import tn.Json

// Grava o plano agendado, serializado em JSON, nas preferências
class SchedulePlanLambda(
    val repository: PlanRepository,
    val information: ScheduledChangePlanInformation,
) {
    /**
     * The whole plan is stored as one JSON string under a single key, replacing any earlier value.
     */
    suspend operator fun invoke() {
        val client = ApiClientProvider.client(repository.context)
        client.edit {
            it[repository.scheduledPlanStore] = Json.encodeToString(ScheduledChangePlanInformation.serializer(), information)
        }
    }
}
