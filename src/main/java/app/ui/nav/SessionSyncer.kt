package app.ui.nav

import filters.FilterSelections
import session.SessionStore

/**
 * Persists the given filter selections through the session store.
 */
internal class SessionSyncer(
    val store: SessionStore,
) {
    /**
     * Suspends until the store has accepted the selections; no merging or filtering happens here.
     */
    suspend fun sync(filters: FilterSelections) {
        store.setFilters(filters)
    }
}
