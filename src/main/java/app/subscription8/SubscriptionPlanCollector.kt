package app.subscription8

import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

// Implementa FlowCollector<Preferences> e transforma os dados antes de repassar — adaptador + decorator
// modo 0: plano agendado desserializado; outros modos: flag booleana (ausente conta como false)
class SubscriptionPlanCollector(
    val downstream: FlowCollector<Any?>,
    val repository: PlanRepository,
    val mode: Int
) : FlowCollector<Preferences> {

    /**
     * Mode 0 yields the decoded scheduled plan, or null when the key is missing or stored as an
     * empty string; any other mode yields a Boolean.
     */
    override suspend fun emit(value: Preferences) {
        val result = if (mode == 0)
            value[repository.scheduledPlanStore]
                ?.takeIf { it.isNotEmpty() }
                ?.let { Json.decodeFromString(ScheduledChangePlanInformation.serializer(), it) }
        else
            value[repository.usPriceStore] == true
        // Each preferences snapshot produces exactly one downstream emission, even when the value
        // is null or false.
        downstream.emit(result)
    }
}
