/*
 * Implements many single-method callback interfaces in one class. Each instance wraps a target
 * object and a kind number, and each interface method casts target to the type it expects and acts
 * on it. Methods with more than one behaviour branch on kind and use their else branch for
 * unlisted kinds; the others ignore kind. The work covered includes posting gzip-compressed JSON
 * telemetry over HttpURLConnection, maintaining a SQLite event store inside transactions, creating
 * instances by reflection, moving checkout state from a payment result, and forwarding task and
 * value callbacks. A target whose runtime type does not match the branch taken fails with
 * ClassCastException.
 */
package app.transport

import app.accessibility.TouchExplorationListener
import app.activity.ActivityResultHandler
import app.callbacks2.Mapper
import app.cct.CctBackend
import app.channels.ResultCallbackHolder
import app.checkout.CheckoutCancelled
import app.checkout.CheckoutCompleted
import app.checkout.CheckoutConflict
import app.checkout.CheckoutFailed
import app.checkout.CheckoutState
import app.checkout.PaymentResultCode
import app.components.ComponentProvider
import app.context.TransportContext
import app.coroutines.DeferredValue
import app.coroutines.JobHandle
import app.credentials.CredentialCallback
import app.cursor.CursorCallback
import app.dropin.DropInLauncher
import app.encoders.EncodingException
import app.factory.InstanceFactory
import app.framework.FrameworkOpenHelper
import app.futures.FutureCompleter
import app.futures.FutureResolver
import app.json.JsonEncoderConfig
import app.json.JsonValueWriter
import app.lambdas.CompletionLambda
import app.lambdas.TransactionLambda
import app.listeners.ListenerBinding
import app.mapping.PaymentMappers
import app.metrics.ClientMetrics
import app.metrics.DropReason
import app.payment.PaymentViewModel
import app.persistence.SqliteEventStore
import app.reflect.ReflectionHelpers
import app.request.HttpRequest
import app.response.HttpResponse
import app.results.CancelledResult
import app.common.CommonUtils
import app.results.DropInResult
import app.results.FinishedResult
import app.retry.RetryableFunction
import app.scheduling.Uploader
import app.scheduling.WorkInitializer
import app.sources.TaskSource
import app.sqlite.OpenHelper
import app.sqlite.OpenHelperCallback
import app.sqlite.OpenHelperConfiguration
import app.sqlite.OpenHelperFactory
import app.support.SupportUtils
import app.sync.GuardedSection
import app.tasks.CompletionListener
import app.tasks.IntentConsumer
import app.tasks.SuccessListener
import app.callbacks2.Task
import app.telemetry.LogRequest
import app.telemetry.TelemetryRetriever
import app.tracing.HeaderSetter
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import com.braze.BrazeUser
import com.braze.events.IValueCallback
import com.braze.models.cards.ICardListener
import com.braze.ui.UserJavascriptInterfaceBase
import com.contentful.java.cda.CDAEntry
import com.contentful.java.cda.CDAResource
import com.contentful.java.cda.ObserveQuery
import com.contentful.java.cda.TransformQuery
import com.google.android.gms.internal.measurement.E1_2
import com.google.firebase.messaging.E_2
import com.google.firebase.messaging.G_2
import com.google.firebase.messaging.t_2
import com.google.gson.internal.n_2
import com.google.gson.internal.v_2
import com.google.gson.j_2
import com.valranor.android.shared.api.domain.payment.data.model.PaymentResponse
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import okhttp3.Request
import kotlin.jvm.functions.Function1

/**
 * Shared callback implementation; [kind] selects which behaviour runs for [target].
 */
class ActivityResultCallbackAdapter(
    val target: Any?,
    val kind: Int,
) : FutureResolver, InstanceFactory, IValueCallback<Any?>, HeaderSetter, ICardListener, IntentConsumer, ActivityResultHandler, GuardedSection, CompletionListener, OpenHelperFactory, SuccessListener, Mapper, n_2, RetryableFunction, TouchExplorationListener {
    /**
     * These kind values select a branch in onSuccess, onComplete, g, execute and apply. Any kind
     * not matched in one of those methods takes that method's else branch.
     */
    companion object {
        private const val KIND_BRAZE_USER = 2
        private const val KIND_CREDENTIAL_CALLBACK_FIRST = 8
        private const val KIND_CREDENTIAL_CALLBACK_SECOND = 9
        private const val KIND_CREDENTIAL_CALLBACK_THIRD = 10
        private const val KIND_LOAD_CLIENT_METRICS = 13
        private const val KIND_CLEAN_UP_OLD_EVENTS = 14
        private const val KIND_RESET_CLIENT_METRICS = 15
        private const val KIND_CHANNEL_RESULT = 17
        private const val KIND_OBSERVE_QUERY = 20
        private const val KIND_HANDLE_INTENT = 22
        private const val KIND_COMPLETE_SOURCE = 23
        private const val KIND_NO_ARGS_CONSTRUCTOR = 25
    }

    /**
     * Ignores the incoming result and builds the returned Task from the wrapped TaskSource.
     */
    override fun then(result: Any?): Task {
        val source = target as TaskSource
        return SupportUtils.taskFrom(source)
    }

    /**
     * This runs only when a dropdown view exists and SupportUtils reports it is not editable.
     * Touch exploration turned on hides the end icon from accessibility services, and turned off
     * exposes it again. Otherwise the icon's setting is left as it was.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val binding = target as ListenerBinding
        val dropdown = binding.autoCompleteTextView
        if (dropdown != null && !SupportUtils.isEditable(dropdown)) {
            binding.endIconView.importantForAccessibility = if (enabled) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(value: Any?) {
        // Kind 2 hands the value, cast to BrazeUser, to the stored function. Kinds 8, 9 and 10,
        // and every other kind, pass the value unchanged to the CredentialCallback.
        when (kind) {
            KIND_BRAZE_USER -> UserJavascriptInterfaceBase.Companion.a(target as Function1<BrazeUser, Unit>, value as BrazeUser)
            KIND_CREDENTIAL_CALLBACK_FIRST -> (target as CredentialCallback).invoke(value)
            KIND_CREDENTIAL_CALLBACK_SECOND -> (target as CredentialCallback).invoke(value)
            KIND_CREDENTIAL_CALLBACK_THIRD -> (target as CredentialCallback).invoke(value)
            else -> (target as CredentialCallback).invoke(value)
        }
    }

    override fun onComplete(task: Task?) {
        // Kinds other than 17, 22 and 23 cancel the wrapped ScheduledFuture with false, so a run
        // already in progress is not interrupted.
        when (kind) {
            KIND_CHANNEL_RESULT -> {
                when {
                    // A null task throws at the !!. An unsuccessful task delivers null instead of
                    // its result, so the holder gets one deliver call either way.
                    task!!.isSuccessful() -> (target as ResultCallbackHolder).deliver(task.getResult())
                    else -> (target as ResultCallbackHolder).deliver(null)
                }

                return
            }
            KIND_HANDLE_INTENT -> E_2.b(target as Intent)
            KIND_COMPLETE_SOURCE -> (target as G_2).b.d(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * Kind 25 calls a no-argument constructor. Any other kind treats target as a Class and creates
     * it through the call below, wrapping any failure in a message that names the type.
     */
    override fun g(): Any? = when (kind) {
        KIND_NO_ARGS_CONSTRUCTOR -> {
            val ctor = target as Constructor<*>
            try {
                ctor.newInstance()
            } catch (e: InstantiationException) {
                throw RuntimeException("Failed to invoke constructor '${ReflectionHelpers.constructorToString(ctor)}' with no args", e)
            } catch (e: InvocationTargetException) {
                // The constructor's own exception is taken out of the InvocationTargetException,
                // so it becomes the cause rather than the reflection wrapper.
                throw RuntimeException("Failed to invoke constructor '${ReflectionHelpers.constructorToString(ctor)}' with no args", e.cause)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
            }

        }
        else -> {
            val type = target as Class<*>
            try {
                v_2.a.a(type)
            } catch (e: Exception) {
                throw RuntimeException(CommonUtils.surroundClassName(type, "Unable to create instance of ", ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."), e)
            }

        }
    }

    /**
     * Posts the request body as gzip-compressed JSON and turns the outcome into an HttpResponse.
     * Connection failures give 500, and encoding or other write failures give 400. Redirects carry
     * their Location URL, other non-200 codes pass through unchanged, and a 200 body is parsed for
     * the next wait time in milliseconds.
     */
    @Throws(IOException::class)
    override fun performRequest(request: HttpRequest?): HttpResponse {
        val backend = target as CctBackend
        val url = request!!.url as URL
        val tag = "CctTransportBackend"
        if (Log.isLoggable("TRuntime.$tag", Log.INFO)) {
            Log.i("TRuntime.$tag", String.format("Making request to: %s", url))
        }

        val connection = url.openConnection() as HttpURLConnection
        // 30000 ms gives a 30-second connect timeout, while the read timeout comes from the
        // backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically, so 301, 302 and 307 come back to the caller
        // along with their target URL.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when the request carries a key.
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        var jsonException: Exception? = null
        var connException: IOException? = null
        // The whole body must be written before responseCode is read, because reading the code
        // ends the output phase of the connection.
        try {
            connection.outputStream.use { writer ->
                GZIPOutputStream(writer).use { gzipOutputStream ->
                    val encoder = backend.dataEncoder
                    val requestBody = request.requestBody as LogRequest
                    val bufferedWriter = BufferedWriter(OutputStreamWriter(gzipOutputStream))
                    val config = encoder.config as JsonEncoderConfig
                    val valueWriter = JsonValueWriter(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues)
                    valueWriter.add(requestBody)
                    valueWriter.finish()
                    // The JSON writer is flushed explicitly because the use blocks close only the
                    // gzip and connection streams. Characters still buffered in the BufferedWriter
                    // would otherwise be lost.
                    valueWriter.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are caught before their superclass
            // IOException, so they reach the 500 branch and not the 400 one.
            connException = e
        } catch (e: UnknownHostException) {
            connException = e
        } catch (e: EncodingException) {
            jsonException = e
        } catch (e: IOException) {
            jsonException = e
        }

        if (connException != null) {
            E1_2.m("CctTransportBackend", "Couldn't open connection, returning with 500", connException)
            return HttpResponse(500, null, 0L)
        }

        if (jsonException != null) {
            E1_2.m("CctTransportBackend", "Couldn't encode request, returning with 400", jsonException)
            return HttpResponse(400, null, 0L)
        }

        val responseCode = connection.responseCode
        if (Log.isLoggable("TRuntime.$tag", Log.INFO)) {
            Log.i("TRuntime.$tag", String.format("Status Code: %d", responseCode))
        }

        E1_2.l("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        E1_2.l("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val redirectUrl = connection.getHeaderField("Location")
            return HttpResponse(responseCode, URL(redirectUrl), 0L)
        }

        if (responseCode != 200) {
            return HttpResponse(responseCode, null, 0L)
        }

        val input = connection.inputStream
        return input.use {
            // The body is gunzipped only when the response Content-Encoding is exactly gzip;
            // otherwise it is read as it arrives.
            val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
    GZIPInputStream(input)
} else {
    input
}
            stream.use {
                // Only nextRequestWaitMillis is kept from the parsed body. It becomes the third
                // field of the response, which is 0 on every other return path.
                val responseToken = TelemetryRetriever.parse(BufferedReader(InputStreamReader(stream))).nextRequestWaitMillis
                HttpResponse(responseCode, null, responseToken)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? {
        // Kind 13 loads drop counts into metrics, 14 deletes events past the maximum age, 15
        // clears the drop counts, and any other kind reschedules work. Each database branch
        // commits only if setTransactionSuccessful is reached before endTransaction; otherwise the
        // change is rolled back.
        when (kind) {
            KIND_LOAD_CLIENT_METRICS -> {
                val store = target as SqliteEventStore
                val builder = t_2()
                // The builder fields are reset and passed, with the empty map and the store, to
                // the cursor callback that processes the log_event_dropped rows. The ClientMetrics
                // that tryWithCursor returns is the result.
                builder.b = null
                builder.c = ArrayList<Any?>()
                builder.d = null
                builder.a = ""
                val droppedByLogSource = HashMap<Any?, Any?>()
                val database = store.database()
                database.beginTransaction()
                val metrics = try {
                    val loaded = SqliteEventStore.tryWithCursor(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        CursorCallback(store, 4, droppedByLogSource, builder),
                    ) as ClientMetrics
                    // If tryWithCursor throws, this line is skipped and endTransaction rolls the
                    // transaction back.
                    database.setTransactionSuccessful()
                    loaded
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            KIND_CLEAN_UP_OLD_EVENTS -> {
                val store = target as SqliteEventStore
                // Example: a clock time of 1,000,000 ms and a maximum age of 600,000 ms give a
                // cutoff of 400,000. Events stamped before 400,000 are then counted and deleted.
                val cutoff = store.clock.getTime() - store.config.maxEventAgeMillis
                val database = store.database()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    // Old events are counted per transport_name and recorded as dropped with
                    // MESSAGE_TOO_OLD before the delete. Both steps use the same cutoff inside one
                    // transaction, so the recorded counts describe the rows removed.
                    val cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args)
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDroppedEvents(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The number of deleted rows is the value this branch returns.
                    val count = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    count
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            KIND_RESET_CLIENT_METRICS -> {
                val store = (target as Uploader).metricsStore as SqliteEventStore
                val database = store.database()
                database.beginTransaction()
                try {
                    // Clearing the drop counts and stamping last_metrics_upload_ms with the
                    // current clock time share one transaction, so neither change is kept without
                    // the other.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                val initializer = target as WorkInitializer
                // Each TransportContext that the store transaction returns is passed to the
                // scheduler with the arguments 1 and false.
                for (context in (initializer.store as SqliteEventStore).inTransaction(TransactionLambda(19)) as Iterable<TransportContext>) {
                    initializer.scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

    override fun create(configuration: OpenHelperConfiguration): OpenHelper {
        val context = target as Context
        val name = configuration.name as String?
        val callback = configuration.callback as OpenHelperCallback
        // Null and empty database names are rejected before any helper is built.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return FrameworkOpenHelper(context, name, callback, true, true)
    }

    /**
     * Returns the wrapped object, whatever container is passed in.
     */
    override fun getTarget(container: ComponentProvider?): Any? = target

    /**
     * Every key is removed from the builder first. Only the four trace keys listed are added back
     * with the new value, so any other key ends up absent. A null key, or a null value for a
     * listed key, throws at the !!.
     */
    override fun setTracingHeader(key: String?, value: String?) {
        val builder = target as Request.Builder
        builder.removeHeader(key!!)
        when (key) {
            "x-datadog-trace-id", "x-datadog-parent-id", "x-datadog-tags", "x-datadog-origin" -> builder.addHeader(key, value!!)
            else -> {
            }
        }
    }

    /**
     * Cancelled results set CheckoutCancelled. A finished result whose mapped code is Authorised,
     * Pending or Received sets CheckoutCompleted, and any other mapped code sets CheckoutFailed.
     * Result types other than cancelled and finished also set CheckoutFailed.
     */
    override fun handleResult(result: Any?) {
        val launcher = target as DropInLauncher
        val dropInResult = result as DropInResult
        val state = (launcher.viewModel as PaymentViewModel).state
        if (dropInResult is CancelledResult) {
            // Retry until the state accepts the new value.
            do {
                val current = state.value
            } while (!state.compareAndSet(current, CheckoutCancelled))
        } else {
            val failed: CheckoutState = CheckoutFailed
            if (dropInResult is FinishedResult) {
                try {
                    // The raw result string is parsed into a PaymentResponse. Any exception from
                    // the parse or from the code mapping goes to the catch below.
                    val response = j_2().d(PaymentResponse::class.java, dropInResult.result) as PaymentResponse
                    when (PaymentMappers.toResultCode(response.resultCode)) {
                        PaymentResultCode.Authorised, PaymentResultCode.Pending, PaymentResultCode.Received -> {
                            do {
                                val current = state.value
                            } while (!state.compareAndSet(current, CheckoutCompleted(response)))
                        }
                        else -> {
                            do {
                                val current = state.value
                            } while (!state.compareAndSet(current, failed))
                        }
                    }
                } catch (e: Exception) {
                    // Example: a raw result of "409" that fails to parse sets CheckoutConflict,
                    // while any other text that fails sets CheckoutFailed.
                    val next = if (dropInResult.result == "409") CheckoutConflict else failed
                    do {
                        val current = state.value
                    } while (!state.compareAndSet(current, next))
                }
            } else {
                do {
                    val current = state.value
                } while (!state.compareAndSet(current, failed))
            }
        }
    }

    /**
     * Kind 20 passes the input, cast to CDAResource, to ObserveQuery.b with the wrapped query. Any
     * other kind passes it, cast to CDAEntry, to TransformQuery.a.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        KIND_OBSERVE_QUERY -> ObserveQuery.b(target as ObserveQuery<*>, input as CDAResource)
        else -> TransformQuery.a(target as TransformQuery<*>, input as CDAEntry)
    }

    /**
     * Registers a completion lambda that holds the completer and the job, then returns a fixed
     * label string rather than any value from the job.
     */
    override fun aslistenablefuture(completer: FutureCompleter?): Any? {
        val job: JobHandle = target as DeferredValue
        job.onCompletion(CompletionLambda(12, completer, job))
        return "Deferred.asListenableFuture"
    }

}
