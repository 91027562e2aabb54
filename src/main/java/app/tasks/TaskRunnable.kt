/*
 * Runs one of three unrelated jobs chosen by `kind`, with the target and four untyped arguments
 * stored in fields whose meaning depends on that kind. Kind 0 forwards to an in-app message view
 * factory, kind 1 applies a consent status change to a handler, and every other kind runs a
 * labeled block under optional tracing and reports its outcome. Each branch casts the fields back
 * to the types it expects, so a caller must fill them in the layout that branch reads or `run`
 * throws a `ClassCastException`.
 */
package app.tasks

import android.content.Context
import android.os.Trace
import android.view.View
import androidx.lifecycle.M_2
import app.callbacks.ResultCallback
import app.common.TelemetryLogger
import app.consent.ConsentHandler
import app.consent.ConsentTransitionTask
import app.consent.ConsentUpdateTask
import app.logging.LogConfig
import app.logging.LogLevel
import app.logging.LogTag
import app.measurement.NoOpRunnable
import app.orchestration.DiscountResult
import app.orchestration.Orchestrator
import app.privacy.ConsentStatus
import app.trace.UiSupportKt
import app.util.DispatchLambda
import app.work.ErrorResult
import app.work.TracedOperation
import com.braze.models.inappmessage.InAppMessageFull
import com.braze.ui.inappmessage.factories.DefaultInAppMessageFullViewFactory
import com.braze.ui.inappmessage.views.InAppMessageFullView
import com.google.android.gms.internal.measurement.f2_2

class TaskRunnable(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Stores the arguments out of order: `otherView` goes into `first` and `messageView` into
     * `second`, with `message` and `context` in `third` and `fourth`.
     */
    constructor(view: View, messageView: InAppMessageFullView,
        message: InAppMessageFull, context: Context, otherView: View): this(view, otherView, messageView, message, context, 0)

    override fun run() {
        when(kind){
            // Reading `target`, `second`, `third`, `fourth`, then `first` restores the secondary
            // constructor's parameter order: view, messageView, message, context, otherView.
            0->DefaultInAppMessageFullViewFactory.a(target as View,second as InAppMessageFullView,third as InAppMessageFull,fourth as Context,first as View)

            1->{
                val handler = target as ConsentHandler
                val oldStatus = first as ConsentStatus?
                val oldOrchestrator = second as Orchestrator
                val newStatus = third as ConsentStatus
                val newOrchestrator = fourth as Orchestrator

                // The handler's telemetry pair supplies both the discount (`first`) and the log
                // config (`second`) that every task below receives.
                val telemetry = handler.telemetry
                val config = telemetry.second as LogConfig
                val discount = telemetry.first as DiscountResult

                // Picks the task to run for the transition from the previous to the new consent
                val task = when (oldStatus to newStatus) {
                    (null to ConsentStatus.PENDING),
                    (null to ConsentStatus.GRANTED),
                    (null to ConsentStatus.NOT_GRANTED),
                    (ConsentStatus.PENDING to ConsentStatus.NOT_GRANTED) -> {
                        // A first status, or a move from pending to not granted, builds the update
                        // from the outgoing orchestrator's state.
                        ConsentUpdateTask(oldOrchestrator.state(), discount, config)
                    }

                    (ConsentStatus.GRANTED to ConsentStatus.PENDING),
                    (ConsentStatus.NOT_GRANTED to ConsentStatus.PENDING) -> {
                        // A move back to pending builds the update from the incoming
                        // orchestrator's state instead.
                        ConsentUpdateTask(newOrchestrator.state(), discount, config)
                    }

                    (ConsentStatus.PENDING to ConsentStatus.GRANTED) -> {
                        // Only pending to granted needs both states, so the task can use the old
                        // one and the new one.
                        ConsentTransitionTask(oldOrchestrator.state(), newOrchestrator.state(), discount, config)
                    }

                    (ConsentStatus.PENDING to ConsentStatus.PENDING),
                    (ConsentStatus.GRANTED to ConsentStatus.GRANTED),
                    (ConsentStatus.GRANTED to ConsentStatus.NOT_GRANTED),
                    (ConsentStatus.NOT_GRANTED to ConsentStatus.NOT_GRANTED),
                    (ConsentStatus.NOT_GRANTED to ConsentStatus.GRANTED) -> {
                        // No task is needed when the status is unchanged or moves between granted
                        // and not granted.
                        NoOpRunnable(1)
                    }

                    else -> {
                        // Any pair not listed above is logged as a warning that carries both
                        // statuses, then treated as a no-op.
                        TelemetryLogger.warn(config, LogLevel.WARN,
                            f2_2.Q(arrayOf(LogTag.MAINTAINER, LogTag.TELEMETRY)),
                            DispatchLambda(27, oldStatus, newStatus),
                            null, 56)
                        NoOpRunnable(1)
                    }
                }

                // The task runs before the handler switches orchestrators, so if it throws, the
                // handler keeps the old orchestrator.
                task.run()
                handler.orchestrator = newOrchestrator
            }

            else ->{
                val label = first as String
                val block = second as () -> Unit
                val liveData = third as M_2<Any>
                val callback = fourth as ResultCallback
                // Tracing is read once, so `endSection` runs only when `beginSection` did.
                val tracing = UiSupportKt.isTracingEnabled()
                try {
                    if (tracing) {
                        Trace.beginSection(UiSupportKt.sectionName(label))
                    }
                    // The inner try reports a failure of the block; the outer finally still closes
                    // the trace section if reporting itself throws.
                    try {
                        block()
                        // `liveData` and `callback` both receive the same completion value.
                        val done = TracedOperation.DONE
                        liveData.j(done)
                        callback.complete(done)
                    } catch (error: Throwable) {
                        // Any `Throwable`, errors included, is wrapped for `liveData` and passed
                        // unwrapped to the callback.
                        liveData.j(ErrorResult(error))
                        callback.fail(error)
                    }
                } finally {
                    if (tracing) {
                        Trace.endSection()
                    }
                }
            }
        }
    }

}
