package session

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the locale, id and flag, then fills ids missing from the primary store
 * with the values of the secondary store.
 */
class SessionIdSyncLambda(
    val owner: LocaleSource
) : suspend (CoroutineScope) -> Unit {
    /**
     * Locale, id and flag are synced first, each through its own fallback.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        val primarySource = owner.primaryStore
        val secondarySource = owner.secondaryStore
        owner.fetchLocale()
        owner.getOrCreateId()
        owner.resolveFlag()
        // The secondary value is written to both stores even when it is also empty.
        if (primarySource.getSessionId().isEmpty()) {
            val fallbackId = secondarySource.getSessionId()
            primarySource.setSessionId(fallbackId)
            secondarySource.setSessionId(fallbackId)
        }
        if (primarySource.getOrderId().isEmpty()) {
            val fallbackOrder = secondarySource.getOrderId()
            primarySource.setOrderId(fallbackOrder)
            secondarySource.setOrderId(fallbackOrder)
        }
    }
}
