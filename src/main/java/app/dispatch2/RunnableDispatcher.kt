/*
 * Runs one small task, picked by caseId, on target with argument, so one Runnable type can stand
 * in for thirty different callbacks. Ids 0 through 28 each have a branch, and every other id,
 * negatives included, falls to the deferred-provider branch. Each branch casts target and argument
 * to the types it expects, so pairing an id with the wrong objects fails with ClassCastException
 * when the task runs, not when it is built. The dispatcher keeps no state of its own; branches
 * change their target, several under the target's own lock. Branch 21 feeds branches 22 and 23 by
 * building new dispatchers and posting them to a main-thread executor.
 */
package app.dispatch2

import actions.FeatureAction
import activity.BackDispatcher
import activity.BackHandlingActivity
import android.app.ApplicationExitInfo
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import auth.AuthClient
import auth.AuthException
import callback.Callback
import callbacks.CredentialsCallback
import clock.SyncedClock
import clocks.DeviceClock
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.auth0.android.provider.AuthenticationActivity
import com.auth0.android.result.Credentials
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.braze.ui.inappmessage.`DefaultInAppMessageViewWrapper$open$2`
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.perf.metrics.AppStartTrace
import com.launchdarkly.sdk.android.P_2
import deferred.DeferredProvider
import errors.ApiException
import errors.NetworkException
import executor.SerialExecutor
import exitinfo.DefaultExitStrategy
import exitinfo.ExitInfoReporter
import exitinfo.ExitMessages
import exitinfo.ExitStrategy
import files.FileOrchestrator
import filewriter.BatchFileWriter
import fonts.FontCallback
import inject.DeferredHandler
import inject.Provider
import internallog.InternalLogger
import internallog.Level
import internallog.LogTarget
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import logging.LogHelper
import logging.SerializationHelper
import messages.BatchSizeMessage
import metrics.MetricsSnapshot
import ntp.NtpServer
import perfconfig.PerfPreferences
import perfmetrics.ProcessState
import perfmetrics.TraceMetric
import perfmetrics.TraceMetricBuilder
import perfsession.MetricDispatcher
import perfsession.PendingMetric
import persistence.BatchWriter
import records.TimestampRecord
import requests.AuthRequest
import results.CompletionCallback
import rumcontext.RumContext
import rumviews.TrackedView
import rumviews.TrackingState
import rumviews.ViewIdCallback
import scheduler.StopWorkTask
import sdkcore.CoreMessages
import sdkcore.FeatureScope
import sdkcore.FeatureSdkCore
import sdkcore.TimeSyncState
import serialization.Serializer
import sntp.SntpDefaults
import storage.PreferenceStore
import tasks.ResultSource
import telemetry.TelemetryEvent
import threading.MainThreadExecutor
import timecache.CachedValue
import timecache.SntpSyncer
import tokens.ErrorCode
import tokens.TokenManager
import tokens.TokenManagerException
import tokens.TokenStorage
import timesync.LoggerBridge
import workcore.ExecutionListener
import workcore.FeatureRunner
import workcore.WorkProcessor
import workcore.WorkToken
import workmodel.CaseHolder
import workmodel.CaseLauncher
import workmodel.WorkId
import wrappers.CaseWrapper

/**
 * Runs one of several small tasks, chosen by [caseId], on [target] with [argument].
 */
class RunnableDispatcher(
    @JvmField val caseId: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {
    /**
     * The three fields are final and are only read here, so the same instance can be posted more
     * than once and repeats the same task each time.
     */
    override fun run() {
        val id: Int = caseId
        when (id) {
            // Branch 0 only forwards the exception; an argument that is not an Exception throws on
            // the cast instead of being reported.
            0 -> (target as CaseHolder).fail(argument as Exception)

            1 -> {
                val d = target as CaseHolder
                val e = d.second
                val src = argument as String
                // Any Exception thrown by the handler for this string goes to handleError on the
                // same holder instead of escaping run; Errors still propagate.
                try {
                    (e as MessageHandler).handle(src)
                } catch (ex: Exception) {
                    d.handleError(ex)
                }
            }

            2 -> (target as FontCallback).applyTypeface(argument as Typeface)

            3 -> {
                val r = target as Runnable
                val l = argument as SerialExecutor
                // The finally block calls scheduleNext even when r throws, so one failing task
                // does not stop the SerialExecutor from moving on; the exception still propagates
                // once scheduleNext returns.
                try {
                    r.run()
                } finally {
                    l.scheduleNext()
                }
            }

            4 -> {
                val e = target as TimeSyncState
                val ctx = argument as Context
                // Prefer device-protected storage when it is available
                val context = ctx.createDeviceProtectedStorageContext() ?: ctx
                val ntp = listOf(NtpServer.NTP_0, NtpServer.NTP_1, NtpServer.NTP_2, NtpServer.NTP_3)
                    .map { it.host() }
                val unit = TimeUnit.MINUTES
                // TimeUnit does the conversion: 30 minutes becomes 1,800,000 ms and 5 minutes
                // becomes 300,000 ms, and both go to SntpSyncer in the argument positions shown
                // below.
                val maxReferenceAge = unit.toMillis(30L)
                val rtt = unit.toMillis(5L)
                val cls = e.logger
                val a = LoggerBridge(
                    cls,
                    1
                )
                val timeout = SntpDefaults.timeout
                val minWaitTime = SntpDefaults.minWaitTime
                val clockSource = DeviceClock(3)
                val context2 = context
                // The preferences are opened with mode 0, the platform's private mode, on
                // whichever context was chosen above.
                val accessor = PreferenceStore(
                    context2.getSharedPreferences(
                        "com.lyft.kronos.shared_preferences",
                        0
                    ), 16
                )
                val updatableClock = CachedValue()
                val cachingClock = CachedValue()
                // Two fresh CachedValue instances and the device clock build a second
                // PreferenceStore, separate from the shared-preferences store above.
                val cache = PreferenceStore(clockSource, updatableClock, cachingClock)
                // CaseLauncher 6 receives the preferences store and the device clock, and it fills
                // the listener position of the syncer.
                val syncListener =
                    CaseLauncher(6, accessor, clockSource)
                val cachingClock2 = SntpSyncer(
                    cache,
                    clockSource,
                    syncListener,
                    a,
                    ntp,
                    timeout,
                    rtt,
                    maxReferenceAge,
                    minWaitTime
                )
                val ntpClock = SyncedClock(cachingClock2, clockSource)
                // sync runs on this thread. An IllegalStateException is logged at error level for
                // maintainers and swallowed, so the assignments below still run and the state gets
                // the clock even when the first sync fails. Any other exception escapes and leaves
                // timeProvider and clock unchanged.
                try {
                    cachingClock2.sync()
                } catch (ex: IllegalStateException) {
                    val appCtx = e.logger
                    LogHelper.log(
                        appCtx,
                        Level.ERROR,
                        LogTarget.MAINTAINER,
                        CoreMessages.syncFailed,
                        ex,
                        null,
                        48
                    )
                }
                // timeProvider and clock are both built from the same ntpClock, so both read time
                // through one syncer and one cache.
                e.timeProvider = CaseWrapper(ntpClock, 19)
                e.clock = ntpClock
            }

            5 -> {
                val self = target as FeatureSdkCore
                val f = argument as MetricsSnapshot
                val rumEvent = f.counters
                // Telemetry is sent only when a feature named "rum" is registered; otherwise the
                // snapshot is dropped and nothing is logged.
                val f2 = self.getFeature("rum")
                if (f2 != null) {
                    val enabled = f.enabled
                    // Each counter is read through value() at this moment, so the event holds a
                    // snapshot. The fourth TelemetryEvent argument is always false here.
                    val timings = rumEvent.timings.value()
                    val drops = rumEvent.drops.value()
                    val err = rumEvent.errors.value()
                    val b = TelemetryEvent(enabled, timings, drops, false, err)
                    (f2 as FeatureScope).sendEvent(b)
                }
                return
            }

            6 -> {
                val self = target as ExitInfoReporter
                val ev = argument as ApplicationExitInfo
                val f = self.sdkCore
                // An exit is reported only when a last view event is stored; otherwise an info
                // message goes to the user target and nothing else happens.
                val lastEvent = f.lastViewEvent()
                if (lastEvent == null) {
                    LogHelper.log(
                        f.internalLogger(),
                        Level.INFO,
                        LogTarget.USER,
                        ExitMessages.lastEventMissing,
                        null,
                        null,
                        56
                    )
                } else {
                    // strategy.value must be a DefaultExitStrategy; any other ExitStrategy fails
                    // the cast here.
                    val value = self.strategy.value as ExitStrategy
                    val dataWriter = self.dataWriter
                    val strategy = value as DefaultExitStrategy
                    val core = strategy.sdkCore
                    val previousValue = strategy.deserializer.deserialize(lastEvent)
                    // A deserialized value that is not a TimestampRecord, null included, is
                    // ignored without logging.
                    val lastValue = previousValue as? TimestampRecord
                    if (lastValue != null) {
                        val initSdkCoreTimestamp = lastValue.timestamp
                        val timestamp = ev.timestamp
                        // The comparison is strict. With a stored timestamp of 1000 and an exit
                        // timestamp of 1500 the exit is submitted, while an exit timestamp of 1000
                        // or less is skipped.
                        if (timestamp > initSdkCoreTimestamp) {
                            val f2 = core.getFeature("rum")
                            if (f2 == null) {
                                LogHelper.log(
                                    core.internalLogger(),
                                    Level.WARN,
                                    LogTarget.USER,
                                    ExitMessages.rumFeatureMissing,
                                    null,
                                    null,
                                    56
                                )
                            } else {
                                // The work of writing the exit is handed to FeatureRunner on the
                                // rum feature. FeatureAction carries the record, the strategy, the
                                // exit info and the writer.
                                FeatureRunner.submit(
                                    f2,
                                    FeatureAction(lastValue, strategy, ev, dataWriter, 1)
                                )
                            }
                        }
                    }
                }
            }

            7 -> {
                val block = target as DefaultInAppMessageViewWrapper
                val viewArg = argument as ViewGroup
                `DefaultInAppMessageViewWrapper$open$2`.b(block, viewArg)
            }

            8 -> {
                val wrapper = target as PerfPreferences
                val ctx = argument as Context?
                if (wrapper.preferences == null && ctx != null) {
                    wrapper.preferences =
                        ctx.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }

            9 -> {
                val trace = target as AppStartTrace
                // The builder is built and the result is cast to TraceMetric, then passed on with
                // the FOREGROUND_BACKGROUND process state.
                val builder: com.google.protobuf.q_2 = argument as TraceMetricBuilder
                trace.b.c(
                    builder.h() as TraceMetric,
                    ProcessState.FOREGROUND_BACKGROUND
                )
            }

            10 -> {
                val cb = target as TokenManager
                val callback = argument as CredentialsCallback
                val parameters = emptyMap<String, String>()
                val acc = cb.storage as TokenStorage
                val accessToken = acc.retrieveString("com.auth0.access_token")
                val refreshToken = acc.retrieveString("com.auth0.refresh_token")
                val idToken = acc.retrieveString("com.auth0.id_token")
                val tokenType = acc.retrieveString("com.auth0.token_type")
                val prefs = acc.preferences
                // Expiry is null when the key is absent. Without the contains check, getLong would
                // return its default of 0, and that could not be told apart from a stored zero.
                val expiresAt: Long? =
                    if (!prefs.contains("com.auth0.expires_at")
                    ) null
                    else prefs.getLong("com.auth0.expires_at", 0L)
                val scope = acc.retrieveString("com.auth0.scope")
                // Stored credentials count as missing when both the access token and the ID token
                // are empty (TextUtils.isEmpty treats null as empty) or when no expiry was saved.
                // A refresh token alone is not enough.
                if ((TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(
                        idToken
                    )
                            ) || expiresAt == null
                ) {
                    callback.onFailure(TokenManagerException.NO_CREDENTIALS)
                } else {
                    val expiresAtMills = expiresAt.toLong()
                    // minTTL is fixed at 0, so the check comes down to expiresAt being positive
                    // and not later than now. For example, with now at 10,000 ms, a stored 9,000
                    // triggers renewal, 11,000 is served from storage, and 0 is never treated as
                    // expired.
                    val minTTL = 0L
                    val expirationTime =
                        expiresAtMills > 0L && expiresAtMills <= minTTL * 1000L + System.currentTimeMillis()
                    if (expirationTime) {
                        // An expired entry with no refresh token fails with NO_REFRESH_TOKEN; the
                        // stale tokens are not returned.
                        if (refreshToken == null) {
                            callback.onFailure(TokenManagerException.NO_REFRESH_TOKEN)
                        } else {
                            val b =
                                AuthClient.renewAuth(
                                    cb.authClient as AuthClient,
                                    refreshToken
                                )
                            b.addParameters(parameters)
                            try {
                                // execute is called directly, so the renewal request blocks the
                                // thread running this dispatcher until it returns or throws.
                                val renewedCredentials =
                                    b.execute() as Credentials
                                // The renewed expiry goes through the same test as the stored one.
                                // A renewed token that already counts as expired is reported as
                                // LARGE_MIN_TTL and is not saved.
                                val time = renewedCredentials.b().time
                                val renewedExpirationTime =
                                    time > 0L && time <= minTTL * 1000L + System.currentTimeMillis()
                                if (renewedExpirationTime) {
                                    val errorMsg =
                                        String.format(
                                            Locale.getDefault(),
                                            "The lifetime of the renewed Access Token (%d) is less than the minTTL requested (%d). Increase the 'Token Expiration' setting of your Auth0 API in the dashboard, or request a lower minTTL.",
                                            (time - System.currentTimeMillis() - 0) / -1000,
                                            0
                                        )
                                    callback.onFailure(
                                        TokenManagerException(
                                            ErrorCode.LARGE_MIN_TTL,
                                            errorMsg,
                                            null
                                        )
                                    )
                                } else {
                                    // When d() is empty, the stored refreshToken takes the fourth
                                    // constructor slot. In the stored-credentials branch below,
                                    // that same slot receives refreshToken.
                                    val finalCredentials = if (TextUtils.isEmpty(
                                            renewedCredentials.d()
                                        )
                                    ) refreshToken else renewedCredentials.d()
                                    val adjustedCredentials =
                                        Credentials(
                                            renewedCredentials.c(),
                                            renewedCredentials.a(),
                                            renewedCredentials.f(),
                                            finalCredentials,
                                            renewedCredentials.b(),
                                            renewedCredentials.e()
                                        )
                                    // Because this is inside the try, onSuccess is reached only
                                    // after saveCredentials returns. A RuntimeException from
                                    // saving is reported below as UNKNOWN_ERROR.
                                    cb.saveCredentials(adjustedCredentials)
                                    callback.onSuccess(adjustedCredentials)
                                }
                            } catch (ex: AuthException) {
                                val errorDescription =
                                    ex.description
                                val errorCode = ex.code
                                // RENEW_FAILED is chosen only for two exact server answers:
                                // invalid_grant with status 403 and the missing-user description,
                                // or invalid_grant with the unknown-token description. Otherwise a
                                // NetworkException cause gives NO_NETWORK, and anything else gives
                                // API_ERROR.
                                val error =
                                    if ("invalid_grant" == errorCode && 403 == ex.statusCode && "The refresh_token was generated for a user who doesn't exist anymore." == errorDescription || "invalid_grant" == errorCode && "Unknown or invalid refresh token." == errorDescription)
                                        ErrorCode.RENEW_FAILED
                                    else if (ex.cause is NetworkException)
                                        ErrorCode.NO_NETWORK
                                    else
                                        ErrorCode.API_ERROR
                                callback.onFailure(TokenManagerException(error, ex))
                            } catch (ex: RuntimeException) {
                                // A RuntimeException from the request or from building the
                                // credentials is logged with its stack trace and reported as
                                // UNKNOWN_ERROR, so such failures reach the callback instead of
                                // escaping run.
                                Log.e(
                                    "a",
                                    "Caught unexpected exceptions for token renewal ${ex.stackTraceToString()}"
                                )
                                val err2 =
                                    ErrorCode.UNKNOWN_ERROR
                                callback.onFailure(
                                    TokenManagerException(err2, ex)
                                )
                            }
                        }
                    } else {
                        // A null ID token, access token or token type becomes an empty string,
                        // while refreshToken and scope are passed through even when null.
                        val safeIdToken =
                            if (idToken == null) "" else idToken
                        val safeAccessToken =
                            if (accessToken == null) "" else accessToken
                        val safeTokenType =
                            if (tokenType == null) "" else tokenType
                        // The stored expiry is compared with System.currentTimeMillis above, so it
                        // is in epoch milliseconds, the unit that Date expects.
                        val expDate = Date(expiresAt)
                        val credentials =
                            Credentials(
                                safeIdToken,
                                safeAccessToken,
                                safeTokenType,
                                refreshToken,
                                expDate,
                                scope
                            )
                        callback.onSuccess(credentials)
                    }
                }
            }

            11 -> {
                val self = target as JobInfoSchedulerService
                val jobParameters = argument as JobParameters
                // false is the wantsReschedule flag of JobService.jobFinished, so the system does
                // not reschedule this job.
                self.jobFinished(jobParameters, false)
            }

            12 -> {
                val monitor = target as DatadogRumMonitor
                val event = argument as RumRawEvent
                // The raw event is handled while the lock on monitor.g is held; postDelayed is
                // called only after that lock is released.
                synchronized(monitor.g) {
                    monitor.x(event)
                }
                monitor.c.postDelayed(
                    monitor.h,
                    DatadogRumMonitor.k
                )
                return
            }

            13 -> {
                val monitor = target as DatadogRumMonitor
                val action = argument as ViewIdCallback
                var initiatingViewId: String? = null
                val rumContext: com.datadog.android.rum.internal.domain.scope.b_2? = monitor.g
                if (rumContext != null) {
                    // Only the first active view in the list is considered; any later active views
                    // are ignored.
                    val initiatingTrackedView = rumContext.m
                        .firstOrNull { view -> (view as TrackedView).isActive() } as TrackedView?
                    if (initiatingTrackedView != null) {
                        val initiatingViewRumContext = initiatingTrackedView.rumContext()
                        if (initiatingViewRumContext != null) {
                            val viewId = initiatingViewRumContext.viewId
                            // A view id is kept only when that view's context is tracked and its
                            // id differs from RumContext.NULL_ID. Every other path leaves it null.
                            if (initiatingViewRumContext.trackingState != TrackingState.NOT_TRACKED && viewId != RumContext.NULL_ID) {
                                initiatingViewId = viewId
                            }
                        }
                    }
                }
                // The callback is invoked once per run, with null when no usable view was found.
                action.invoke(initiatingViewId)
            }

            14 -> {
                val self = target as CaseWrapper
                // The owner must be an AuthenticationActivity; the exception is passed to it
                // unchanged.
                val ex = argument as AuthException
                (self.owner as AuthenticationActivity).a(ex)
            }

            15 -> {
                val self = target as CaseHolder
                val data = argument
                val writer = self.first as BatchWriter
                // Serialization happens before the writer lock is taken, so only the size check
                // and the file write are serialized between threads. A null result writes nothing.
                val serialized = SerializationHelper.serializeToBytes(
                    writer.serializer as Serializer,
                    data,
                    writer.logger as InternalLogger
                )
                if (serialized != null) {
                    synchronized(writer) {
                        val size = serialized.size
                        // Payloads larger than 524288 bytes are not written; instead a
                        // BatchSizeMessage is logged at error level to both the user and telemetry
                        // targets. A payload of exactly 524288 bytes still passes.
                        if (size > 524288L) {
                            LogHelper.logToTargets(
                                writer.logger as InternalLogger,
                                Level.ERROR,
                                listOf(
                                    LogTarget.USER,
                                    LogTarget.TELEMETRY
                                ),
                                BatchSizeMessage(size, writer, 4),
                                null,
                                56
                            )
                        } else {
                            val file = (writer.fileOrchestrator as FileOrchestrator).writableFile()
                            // When the orchestrator returns no writable file, the data is dropped
                            // without logging.
                            if (file != null) {
                                (writer.fileWriter as BatchFileWriter).write(file, serialized, false)
                            }
                        }
                    }
                }
            }

            16 -> {
                val config = target as MetricDispatcher
                val state = argument as PendingMetric
                config.dispatch(state.metric, state.state)
                return
            }

            17 -> {
                val self = target as androidx.lifecycle.j_2
                val command = argument as Runnable
                // The command is added at the end of the deque before self.a() is called, so the
                // deque already holds it when that call runs.
                val accepted = (self.d as ArrayDeque<Runnable>)
                    .offer(command)
                if (!accepted) throw IllegalStateException("cannot enqueue any more runnables")
                self.a()
                return
            }

            18 -> {
                val self = target as WorkProcessor
                val signal = argument as WorkId
                // Every listener is called with the WorkId and false while self.lock is held. The
                // listeners therefore run inside the lock, in list order.
                synchronized(self.lock) {
                    val listeners = self.listeners as ArrayList<ExecutionListener>
                    listeners.forEach { dispatcher ->
                        dispatcher.onExecuted(signal, false)
                    }
                }
            }

            19 -> {
                val self = target as ActivityHandler
                val payload = argument as AdjustThirdPartySharing
                ActivityHandler.U(payload, self)
                return
            }

            20 -> {
                val self = target as ActivityHandler
                val cfg = argument as AdjustConfig
                ActivityHandler.g(self, cfg)
                return
            }

            21 -> {
                val self = target as AuthRequest
                val callback = argument as Callback
                val requester = self.threadSwitcher as com.auth0.android.request.internal.a_2
                try {
                    // execute runs on the current thread, and only its outcome moves to the
                    // main-thread executor. A response is wrapped in a new dispatcher with id 22
                    // and an ApiException in one with id 23. Other exception types are not caught,
                    // escape run and never reach the callback.
                    val response = self.execute()
                    val onSuccess = RunnableDispatcher(22, callback, response)
                    (requester.a as MainThreadExecutor).post(onSuccess)
                } catch (apiError: ApiException) {
                    val onFailure = RunnableDispatcher(23, callback, apiError)
                    (requester.a as MainThreadExecutor).post(onFailure)
                }
            }

            22 -> {
                val self = target as Callback
                val response = argument
                // Branches 22 and 23 are the tasks posted by branch 21. They only call the
                // callback, on whichever thread runs them.
                self.onSuccess(response)
                return
            }

            23 -> {
                val self = target as Callback
                val error = argument as ApiException
                self.onFailure(error)
                return
            }

            24 -> {
                val self = target as com.google.firebase.messaging.n_2
                val callback = argument as ResultSource
                // Any Exception from self.a() is put into the result source, so whoever waits on
                // it sees the failure instead of the executing thread.
                try {
                    val result = self.a()
                    callback.setResult(result)
                } catch (ex: Exception) {
                    callback.setException(ex)
                }
            }

            25 -> {
                val targetObj = target as com.launchdarkly.sdk.android.M_2
                val retryAction = argument as com.launchdarkly.sdk.android.r_2
                // While targetObj.e is positive, it is decreased by one and t_2.b is called again
                // with the same retryAction and fields. For example, starting from 2, two runs
                // make the call and the third takes the cancel path.
                if (targetObj.e > 0) {
                    targetObj.e -= 1L
                    com.launchdarkly.sdk.android.t_2.b(
                        targetObj.f,
                        targetObj.a,
                        targetObj.b,
                        retryAction,
                        targetObj.h
                    )
                } else {
                    val future: Future<*>? =
                        targetObj.i.getAndSet(null)
                    if (future != null) {
                        future.cancel(true)
                        return
                    }
                    return
                }
            }

            26 -> {
                val service = target as P_2
                val listener = argument as CompletionCallback?
                Process.setThreadPriority(10)

                // The close and the field resets happen together under the service's own lock, so
                // other code synchronized on the service sees either the old state or the fully
                // stopped one. The safe call skips close when a is already null.
                synchronized(service) {
                    (service.a)?.close()
                    service.h = false
                    service.a = (null)
                    service.l.c("Stopped.")
                }
                // The listener may be null, and it is notified only after the lock is released.
                listener?.onSuccess(null)
            }

            27 -> {
                val owner = target as BackHandlingActivity
                val callback = argument as BackDispatcher
                BackHandlingActivity.`_access$addObserverForBackInvoker`(
                    owner,
                    callback
                )
                return
            }

            28 -> {
                val self = target as StopWorkTask
                val request = argument as WorkToken
                (self.launcher as CaseLauncher).stop(request, 3)
            }

            else -> {
                val self = target as DeferredProvider
                val provider = argument as Provider
                // The provider can be set only once. If delegate is no longer
                // DeferredProvider.EMPTY, the call throws before anything changes.
                if (self.delegate !== DeferredProvider.EMPTY) throw IllegalStateException("provide() can be called only once.")

                val pending: DeferredHandler?
                synchronized(self) {
                    pending = self.handler
                    self.handler = (null)
                    self.delegate = provider
                }

                // The pending handler runs outside the lock, so other threads can use self while
                // it runs.
                pending!!.handle(provider)
            }
        }
    }
}
