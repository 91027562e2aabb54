/*
 * getPushState runs this under runBlocking. It reads through the service's readData and casts the
 * result to String?.
 */
package app.rewards2

import kotlinx.coroutines.CoroutineScope

class FetchLambda(val repository: RewardsRepository) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(p1: CoroutineScope): String? {
        val service = repository.service
        return service.readData() as String?
    }
}
