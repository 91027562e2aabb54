/*
 * Packs many unrelated small jobs into one Runnable. The kind fixed at construction selects a
 * branch in run, and that branch casts target and argument to its own types, so a mismatched pair
 * fails with ClassCastException only when run executes. The branches cover collecting values into
 * a Database, thread setup, completing a future, resuming a task, activity tracking, event
 * fan-out, serial execution, crash-report bookkeeping, work cancellation, a fatal policy
 * violation, an upload, drawable delivery and view tagging. Kinds 0 to 15 each have a branch, and
 * every other value falls to the view-tagging branch.
 */
package core.tasks

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.LongSparseArray
import android.view.View
import app.common.ShopByAddressFailure
import app.common.TelemetryLogger
import app.components.ComponentMessages
import app.components.ScreenComponent
import app.crashlytics.RateLimitedReportSender
import app.dispatch2.DispatchTask
import app.provider2.ValueProvider
import callbacks.ResultCallbackLambda
import com.google.android.gms.internal.measurement.f2_2
import compose.ComposeScreenKt
import concurrent.ResultFuture
import concurrent.ThreadConfig
import coroutines.ResumableTask
import crashdata.EntryWriter
import crashdata.EventMetadata
import crashdata.TextSanitizer
import crashreport.CrashController
import crashreport.CrashReporter
import crashstore.CrashDataStore
import crashworkers.WorkerSet
import dispatchers.HandlerDispatcher
import events.TrackingEvent
import executor.SerialExecutor
import futures.ResolvableFuture
import images.DrawableLoader
import listeners.EventListener
import logging.DefaultLoggers
import logging.LogLevel
import logging.LogTag
import messages.ErrorMessages
import monitor.GlobalMonitor
import monitor.Monitor
import priority.Priority
import runtime.TransportContext
import runtime.TransportRuntime
import strictmode.PolicyViolation
import transition.ViewStateHolder
import work.WorkScheduler
import worktasks.WorkCanceller
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicMarkableReference

/** Runs one of several small tasks, chosen by [kind], on [target] with [argument]. */
class MultiTaskRunnable : Runnable {
    /**
     * Selects the branch in run. Any value outside 0 to 15 takes the last branch.
     */
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?
    @JvmField
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Fixes kind at 9, so run persists the exception as a non-fatal event through the reporter's
     * controller.
     */
    constructor(reporter: CrashReporter, exception: Exception) {
        kind = 9
        @Suppress("UNUSED_VARIABLE")
        val map: Map<*, *> = Collections.EMPTY_MAP
        target = reporter
        argument = exception
    }

    override fun run() {
        when (kind) {
            0 -> {
                val database = target as Database
                val provider = argument as ValueProvider
                // The null check and the add happen under the database lock, so another thread
                // that locks the same object cannot change resolvedValues between them. While
                // resolvedValues is null the provider is queued unresolved; otherwise get() is
                // called now and its result is stored.
                synchronized(database) {
                    if (database.resolvedValues == null) {
                        database.pendingProviders.add(provider)
                    } else {
                        database.resolvedValues!!.add(provider.get())
                    }
                }
            }
            1 -> {
                val threadConfig = target as ThreadConfig
                val r = argument as Runnable
                // Priority and StrictMode policy are set on the thread running this task and stay
                // set after r returns. A null policy leaves the thread's current policy in place.
                Process.setThreadPriority(threadConfig.threadPriority)
                val threadPolicy = threadConfig.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                r.run()
            }
            2 -> {
                val callable = target as Callable<*>
                val future: ResolvableFuture = (argument as ResultCallbackLambda).future as ResultFuture
                // The argument must be a ResultCallbackLambda whose future is a ResultFuture. The
                // future ends with either the callable's result or the Exception it threw; an
                // Error is not caught and leaves the future unset.
                try {
                    future.set(callable.call())
                } catch (e1: Exception) {
                    future.setException(e1)
                }
            }
            // Resumes the task on the given dispatcher with Unit as its value.
            3 -> (target as ResumableTask).resumeUndispatched(argument as HandlerDispatcher, Unit)
            4 -> {
                val screenComponent = target as ScreenComponent
                val activity = argument as Activity
                val activityFilter = screenComponent.activityFilter
                val logConfig = screenComponent.logger()
                // Activities rejected by the filter are ignored. Without an sdkCore nothing is
                // tracked and only an info message is logged. Any Exception from the lookup or the
                // tracking is logged as an error with two tags and is not rethrown.
                if (activityFilter.accept(activity)) {
                    try {
                        val sdkCore = screenComponent.sdkCore
                        var monitor: Monitor? = null
                        if (sdkCore != null) {
                            monitor = GlobalMonitor.get(sdkCore)
                        } else {
                            TelemetryLogger.logDefault(
                                DefaultLoggers.unbound, LogLevel.INFO, LogTag.USER,
                                ComponentMessages.NO_RUNTIME_VAR, null, null, 56
                            )
                        }
                        if (monitor != null) {
                            monitor.track(activity)
                        }
                    } catch (e: Exception) {
                        TelemetryLogger.logTargetsDefault(
                            logConfig, LogLevel.ERROR,
                            f2_2.Q(arrayOf(LogTag.MAINTAINER, LogTag.TELEMETRY)),
                            ErrorMessages.ACTIVITY_TRACKING_ERROR, e, 48
                        )
                    }
                }
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val list = target as List<EventListener>
                val event = argument as TrackingEvent
                // Listeners get the payload in list order. A listener that throws stops the rest,
                // and the exception leaves run.
                for (listener in list) {
                    listener.onEvent(event.payload)
                }
            }
            6 -> {
                val executor = target as SerialExecutor
                val runnable = argument as Runnable
                // The finally block makes scheduleNext run even when the runnable throws, so the
                // executor moves on to its next task while the exception still propagates.
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            // Clears the session flag named by the string argument.
            7 -> (target as CrashController).setSessionFlag(argument as String, false)
            8 -> {
                val reporter = target as CrashReporter
                val userId = argument as String
                val store = reporter.controller.userMetadata
                // The user id passes through TextSanitizer with 1024 before it is compared or
                // stored.
                val sanitized = TextSanitizer.sanitize(1024, userId)
                @Suppress("UNCHECKED_CAST")
                val reference = store.userIdReference as AtomicMarkableReference<String?>
                synchronized(reference) {
                    @Suppress("UNCHECKED_CAST")
                    val current = (store.userIdReference as AtomicMarkableReference<String?>).reference
                    // Two nulls, or two equal strings, count as unchanged. For example, setting
                    // the same id twice makes the second call return from run here, with no disk
                    // write.
                    val unchanged = if (sanitized == null) current == null else sanitized == current
                    if (unchanged) {
                        return
                    }
                    // A changed id is stored with the mark set to true, still inside the lock. The
                    // disk task is submitted only after the lock is released.
                    @Suppress("UNCHECKED_CAST")
                    (store.userIdReference as AtomicMarkableReference<String?>).set(sanitized, true)
                }
                (store.workers as WorkerSet).diskWorker.submit(DispatchTask(store, 28))
            }
            9 -> {
                val reporter = target as CrashReporter
                val exception = argument as Exception
                val map: Map<*, *> = Collections.EMPTY_MAP
                val controller = reporter.controller
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val crashHandler = controller.crashHandler
                // Nothing is written while the crash handler reports that it is handling a crash.
                // A missing handler does not block the write.
                if (crashHandler == null || !crashHandler.isHandlingCrash.get()) {
                    // Milliseconds are cut to whole seconds, so 12_345 ms becomes 12.
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId = controller.currentSessionId()
                    // Without an open session the exception is dropped with a warning.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        val metadata = EventMetadata(map, sessionId, timestampSeconds)
                        val coordinator = controller.reportCoordinator
                        val message = "Persisting non-fatal event for session " + sessionId
                        // Level 2 is Log.VERBOSE, so the message is logged only when that tag
                        // allows verbose output.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        // The event is persisted with type "error" for the current thread, using
                        // metadata built from an empty map.
                        coordinator.persistEvent(exception, thread, "error", metadata, false)
                    }
                }
            }
            10 -> {
                val scheduler = target as WorkScheduler
                val uuid = (argument as UUID).toString()
                // Cancels the work identified by the string form of the UUID.
                WorkCanceller.cancel(scheduler, uuid)
            }
            11 -> {
                // Writes the entries under the store's session id. Both casts throw if the store
                // holds other types.
                val store = target as CrashDataStore
                val entries = argument as List<*>
                (store.entryWriter as EntryWriter).writeEntries(store.sessionId as String, entries)
            }
            12 -> {
                val fragmentName = target as String
                val violation = argument as PolicyViolation
                // Logs the violation and then rethrows it, so the thread running this task ends
                // with it unless a caller catches it.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation)
                throw violation
            }
            // Hands the sparse array of states to ShopByAddressFailure to apply to the view state
            // holder.
            13 -> ShopByAddressFailure.applyStates(target as ViewStateHolder, argument as LongSparseArray<*>)
            14 -> {
                val rateLimitedReportSender = target as RateLimitedReportSender
                val countDownLatch = argument as CountDownLatch
                // Any Exception from the upload is swallowed, so countDown is reached and threads
                // waiting on the latch are released. An Error would skip the countDown.
                try {
                    val transport = rateLimitedReportSender.transport
                    val priority = Priority.HIGHEST
                    // The transport's context gets HIGHEST priority before the upload is
                    // requested.
                    val context = (transport.context as TransportContext).withPriority(priority)
                    TransportRuntime.getInstance().uploader.upload(context, 1)
                } catch (e1: Exception) {
                    // Upload failures are ignored.
                }
                countDownLatch.countDown()
            }
            15 -> {
                val loader = target as DrawableLoader
                val bitmapDrawable = argument as BitmapDrawable
                // The cache is filled before any callback runs, outside the lock.
                loader.cache.put(loader.key, bitmapDrawable)
                // Callbacks are invoked and then cleared under the loader's lock, so each
                // registered callback receives this drawable once.
                synchronized(loader) {
                    for (callback in loader.callbacks) {
                        callback.onLoaded(bitmapDrawable)
                    }
                    loader.callbacks.clear()
                }
            }
            else -> {
                val screen = target as ComposeScreenKt
                @Suppress("UNCHECKED_CAST")
                val views = argument as Array<View>
                // A tag id of -1 turns that kind of tagging off. Each view gets its own
                // System.nanoTime() reading, so timestamps can differ slightly across views.
                if (screen.timestampTagId != -1) {
                    for (view in views) {
                        view.setTag(screen.timestampTagId, System.nanoTime())
                    }
                }
                // Clears the reset tag on every view by setting it to null.
                if (screen.resetTagId != -1) {
                    for (i in views.indices) {
                        views[i].setTag(screen.resetTagId, null)
                    }
                }
            }
        }
    }
}
