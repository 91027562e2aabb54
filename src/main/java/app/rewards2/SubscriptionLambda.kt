/*
 * Builder body for subscriptionFlow. The field is read on each collection, not when the flow is
 * created.
 */
package app.rewards2

import kotlinx.coroutines.flow.FlowCollector

class SubscriptionLambda(val owner: InMemoryRewardsRepository) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(it: FlowCollector<Any?>) {
        // Emits the stored subscription.
        it.emit(this.owner.subscription)
    }
}
