package app.config.remote

import activityresult.IntentSenderRequest
import activityresult.ResultLauncher
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import android.text.Editable
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import apierrors.ApiError
import apierrors.ResolvableError
import appconfig.MinimumVersions
import brazepush.BrazePushTokenHandler
import com.adjust.sdk.Adjust
import com.braze.Braze
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.ObserveQuery
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.valranor.android.App
import componentregistry.Component
import componentregistry.ComponentFactory
import components.ComponentContainer
import drops.DropReason
import eventstore.DatabaseFunction
import eventstore.EventMetadata
import eventstore.PersistedEvent
import eventstore.SQLiteEventStore
import foreground.ForegroundRunnable
import futures.Completer
import futures.Resolver
import headers.HeaderSetter
import inappupdate.InAppUpdateHandler
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mainscreen.MinimumVersionListener
import okhttp3.Request
import paymentinput.InputComponent
import paymentinput.TextInputView
import platforminfo.LibraryVersion
import priority.Priority
import provider.Provider
import provider.ProviderConsumer
import push.PushTokenHandler
import remoteconfig.ConfigServerException
import remoteconfig.ThrottledException
import remoteconfiginternal.ConfigCache
import remoteconfiginternal.ConfigContainer
import remoteconfiginternal.ConfigFetchHandler
import remoteconfiginternal.ConfigMetadata
import remoteconfiginternal.RealtimeClient
import remoteconfigrepo.AppConfigRepository
import rxfunctions.ValueFunction
import synchronization.CriticalSection
import taskutil.TaskResults
import tasks.CompletableTask
import tasks.Continuation
import tasks.OnCompleteListener
import tasks.SuccessContinuation
import tasks.Task
import textinput.InputListener
import textinput.TextListener
import tracing.TracingHeaderType
import transport.TransportContext
import updatestate.UpdateUnavailable
import updatestate.UpdateViewModel
import upload.Uploader
import versioninfo.VersionExtractor
import viewinsets.InsetsListener
import viewinsets.WindowInsetsSnapshot
import workcancel.CancellationListener
import workcancel.DirectExecutor
import workforeground.ForegroundInfo
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

// Shared callback implementation: kind selects the behaviour, first and second hold the captured values.
class DispatchingCallback(
  val kind: Int,
  val first: Any?,
  val second: Any?,
) : Any(), HeaderSetter, OnCompleteListener<Any?>, InsetsListener, CriticalSection, DatabaseFunction,
    ComponentFactory, Resolver, SuccessContinuation<Any?, Any?>, Continuation<Any?, Any?>, ValueFunction,
    TextListener, ProviderConsumer, InputListener {

    /**
     * Secondary constructor fixes kind to 10, so attachCompleter takes its else branch and runs
     * block on executor.
     */
    constructor(executor: Executor, block: Function0<*>) : this(10, executor, block)

    /**
     * Caches the container as an already completed task under the cache lock, so later readers see
     * it without refetching; the incoming value is ignored.
     */
    override fun then(value: Any?): Task<Any?> {
        val cache = first as ConfigCache
        val container = second as ConfigContainer
        synchronized(cache) {
            cache.cachedTask = TaskResults.completed(container)
        }
        return TaskResults.completed(container)
    }

    override fun then(task: Task<Any?>): Any? = when (kind) {
        12 -> {
            val fetchHandler = first as ConfigFetchHandler
            val fetchTime = second as Date
            if (task.isSuccessful) {
                val metadata = fetchHandler.metadata
                // Success writes status -1 together with the fetch time, so the time only moves
                // forward when a fetch succeeds.
                synchronized(metadata.lock) {
                    metadata.preferences.edit().putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                }
            } else {
                val exception = task.exception
                // A failed task with no exception leaves the stored status unchanged.
                if (exception != null) {
                    // Throttling is recorded as status 2 and any other failure as 1; neither
                    // touches last_fetch_time_in_millis.
                    if (exception is ThrottledException) {
                        val metadata = fetchHandler.metadata
                        synchronized(metadata.lock) {
                            metadata.preferences.edit().putInt("last_fetch_status", 2).apply()
                        }
                    } else {
                        val metadata = fetchHandler.metadata
                        synchronized(metadata.lock) {
                            metadata.preferences.edit().putInt("last_fetch_status", 1).apply()
                        }
                    }
                }
            }
            // The original task is returned unchanged, so callers further down still see the
            // failure.
            task
        }

        // Zero is passed as the minimum fetch interval here.
        13 -> (first as ConfigFetchHandler).fetch(task, 0L, second as HashMap<String, String>)

        14 -> openRealtimeConnection(task)

        else -> {
            val requestTracker = first as com.google.firebase.messaging.s
            val key = second as String
            // Removal happens under the tracker's own lock before the task is handed back.
            synchronized(requestTracker) {
                requestTracker.b.remove(key)
                task
            }
        }
    }

    private fun openRealtimeConnection(task: Task<Any?>): Any? {
        val client = first as RealtimeClient
        val connectionTask = second as CompletableTask
        var inputStream: InputStream? = null
        var errorStream: InputStream? = null
        var responseCode: Int? = null
        try {
            if (!connectionTask.isSuccessful) {
                // Wrapping in IOException sends a failed connection task through the same catch
                // and retry path as a broken stream.
                throw IOException(connectionTask.exception)
            }
            client.connection = connectionTask.result as HttpURLConnection
            inputStream = client.connection.inputStream
            errorStream = client.connection.errorStream
            responseCode = client.connection.responseCode
            // Only a 200 resets retries to 8 and clears backoff; listen() then reads the stream
            // until it ends or throws.
            if (responseCode == 200) {
                synchronized(client) {
                    client.retriesRemaining = 8
                }
                client.backoffMetadata.setBackoff(0, ConfigMetadata.NO_BACKOFF)
                client.streamListener = client.createStreamListener(client.connection)
                client.streamListener.listen()
            }
        } catch (e: IOException) {
            // When stopped, the retry count is restored instead of logging, since no reconnect
            // will follow.
            if (client.isStopped) {
                synchronized(client) {
                    client.retriesRemaining = 8
                }
            } else {
                Log.d(
                    "FirebaseRemoteConfig",
                    "Exception connecting to real-time RC backend. Retrying the connection...",
                    e
                )
            }
        } finally {
            // Runs on every exit, so the connecting flag is cleared before any retry decision.
            client.closeStreams(inputStream, errorStream)
            synchronized(client) {
                client.connecting = false
            }
            var retry = true
            // A null responseCode means the connection failed before a status came back, and that
            // still counts as retryable.
            if (client.isStopped || responseCode != null && !RealtimeClient.isRetryableStatus(responseCode)) {
                retry = false
            }
            if (retry) {
                client.updateBackoff(Date(System.currentTimeMillis()))
            }
            // Reached only when retry is false, and that needs stopped or a known non-retryable
            // status.
            if (!retry && responseCode!! != 200) {
                val defaultMessage = String.format(
                    "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                    responseCode
                )
                // Only a 403 reads the server's own error text; other statuses use the fixed
                // message.
                val message = if (responseCode == 403) {
                    RealtimeClient.parseErrorMessage(client.connection.errorStream)
                } else {
                    defaultMessage
                }
                ConfigServerException(responseCode, message, 0)
                client.notifyError()
            } else {
                client.retryConnection()
            }
        }
        // Cleared after the finally block, so the next attempt starts with no stale connection or
        // listener.
        client.connection = null
        client.streamListener = null
        return TaskResults.completed(null)
    }

    override fun attachCompleter(completer: Completer): Any? = when (kind) {
        9 -> {
            val executor = first as Executor
            val foregroundInfo = second as ForegroundInfo
            // The flag is set by the cancellation listener when the future is cancelled, and the
            // runnable sees the same flag.
            val cancelled = AtomicBoolean(false)
            val cancellationListener = CancellationListener(cancelled, 0)
            val directExecutor = DirectExecutor.INSTANCE
            val future = completer.future
            // DirectExecutor runs the listener on the thread that completes the future, with no
            // extra hop.
            future?.addListener(cancellationListener, directExecutor)
            // The returned string is only the completer's debug label.
            executor.execute(ForegroundRunnable(cancelled, 13, completer, foregroundInfo))
            "setForegroundAsync"
        }

        else -> {
            val executor = first as Executor
            val block = second as Function0<*>
            val cancelled = AtomicBoolean(false)
            val cancellationListener = CancellationListener(cancelled, 1)
            val directExecutor = DirectExecutor.INSTANCE
            val future = completer.future
            future?.addListener(cancellationListener, directExecutor)
            executor.execute(ForegroundRunnable(cancelled, completer, block))
            Unit
        }
    }

    override fun apply(value: Any?): Any? = when (kind) {
        7 -> {
            val store = first as SQLiteEventStore
            val transportContext = second as TransportContext
            val database = value as SQLiteDatabase
            val config = store.config
            // Loads up to loadBatchSize events of the context's own priority first, then fills the
            // rest from the other priorities.
            val events = store.loadEvents(database, transportContext, config.loadBatchSize)
            for (otherPriority in Priority.values()) {
                if (otherPriority != transportContext.priority) {
                    // Example: batch size 200 with 150 already loaded leaves room for 50 from the
                    // next priority.
                    val remaining = config.loadBatchSize - events.size
                    if (remaining <= 0) {
                        break
                    }
                    events.addAll(store.loadEvents(database, transportContext.withPriority(otherPriority), remaining))
                }
            }
            val metadataByEventId = HashMap<Long, MutableSet<EventMetadata>>()
            // Ids are joined into one IN list, e.g. "event_id IN (3,7,9)".
            val selection = StringBuilder("event_id IN (")
            for (i in 0 until events.size) {
                selection.append(events[i].id)
                if (i < events.size - 1) {
                    selection.append(',')
                }
            }
            selection.append(')')
            val cursor = database.query(
                "event_metadata", arrayOf("event_id", "name", "value"),
                selection.toString(), null, null, null, null
            )
            try {
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(0)
                    // Groups metadata rows by event id; a duplicate name/value pair for the same
                    // event collapses in the set.
                    var metadataSet = metadataByEventId[eventId]
                    if (metadataSet == null) {
                        metadataSet = HashSet()
                        metadataByEventId[eventId] = metadataSet
                    }
                    metadataSet.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
                }
            } finally {
                cursor.close()
            }
            val iterator = events.listIterator()
            while (iterator.hasNext()) {
                val persistedEvent = iterator.next()
                val eventId = persistedEvent.id
                // Events with no metadata rows are kept exactly as loaded.
                if (!metadataByEventId.containsKey(eventId)) {
                    continue
                }
                val builder = persistedEvent.event.toBuilder()
                for (metadata in metadataByEventId[eventId]!!) {
                    builder.addMetadata(metadata.name, metadata.value)
                }
                // Replaced in place through the iterator, so list order and size stay the same.
                iterator.set(PersistedEvent(eventId, persistedEvent.transportContext, builder.build()))
            }
            events
        }

        else -> ObserveQuery.a(first as ObserveQuery<*>, second as String, value as CDAArray)
    }

    override fun setHeader(key: String, value: String) {
        val requestBuilder = first as Request.Builder
        val headerTypes = second as Set<*>
        // Any existing header with this key is dropped first, so a tracing header whose type is
        // not enabled ends up absent rather than stale.
        requestBuilder.removeHeader(key)
        // Known tracing headers are only written when their propagation style is in headerTypes;
        // any other key is always set.
        when (key) {
            "x-datadog-trace-id", "x-datadog-parent-id", "x-datadog-sampling-priority", "x-datadog-origin", "x-datadog-tags" ->
                if (headerTypes.contains(TracingHeaderType.DATADOG)) {
                    requestBuilder.addHeader(key, value)
                }

            "X-B3-TraceId", "X-B3-SpanId", "X-B3-Sampled" ->
                if (headerTypes.contains(TracingHeaderType.B3MULTI)) {
                    requestBuilder.addHeader(key, value)
                }

            "b3" -> if (headerTypes.contains(TracingHeaderType.B3)) {
                requestBuilder.addHeader(key, value)
            }

            "traceparent", "tracestate" ->
                if (headerTypes.contains(TracingHeaderType.TRACECONTEXT)) {
                    requestBuilder.addHeader(key, value)
                }

            else -> {
                requestBuilder.addHeader(key, value)
            }
        }
    }

    override fun create(container: ComponentContainer): Any? = when (kind) {
        8 -> {
            val name = first as String
            val extractor = second as VersionExtractor
            val context = container.get(Context::class.java)
            // Selects which version string to report; the fallback branch reports the installer
            // package.
            val version: String = when (extractor.kind) {
                21 -> {
                    val applicationInfo = context.applicationInfo
                    // A null applicationInfo gives an empty version rather than an exception.
                    if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                }

                22 -> {
                    val applicationInfo = context.applicationInfo
                    if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
                }

                // Features are checked in order and the first match wins; a device with none
                // reports an empty string.
                23 -> if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                    "tv"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                    "watch"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                    "auto"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                    "embedded"
                } else {
                    ""
                }

                else -> {
                    val installerPackageName =
                        context.packageManager.getInstallerPackageName(context.packageName)
                    // A null installer, as with sideloaded installs, gives an empty string.
                    if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                }
            }
            LibraryVersion(name, version)
        }

        else -> {
            val sectionName = first as String
            val component = second as Component
            try {
                // endSection in finally keeps begin and end paired even when the factory throws.
                Trace.beginSection(sectionName)
                component.factory.create(container)
            } finally {
                Trace.endSection()
            }
        }
    }

    override fun setProvider(provider: Provider?) {
        val firstConsumer = first as ProviderConsumer
        val secondConsumer = second as ProviderConsumer
        // Both consumers get the same provider, first then second; null is passed through as is.
        firstConsumer.setProvider(provider)
        secondConsumer.setProvider(provider)
    }

    override fun execute(): Any? = when (kind) {
        5 -> {
            val uploader = first as Uploader
            val eventIds = second as Iterable<Long>
            val store = uploader.store as SQLiteEventStore
            // An empty id list skips the delete, since "IN ()" would not be valid SQL.
            if (eventIds.iterator().hasNext()) {
                val statement = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(eventIds)
                store.getDb().compileStatement(statement).execute()
            }
            null
        }

        else -> {
            val uploader = first as Uploader
            // Each map entry adds its count as dropped events for that key, all with the same drop
            // reason.
            for (entry in (second as HashMap<String, Int>).entries) {
                (uploader.healthStore as SQLiteEventStore).recordDroppedEvent(
                    entry.value.toLong(), DropReason.INVALID_PAYLOD, entry.key
                )
            }
            null
        }
    }

    override fun onTextChanged(editable: Editable) {
        val inputView = first as TextInputView
        val inputLayout = second as TextInputLayout
        val inputData = inputView.inputData
        val rawValue = inputView.editText?.getRawValue()
        // A missing edit text clears the stored value to an empty string instead of leaving the
        // old value.
        inputData.value = rawValue ?: ""
        (inputView.getComponent() as InputComponent).inputDataChanged(inputView.inputData)
        // Any error shown on the layout is cleared as soon as the text changes.
        inputLayout.setError(null)
    }

    override fun onApplyInsets(insets: WindowInsetsSnapshot, view: View): WindowInsetsSnapshot =
        DefaultInAppMessageViewWrapper.m(
            first as DefaultInAppMessageViewWrapper,
            second as View,
            view,
            insets
        )

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            1 -> {
                val updateHandler = first as InAppUpdateHandler
                val launcher = second as ResultLauncher
                if (task.isSuccessful) {
                    updateHandler.onUpdateFlowFinished()
                } else {
                    val exception = task.exception
                    // A resolvable failure launches the system resolution flow, and the update
                    // stays in progress.
                    if (exception is ResolvableError) {
                        val intentSender = exception.status.resolution.intentSender
                        launcher.launch(IntentSenderRequest(intentSender, null, 0, 0))
                    } else if (exception is ApiError) {
                        updateHandler.onUpdateFlowFinished()
                        updateHandler.setInProgress(false)
                    } else {
                        updateHandler.onUpdateFlowFinished()
                        updateHandler.setInProgress(false)
                    }
                }
            }

            2 -> {
                val app = first as App
                val pushTokenHandler = second as PushTokenHandler
                if (task.isSuccessful) {
                    // Failed token tasks are ignored, so neither SDK is updated.
                    val token = task.result as String?
                    Adjust.setPushToken(token, app)
                    // A successful task with a null token throws here, after Adjust has already
                    // received it.
                    val pushToken: String = token!!
                    Braze.getInstance((pushTokenHandler as BrazePushTokenHandler).context)
                        .setRegisteredPushToken(pushToken)
                }
            }

            16 -> (first as com.google.firebase.messaging.f_2).a(second as Intent?)

            22 -> {
                val repository = first as AppConfigRepository
                val listener = second as MinimumVersionListener
                val remoteConfig = repository.remoteConfig
                val minimumVersions = MinimumVersions(
                    remoteConfig.getString("android_minimum_supported_version"),
                    remoteConfig.getString("android_minimum_supported_version_uk"),
                    remoteConfig.getString("android_minimum_supported_version_us"),
                    remoteConfig.getString("android_minimum_supported_version_fr")
                )
                // Stored before the check runs, so the state holds the latest values even if the
                // activity is gone.
                repository.versionStore.state.minimumVersions = minimumVersions
                val activity = listener.activity
                // Tied to the activity lifecycle, so the check is cancelled when the activity is
                // destroyed.
                activity.lifecycleScope.launch {
                    activity.checkMinimumVersion(minimumVersions)
                }
            }

            else -> {
                val launcher = first as ResultLauncher
                val state = (second as UpdateViewModel).mutableState
                // Success leaves the state unchanged; every other failure but a resolvable one
                // becomes UpdateUnavailable.
                if (!task.isSuccessful) {
                    val exception = task.exception
                    if (exception is ResolvableError) {
                        val intentSender = exception.status.resolution.intentSender
                        launcher.launch(IntentSenderRequest(intentSender, null, 0, 0))
                    } else if (exception is ApiError) {
                        state.update { UpdateUnavailable }
                    } else {
                        state.update { UpdateUnavailable }
                    }
                }
            }
        }
    }
}
