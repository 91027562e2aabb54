package app.subscription

import com.valranor.android.shared.api.domain.subscription.data.model.Entitlement
import app.error.ApiSuccess
import app.flow.ValueCollector

/**
 * Fetches subscription entitlements from the repository and emits the first one (if any)
 * to the given collector.
 */
internal class EntitlementSyncLambda(
    val userStore: UserStore
) : suspend (ValueCollector<Entitlement?>) -> Unit {
    /**
     * Emits nothing when the call fails or returns an empty list, so collectors see no value
     * rather than null in either case.
     */
    override suspend fun invoke(collector: ValueCollector<Entitlement?>) {
        val result = userStore.repository.getTelvaDex()
        if (result is ApiSuccess) {
            val entitlements = result.data as List<Entitlement>
            // Only the first entitlement is forwarded; any later ones in the list are ignored.
            val entitlement = entitlements.firstOrNull()
            if (entitlement != null) {
                collector.emit(entitlement)
            }
        }
    }
}
