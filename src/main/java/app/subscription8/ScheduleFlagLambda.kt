package app.subscription8

import Jo.edit

// Grava a flag booleana nas preferências
class ScheduleFlagLambda(
    val repository: PlanRepository,
    val enabled: Boolean,
) {
    /**
     * Only the Boolean key is written; the scheduled plan key is left as it is.
     */
    suspend operator fun invoke() {
        val client = ApiClientProvider.client(repository.context)
        client.edit {
            it[repository.usPriceStore] = enabled
        }
    }
}
