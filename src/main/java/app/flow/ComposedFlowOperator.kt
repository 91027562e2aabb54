/*
 * Wraps an upstream flow in one collection behaviour chosen by the integer kind, with payload
 * supplying that kind's argument. Most kinds cast payload to a store or model type and collect
 * upstream through a FlowStepHandler or SubscriptionSyncCollector. Kinds 7 to 10 run a start
 * action, route failures to a handler, retry, or stop early. Kind and payload must agree: a
 * mismatched payload fails with ClassCastException when collect runs, not when the operator is
 * built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import account.profile.MarketResolver
import app.braze.factory.OrderHistoryStore
import app.cache.CacheKey
import app.errors.ErrorCatchHandler
import app.model.ImageInfo
import app.payment.PaymentSourceStore
import app.payment2.PaymentDataStore
import app.payment2.PaymentDataStoreImpl
import app.reactivation.ReactivationGate
import app.steps.FlowStepPayload
import app.subscription.FlowStepHandler
import app.subscription3.SubscriptionSyncCollector
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.checkOwnership

internal class ComposedFlowOperator(
    private val upstream: Flow<Any?>,
    private val payload: Any?,
    private val kind: Int,
) : Flow<Any?> {

    /**
     * Builds kind 7 with the state flow as upstream, so collecting first runs action and then
     * collects the state flow.
     */
    constructor(
        action: suspend FlowCollector<Any?>.() -> Unit,
        stateFlow: MutableStateFlow<*>,
    ) : this(stateFlow, action, 7)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Each payload cast is unchecked, so a payload of the wrong type for its kind throws
            // here; the integer given to FlowStepHandler differs per kind.
            0 -> upstream.collect(FlowStepHandler(collector, payload as ApplyDiscountContinuation, 1))
            1 -> upstream.collect(FlowStepHandler(collector, payload as OrderHistoryStore, 2))
            2 -> upstream.collect(FlowStepHandler(collector, payload as MarketResolver, 7))
            3 -> upstream.collect(FlowStepHandler(collector, payload as CacheKey, 8))
            4 -> upstream.collect(SubscriptionSyncCollector(collector, payload as ImageInfo))
            5 -> upstream.collect(FlowStepHandler(collector, payload as PaymentDataStoreImpl, 10))
            6 -> upstream.collect(FlowStepHandler(collector, payload as PaymentDataStore, 11))
            7 -> {
                // Runs the start action before collecting the upstream flow.
                val action = payload as suspend FlowCollector<Any?>.() -> Unit
                // The action emits through a SafeCollector bound to the current context, released
                // in finally even if the action throws; upstream is collected only after the
                // action returns normally.
                val safeCollector = SafeCollector(collector, currentCoroutineContext())
                try {
                    action.invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
                upstream.collect(collector)
            }
            8 -> {
                // Hands an upstream failure to the error handler.
                val cause = upstream.catchImpl(collector)
                if (cause != null) {
                    (payload as ErrorCatchHandler).handle(collector, cause)
                }
            }
            9 -> {
                // Re-collects the upstream while the predicate accepts the failure.
                val predicate = payload as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
                var attempt = 0L
                while (true) {
                    // Example: a predicate accepting attempts 0 and 1 but rejecting 2 collects
                    // upstream three times, then rethrows the third failure.
                    val cause = upstream.catchImpl(collector) ?: return
                    if (!predicate.invoke(collector, cause, attempt)) {
                        throw cause
                    }
                    attempt++
                }
            }
            10 -> {
                // Stops collecting once the step collector aborts the flow.
                val whileCollector = FlowStepHandler(12, payload as suspend (Any?) -> Boolean, collector)
                try {
                    upstream.collect(whileCollector)
                } catch (e: AbortFlowException) {
                    // An abort raised by another collector is rethrown by checkOwnership;
                    // ensureActive then throws if the coroutine was cancelled meanwhile.
                    e.checkOwnership(whileCollector)
                    currentCoroutineContext().ensureActive()
                }
            }
            11 -> upstream.collect(FlowStepHandler(collector, payload as PaymentSourceStore, 15))
            12 -> upstream.collect(FlowStepHandler(collector, payload as ReactivationGate, 16))
            else -> upstream.collect(FlowStepHandler(collector, payload as FlowStepPayload, 17))
        }
    }
}
