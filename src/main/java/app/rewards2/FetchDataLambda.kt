package app.rewards2

import app.settings.store.dataStore
import app.subscription3.DataSourceLambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Body for runBlocking in getValidationTime; the calling thread blocks until the data store emits
 * its first value.
 */
class FetchDataLambda(val repository: RewardsRepository) : suspend (CoroutineScope) -> Long? {
    override suspend fun invoke(p1: CoroutineScope): Long? {
        val service = repository.service
        val dataStore = service.context.dataStore
        // first() takes one snapshot and cancels the flow, so later changes are not seen.
        return DataSourceLambda(dataStore.data, 2).first() as Long?
    }
}
