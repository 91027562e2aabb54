/*
 * Gathers many small, unrelated roles behind one class: each constructor stores a role number in
 * `kind` and two pieces of role state in `first` and `second`, and each method casts those fields
 * back to the types its role stored there. A method called on a holder built for a different role
 * throws at its first cast, so each method must be paired with the constructor that fills its
 * fields. The roles include building span JSON, a SQLite-backed entries queue (claim, fetch,
 * update state), success and failure callbacks for trigger URI registration, action mode
 * delegation, slot reuse limits for a lazy layout, a per-class serializer cache, cache key
 * hashing, settings caching and a cross-process file lock. Most roles keep their state for the
 * holder's lifetime; `getVolleyCacheDir` is the one method here that writes `first` after
 * construction.
 */
package R

import actionmode.ActionMode
import actionmode.ActionModeCallback
import app.bag4.SdkAdapter
import analytics.AnalyticsHolder
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsAnimation
import android.view.inputmethod.InputMethodManager
import app.util.MiscUtils
import appcompat.CompatCallback
import appcompat.CompatDelegate
import appcompat.FadeOutListener
import appcontext.ContextHolder
import callables.SettingsCallable
import callbacks.FontCallback
import checks.Preconditions
import collection.ObjectIntMap
import com.google.android.gms.internal.measurement.EventTask
import com.google.android.gms.internal.measurement.ParamsTask
import com.google.android.gms.internal.measurement.UserIdTask
import com.google.common.util.concurrent.FutureCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.util.KeyCache
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import constraints.AttributeConstraints
import constraints.DefaultConstraints
import constraints.EntryMessageLambda
import control.Controller
import control.ControllerBridge
import crashcore.CommonUtils
import crashlytics.CrashReporter
import crashtasks.CrashTask
import datasource.DataSource
import db.DatabaseHelper
import digest.DigestHolder
import entries.QueueEntry
import analytics.event.AnalyticsEvent
import files.FileConfig
import files.FileOrchestrator
import firebase.AppInstance
import fonts.CallbackExecutor
import fonts.FailureRunnable
import fonts.TypefaceResult
import graphics.EdgeInsets
import hex.HexChars
import inject.InstanceFactory
import installations.PendingRegistry
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import jsonutil.JsonUtils
import jsonutil.RecordSource
import keys.CacheKey
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import kotlin.comparisons.mkdirsSafe
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import app.internal.lambdas.SwitchLambda
import layout.SlotIdSet
import layout.SlotReusePolicy
import lazylayout.ItemContentFactory
import logging.LogLevel
import logging.LogTarget
import logging.SdkLogger
import mapping.ModelMapper
import markers.Marker
import app.measurement.CountedLabel
import measurement.DelayedTask
import measurement.MeasurementFlags
import measurement.MeasurementLogger
import measurement.MeasurementService
import measurement.TriggerUriRegistrar
import nulls.MapNulls
import org.json.JSONException
import org.json.JSONObject
import pool.ObjectPool
import pools.Pools
import providers.ValueProvider
import queueconfig.QueueConfig
import repository.DataRepository
import runnables.DispatchRunnable
import app.device.DatadogContext
import serial.Serializer
import serialcache.CacheEntry
import serialcache.SerializerCache
import serialize.ModelSerializer
import settings.SettingsController
import settingscache.SettingsCacheFile
import settingsfetch.SettingsFetcher
import settingsmodel.SettingsRequest
import settingsparse.SettingsParser
import spans.SpanEvent
import spans.SpanMeta
import spans.SpanMetrics
import spans.SpanUser
import support.SqlUtils
import app.common.TelemetryLogger
import taskutil.TaskResults
import tasks.CompletionListener
import tasks.Task
import tasks.TaskContinuation
import tasks.TaskSource
import validation.AttributeValidation

// Shared holder whose role is selected by `kind`; `first` and `second` hold that role's state.
class TelemetryHolder : AnalyticsTracker, SlotReusePolicy, CompletionListener, FutureCallback<Any?>,
    FileOrchestrator, ActionModeCallback, InstanceFactory, ModelSerializer, TaskContinuation, SerializerCache {

    /**
     * Role selector set by every constructor; only `toString` reads it, and the other methods
     * trust that the holder was built for their role.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Primary state of the current role; its type depends entirely on `kind` and the constructor
     * used.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary state of the current role, typed by the same constructor as `first`.
     */
    @JvmField
    var second: Any? = null

    /**
     * Stores both values as given; `acquireCrossProcessLock` uses this with kind 4 and a channel
     * and a lock, which `releaseFileLock` later reads back in that order.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Arguments arrive as second-then-first, and each is stored into the field of the matching
     * name.
     */
    constructor(kind: Int, second: Any?, first: Any?, swapped: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Kind 19 keeps the name in `second` and the record source in `first`.
     */
    constructor(name: String, source: RecordSource, marker: Marker) {
        kind = 19
        second = name
        first = source
    }

    /**
     * Kind 12 pairs a file configuration with the logger used for its reports.
     */
    constructor(config: FileConfig, internalLogger: SdkLogger) {
        kind = 12
        first = config
        second = internalLogger
    }

    /**
     * Kind 13 pairs a target file with a logger; `getWritableFile` reads both.
     */
    constructor(file: File, internalLogger: SdkLogger) {
        kind = 13
        first = file
        second = internalLogger
    }

    /**
     * Kinds 14 and 17 get preset state here; every other kind leaves both fields null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                // Both fields share one empty list instance.
                second = Collections.emptyList<Any>()
                first = second
            }
            17 -> {
                // Sets up the key cache in `first` and the digest-holder pool in `second` that
                // `hashKey` reads.
                first = KeyCache(1000L)
                second = Pools.threadSafe(10, SdkAdapter(29))
            }
        }
    }

    /**
     * Kind 23 for `buildSpanJson`: the logger goes in `first` for conversion errors and
     * constraints built from the same logger go in `second`.
     */
    constructor(internalLogger: SdkLogger) {
        kind = 23
        val constraints: DefaultConstraints = DefaultConstraints(internalLogger)
        first = internalLogger
        second = constraints
    }

    /**
     * Kind 25 for the entries queue: the config supplies the fetch and claim limits and the helper
     * supplies the database.
     */
    constructor(databaseHelper: DatabaseHelper, queueConfig: QueueConfig) {
        kind = 25
        kind = 25
        first = queueConfig
        second = databaseHelper
    }

    /**
     * Kind 0: `second` is a lazy value with no synchronization (LazyThreadSafetyMode.NONE),
     * computed on the first `getInputMethodManager` call, so it should only be touched from one
     * thread.
     */
    constructor(view: View) {
        kind = 0
        first = view
        second = lazy(LazyThreadSafetyMode.NONE, SwitchLambda(this, 4))
    }

    /**
     * Kind 6: the map starts empty and `pruneOverflowEntries` reuses it as a per-content-type
     * counter.
     */
    constructor(factory: ItemContentFactory) {
        kind = 6
        first = factory
        second = ObjectIntMap()
    }

    /**
     * Kind 18 detects the development platform: if a specific string resource exists, `first` gets
     * a platform name and `second` that resource's text as the version; otherwise, if a specific
     * asset file exists, `first` gets another platform name and `second` stays null; with neither,
     * both fields are null.
     */
    constructor(holder: ContextHolder) {
        kind = 18
        val context: Context = holder.context as Context
        val resourceId: Int = CommonUtils.getResourcesIdentifier(
            context, "com.google.firebase.crashlytics.unity_version", "string"
        )
        // A zero identifier means the string resource is not present.
        if (resourceId != 0) {
            first = "Unity"
            val version: String = context.resources.getString(resourceId)
            second = version
            val message: String = MiscUtils.concat("Unity Editor version is: ", version)
            // Level 2 is Log.VERBOSE, so this message is written only when verbose logging is
            // enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
        } else {
            if (context.assets != null) {
                var flutterAssetsFound = true
                // Opening the asset is only a presence probe; the stream is closed at once, and an
                // IOException is read as "not present".
                try {
                    val stream: InputStream? = context.assets.open("flutter_assets/NOTICES.Z")
                    if (stream != null) {
                        stream.close()
                    }
                } catch (e: IOException) {
                    flutterAssetsFound = false
                }
                if (flutterAssetsFound) {
                    first = "Flutter"
                    second = null
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                    }
                    // Returning here keeps the platform name from being cleared by the fallback
                    // below.
                    return
                }
            }
            // Neither marker was found, so no platform is recorded.
            first = null
            second = null
        }
    }

    /**
     * Kind 21 keeps resources and a package name for `getStringResource`; any other kind keeps the
     * context in `second` with `first` null, which is the state `getVolleyCacheDir` expects before
     * its first call.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> {
                Preconditions.checkNotNull(context)
                val resources: Resources = context.resources
                first = resources
                // Looks up the package that owns a fixed resource ID, so that later lookups by
                // name resolve inside that package.
                second = resources.getResourcePackageName(2131951807)
            }
            else -> {
                second = context
                first = null
            }
        }
    }

    /**
     * Kind 27: the factory creates serializers and the concurrent map caches them per Java class
     * for `getOrCreateSerializer`.
     */
    constructor(factory: Function1<KClass<*>, Any?>) {
        kind = 27
        first = factory
        second = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Kind 9 converts both platform bounds into insets; `toString` prints them as lower and upper.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        kind = 9
        first = EdgeInsets.fromPlatform(bounds.lowerBound)
        second = EdgeInsets.fromPlatform(bounds.upperBound)
    }

    /**
     * Kind 11 keeps the controller and a bridge built around that same controller.
     */
    constructor(controller: Controller) {
        kind = 11
        second = controller
        first = ControllerBridge(controller)
    }

    /**
     * Only kinds 1 and 9 have a custom format; kind 1 prints `second` as the end reason and
     * `first` as the end state, and all other kinds fall back to the default object string.
     */
    override fun toString(): String {
        when (kind) {
            1 -> return "AnimationResult(endReason=$second, endState=$first)"
            9 -> return "Bounds{lower=$first upper=$second}"
            else -> return super.toString()
        }
    }

    @Throws(JSONException::class)
    fun buildSpanJson(datadogContext: DatadogContext, spanEvent: SpanEvent): String {
        val meta = spanEvent.meta
        val usr = meta.usr
        val constraints: AttributeConstraints = second as AttributeConstraints
        // User-level extra attributes are validated under the "meta.usr" prefix before they are
        // converted to strings.
        val usrAttributes = AttributeValidation.validateAttributes(
            constraints, usr.additionalProperties, "meta.usr", null, 12
        )
        // User attributes are flattened to strings; values that fail to convert are dropped.
        val usrStrings = usrAttributes.mapValues { entry ->
            try {
                val value = entry.value
                // Both the null marker and a real null become null and are removed by the filter
                // below.
                if (value == MapNulls.NULL_VALUE || value == null) {
                    null
                } else if (value is Date) {
                    // A Date becomes its epoch milliseconds, e.g. Date(1500) turns into "1500".
                    value.time.toString()
                } else if (value is JsonPrimitive) {
                    value.asString
                } else {
                    value.toString()
                }
            } catch (e: Exception) {
                // A failing conversion is reported to the user and telemetry targets along with
                // the entry, and that attribute is left out of the output instead of stopping the
                // span.
                TelemetryLogger.log(
                    first as SdkLogger,
                    LogLevel.ERROR,
                    listOf(LogTarget.USER, LogTarget.TELEMETRY),
                    EntryMessageLambda(entry, 3),
                    e,
                    48
                )
                null
            }
        }
        // Only attributes that converted to a non-null string reach the "usr" object.
        val usrExtra = usrStrings.filterValues { it != null }.toMutableMap()
        val usrId = usr.id
        val usrName = usr.name
        val usrEmail = usr.email
        val metrics = spanEvent.metrics
        val metricsAttributes = AttributeValidation.validateAttributes(
            constraints, metrics.additionalProperties, "metrics", null, 12
        )
        val topLevel: Long? = metrics.topLevel
        val version: String = meta.version
        val dd = meta.dd
        val tracer = meta.tracer
        val network = meta.network
        val device = meta.device
        val os = meta.os
        val metaAttributes = meta.additionalProperties

        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("trace_id", spanEvent.traceId)
        jsonObject.addProperty("span_id", spanEvent.spanId)
        jsonObject.addProperty("parent_id", spanEvent.parentId)
        jsonObject.addProperty("resource", spanEvent.resource)
        jsonObject.addProperty("name", spanEvent.name)
        jsonObject.addProperty("service", spanEvent.service)
        jsonObject.addProperty("duration", spanEvent.duration)
        jsonObject.addProperty("start", spanEvent.start)
        jsonObject.addProperty("error", spanEvent.error)
        // The span "type" is always "custom", whatever the event holds.
        jsonObject.addProperty("type", "custom")

        val metricsJson: JsonObject = JsonObject()
        if (topLevel != null) {
            // "_top_level" is written only when the metrics carry a value for it.
            MiscUtils.addLongProperty(topLevel, metricsJson, "_top_level")
        }
        // Custom metrics are added after "_top_level", and any whose key is in the reserved metric
        // set is skipped.
        for (entry in metricsAttributes.entries) {
            val key = entry.key as String?
            val value = entry.value as Number?
            if (key !in SpanMetrics.RESERVED_PROPERTIES) {
                metricsJson.addProperty(key, value)
            }
        }
        jsonObject.add("metrics", metricsJson)

        val metaJson: JsonObject = JsonObject()
        metaJson.addProperty("version", version)
        val ddJson: JsonObject = JsonObject()
        val source = dd.source
        if (source != null) {
            ddJson.addProperty("source", source)
        }
        val application = dd.application
        // Application, session and view objects are added whenever they exist, even if their id is
        // null, in which case they serialize as {}.
        if (application != null) {
            val applicationJson: JsonObject = JsonObject()
            val applicationId = application.id
            if (applicationId != null) {
                applicationJson.addProperty("id", applicationId)
            }
            ddJson.add("application", applicationJson)
        }
        val session = dd.session
        if (session != null) {
            val sessionJson: JsonObject = JsonObject()
            val sessionId = session.id
            if (sessionId != null) {
                sessionJson.addProperty("id", sessionId)
            }
            ddJson.add("session", sessionJson)
        }
        val view = dd.view
        if (view != null) {
            val viewJson: JsonObject = JsonObject()
            val viewId = view.id
            if (viewId != null) {
                viewJson.addProperty("id", viewId)
            }
            ddJson.add("view", viewJson)
        }
        metaJson.add("_dd", ddJson)
        val spanJson: JsonObject = JsonObject()
        // The span kind is always "client".
        spanJson.addProperty("kind", "client")
        metaJson.add("span", spanJson)
        val tracerJson: JsonObject = JsonObject()
        tracerJson.addProperty("version", tracer.version)
        metaJson.add("tracer", tracerJson)

        // "usr" is always present; with no id, name, email or extras it serializes as {}.
        val usrJson: JsonObject = JsonObject()
        if (usrId != null) {
            usrJson.addProperty("id", usrId)
        }
        if (usrName != null) {
            usrJson.addProperty("name", usrName)
        }
        if (usrEmail != null) {
            usrJson.addProperty("email", usrEmail)
        }
        for (entry in usrExtra.entries) {
            val key = entry.key as String?
            val value = entry.value
            // Extra user keys in the reserved user set are skipped; the rest go through
            // `JsonUtils.toJsonElement`.
            if (key !in SpanUser.RESERVED_PROPERTIES) {
                usrJson.add(key, JsonUtils.toJsonElement(value))
            }
        }
        metaJson.add("usr", usrJson)

        // The whole "network" object is left out when there is no network info; when it exists,
        // "client" is always included, even if empty.
        if (network != null) {
            val networkJson: JsonObject = JsonObject()
            val client = network.client
            val clientJson: JsonObject = JsonObject()
            val simCarrier = client.simCarrier
            if (simCarrier != null) {
                val simCarrierJson: JsonObject = JsonObject()
                val carrierId = simCarrier.id
                if (carrierId != null) {
                    simCarrierJson.addProperty("id", carrierId)
                }
                val carrierName = simCarrier.name
                if (carrierName != null) {
                    simCarrierJson.addProperty("name", carrierName)
                }
                clientJson.add("sim_carrier", simCarrierJson)
            }
            val signalStrength = client.signalStrength
            if (signalStrength != null) {
                clientJson.addProperty("signal_strength", signalStrength)
            }
            val downlinkKbps = client.downlinkKbps
            if (downlinkKbps != null) {
                clientJson.addProperty("downlink_kbps", downlinkKbps)
            }
            val uplinkKbps = client.uplinkKbps
            if (uplinkKbps != null) {
                clientJson.addProperty("uplink_kbps", uplinkKbps)
            }
            val connectivity = client.connectivity
            if (connectivity != null) {
                clientJson.addProperty("connectivity", connectivity)
            }
            networkJson.add("client", clientJson)
            metaJson.add("network", networkJson)
        }

        val deviceJson: JsonObject = JsonObject()
        // Device "type" is always written through its own JSON form; name, model, brand and
        // architecture appear only when non-null.
        deviceJson.add("type", device.type.toJson())
        val deviceName = device.name
        if (deviceName != null) {
            deviceJson.addProperty("name", deviceName)
        }
        val model = device.model
        if (model != null) {
            deviceJson.addProperty("model", model)
        }
        val brand = device.brand
        if (brand != null) {
            deviceJson.addProperty("brand", brand)
        }
        val architecture = device.architecture
        if (architecture != null) {
            deviceJson.addProperty("architecture", architecture)
        }
        metaJson.add("device", deviceJson)

        val osJson: JsonObject = JsonObject()
        osJson.addProperty("name", os.name)
        osJson.addProperty("version", os.version)
        osJson.addProperty("version_major", os.versionMajor)
        metaJson.add("os", osJson)

        // Custom meta attributes are added last, cast to strings, and keys in the reserved meta
        // set are skipped.
        for (entry in metaAttributes.entries) {
            val key = entry.key as String?
            val value = entry.value as String?
            if (key !in SpanMeta.RESERVED_PROPERTIES) {
                metaJson.addProperty(key, value)
            }
        }
        jsonObject.add("meta", metaJson)

        // Even a single span is sent inside an array under "spans".
        val spans: JsonArray = JsonArray(1)
        spans.add(jsonObject)
        val root: JsonObject = JsonObject()
        root.add("spans", spans)
        root.addProperty("env", datadogContext.env)
        return root.toString()
    }

    @Synchronized
    fun updateEntriesState(state: Int, ids: ArrayList<*>) {
        val database: SQLiteDatabase = (second as DatabaseHelper).getDatabase()
        try {
            database.execSQL(
                "UPDATE entries SET state=" + state + " WHERE id IN (" + SqlUtils.joinIds(ids) + ");"
            )
        } catch (openFile: Exception) {
            Log.e("", "", openFile)
        }
    }

    /**
     * Merges this label's source and timestamp into the stored map and writes the whole map back
     * as two parallel arrays in a Bundle. Example: stored {3:100} plus a label with source 5 and
     * timestamp 200 gives uriSources [3,5] and uriTimestamps [100,200]; a label whose source is
     * already stored replaces that source's timestamp.
     */
    fun saveUriTimestamps() {
        val service: MeasurementService = (second as TriggerUriRegistrar).host as MeasurementService
        val prefs = service.prefs
        MeasurementService.ensurePrefsInitialized(prefs)
        val sparseArray = prefs.readUriTimestamps()
        val countedLabel: CountedLabel = first as CountedLabel
        sparseArray.put(countedLabel.source, countedLabel.timestamp)
        val prefs2 = service.prefs
        MeasurementService.ensurePrefsInitialized(prefs2)
        val iArray: IntArray = IntArray(sparseArray.size())
        val jArray = LongArray(sparseArray.size())
        // Index i of both arrays describes the same entry, so the two arrays must be read
        // together.
        for (i in 0..<sparseArray.size()) {
            iArray[i] = sparseArray.keyAt(i)
            jArray[i] = sparseArray.valueAt(i) as Long
        }
        val bundle: Bundle = Bundle()
        bundle.putIntArray("uriSources", iArray)
        bundle.putLongArray("uriTimestamps", jArray)
        prefs2.uriTimestamps.set(bundle)
    }

    // Keeps at most 7 reusable slots per content type.
    override fun pruneOverflowEntries(slotIds: SlotIdSet) {
        // The counter is cleared on every call, so limits apply to this slot set only. Slots are
        // checked in iteration order, so the first seven of each content type stay: for nine slots
        // of type A, the eighth and ninth are removed.
        val counts: ObjectIntMap = second as ObjectIntMap
        counts.clear()
        for (slotId in slotIds) {
            val contentType = (first as ItemContentFactory).getContentType(slotId)
            val index: Int = counts.findKeyIndex(contentType)
            var count: Int
            if (index >= 0) {
                count = counts.values[index]
            } else {
                count = 0
            }
            // A removed slot does not add to the count, so the count for a type never passes
            // seven.
            if (count == 7) {
                slotIds.remove(slotId)
                continue
            }
            count++
            counts.putValue(count, contentType)
        }
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Action mode creation is passed straight to the wrapped callback.
        return (first as ActionModeCallback).onCreateActionMode(mode, menu)
    }

    override fun getWritableFile(): File? {
        // Creates the parent directories, reporting problems through the logger, and returns the
        // file whether or not that succeeded; the file itself is not created here.
        val file: File = first as File
        val parentFile: File? = file.getParentFile()
        if (parentFile != null) {
            mkdirsSafe(parentFile, second as SdkLogger)
        }
        return file
    }

    override fun areEquivalent(
        colorState1: Any?, colorState2: Any?
    ): Boolean {
        // Two slots are equivalent when the factory reports the same content type for both,
        // including when both types are null.
        val factory: ItemContentFactory = first as ItemContentFactory
        return factory.getContentType(colorState1) == factory.getContentType(colorState2)
    }

    override fun get(): Any {
        // Builds a new repository on every call from the values the two providers return at that
        // moment.
        val dataSource: DataSource = (first as ValueProvider).get() as DataSource
        val context: CoroutineContext = (second as ValueProvider).get() as CoroutineContext
        return DataRepository(dataSource, context)
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Insets are requested on the sub-decor before the wrapped callback prepares the mode.
        val group: ViewGroup = (second as CompatDelegate).subDecor
        ViewInsets.requestApplyInsets(group)
        return (first as ActionModeCallback).onPrepareActionMode(mode, menu)
    }

    @Throws(JSONException::class)
    override fun serializeModel(model: Any): String? {
        // A model the mapper maps to null is not serialized, and the method returns null.
        val mapped: Any = (first as ModelMapper).map(model) ?: return null
        return (second as ModelSerializer).serializeModel(mapped)
    }

    override fun findFile(): File? {
        // This implementation never locates a file and always returns null.
        return null
    }

    override fun onActionItemClicked(
        mode: ActionMode, menuItem: MenuItem
    ): Boolean {
        return (first as ActionModeCallback).onActionItemClicked(mode, menuItem)
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        (first as ActionModeCallback).onDestroyActionMode(mode)
        val delegate: CompatDelegate = second as CompatDelegate
        if (delegate.actionModePopup != null) {
            // Removes any still-queued popup show so it cannot run after the mode has ended.
            delegate.window.decorView.removeCallbacks(delegate.showActionModePopup)
        }
        if (delegate.actionModeView != null) {
            // Cancels an earlier fade before starting a new one, so two animators never drive the
            // mode view at once.
            val previousAnimation = delegate.fadeAnimation
            if (previousAnimation != null) {
                previousAnimation.cancel()
            }
            val animator = ViewAnimations.animate(delegate.actionModeView)
            animator.alpha(0.0f)
            delegate.fadeAnimation = animator
            animator.setListener(FadeOutListener(this, 2))
        }
        (delegate.callback as CompatCallback).onSupportActionModeFinished(delegate.actionMode)
        delegate.actionMode = null
        val group: ViewGroup = delegate.subDecor
        ViewInsets.requestApplyInsets(group)
        delegate.updateBackInvokedCallbackState()
    }

    override fun getOrCreateSerializer(kClass: KClass<*>): Serializer? {
        // Looks up the serializer cached for the class, or creates one through the factory.
        // Wrapping the result in a CacheEntry lets a null serializer be cached too, since the
        // concurrent map cannot hold null values.
        val concurrentMap: ConcurrentHashMap<Any, Any> =
            second as ConcurrentHashMap<Any, Any>
        val javaClass: Class<*> = kClass.java
        var entry: Any? = concurrentMap.get(javaClass)
        if (entry == null) {
            entry = CacheEntry((first as Function1<KClass<*>, Any?>).invoke(kClass) as Serializer?)
            // If two threads create an entry at once, putIfAbsent keeps the first one stored and
            // both callers return it.
            val previous: Any? = concurrentMap.putIfAbsent(javaClass, entry)
            if (previous != null) {
                entry = previous
            }
        }
        return (entry as CacheEntry).serializer
    }

    override fun onComplete(task: Task) {
        // Removes the finished task's source from the pending set while holding the registry's
        // lock, the lock that guards that set.
        val registry: PendingRegistry = first as PendingRegistry
        val source: TaskSource = second as TaskSource
        synchronized(registry.lock) {
            registry.pending.remove(source)
        }
    }

    override fun onFailure(throwable: Throwable) {
        // Ends the current registration and then retries, backs off or drops the URI depending on
        // how the error is classified. With classification off the case is always backoff. With it
        // on: an IllegalStateException, a "garbage collected" message or a
        // ServiceUnavailableException is retriable (a message containing "Background" also sets
        // backgroundRestricted); a SecurityException whose message does not end with
        // READ_DEVICE_CONFIG drops the URI; anything else backs off. A null message also leads to
        // backoff.
        val countedLabel: CountedLabel = first as CountedLabel
        val registrar: TriggerUriRegistrar = second as TriggerUriRegistrar
        registrar.checkOnWorkerThread()
        registrar.registering = false
        val service: MeasurementService = registrar.host as MeasurementService
        val config = service.config
        val logger = service.logger
        val classifyErrors: Boolean = config.isEnabled(null, MeasurementFlags.classifyTriggerErrors)
        // 1: retriable, 2: retry with backoff, 3: drop the URI
        var errorType = 2
        if (classifyErrors) {
            val message: String? = throwable.message
            registrar.backgroundRestricted = false
            if (message != null) {
                if (throwable !is IllegalStateException && !message.contains("garbage collected")
                    && throwable.javaClass.simpleName != "ServiceUnavailableException"
                ) {
                    if (throwable is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                        errorType = 3
                    }
                } else {
                    if (message.contains("Background")) {
                        registrar.backgroundRestricted = true
                    }
                    errorType = 1
                }
            }
        }
        when (errorType) {
            // Dropping records the label's timestamp as if it had been handled, resets the delay
            // and moves on to the next trigger.
            3 -> {
                MeasurementService.ensureLoggerInitialized(logger)
                logger.error.logPair(
                    "registerTriggerAsync failed. Dropping URI. App ID, Throwable",
                    MeasurementLogger.redact(service.identity().getAppId()),
                    throwable
                )
                saveUriTimestamps()
                registrar.retryDelaySeconds = 1
                registrar.processNextTrigger()
            }
            2 -> {
                // The label is queued again before the delay is checked, so it stays pending even
                // when no retry is scheduled.
                registrar.pendingTriggers().add(countedLabel)
                // Once the delay has grown past the configured maximum, it resets to 1 and no
                // retry is scheduled now.
                if (registrar.retryDelaySeconds > (MeasurementFlags.maxTriggerRetryDelay.get(null) as Int)) {
                    registrar.retryDelaySeconds = 1
                    MeasurementService.ensureLoggerInitialized(logger)
                    logger.warning.logPair(
                        "registerTriggerAsync failed. May try later. App ID, throwable",
                        MeasurementLogger.redact(service.identity().getAppId()),
                        MeasurementLogger.redact(throwable.toString())
                    )
                    return
                }
                MeasurementService.ensureLoggerInitialized(logger)
                logger.warning.logTriple(
                    "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                    MeasurementLogger.redact(service.identity().getAppId()),
                    MeasurementLogger.redact(registrar.retryDelaySeconds.toString()),
                    MeasurementLogger.redact(throwable.toString())
                )
                // Schedules a retry after the current delay and then doubles the delay: failures
                // in a row wait 1 s, 2 s, 4 s and so on until the maximum is passed.
                val delaySeconds: Int = registrar.retryDelaySeconds
                if (registrar.retryTask == null) {
                    // The delayed task is created once and reused for every later retry.
                    registrar.retryTask = DelayedTask(registrar, service, 1)
                }
                registrar.retryTask.schedule(delaySeconds * 1000L)
                val current: Int = registrar.retryDelaySeconds
                registrar.retryDelaySeconds = current + current
            }
            else -> {
                MeasurementService.ensureLoggerInitialized(logger)
                logger.warning.logPair(
                    "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable",
                    MeasurementLogger.redact(service.identity().getAppId()),
                    MeasurementLogger.redact(throwable.toString())
                )
                // A retriable error re-queues the label with the delay reset, and no retry is
                // scheduled from here.
                registrar.retryDelaySeconds = 1
                registrar.pendingTriggers().add(countedLabel)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // Records the timestamp, clears the registering flag and resets the backoff before moving
        // on to the next trigger, so the next failure starts again at 1 second.
        val registrar: TriggerUriRegistrar = second as TriggerUriRegistrar
        registrar.checkOnWorkerThread()
        saveUriTimestamps()
        registrar.registering = false
        registrar.retryDelaySeconds = 1
        val logger = (registrar.host as MeasurementService).logger
        MeasurementService.ensureLoggerInitialized(logger)
        logger.verbose.logValue((first as CountedLabel).uri, "Successfully registered trigger URI")
        registrar.processNextTrigger()
    }

    fun getVolleyCacheDir(): File? {
        // Works out the cache subdirectory once and keeps it in `first`; the directory is not
        // created here.
        if (first == null) {
            val file: File = (second as Context).getCacheDir()
            var file2: File = File(file, "volley")
            first = file2
        }
        var file2: File = first as File
        return file2
    }

    @Synchronized
    fun fetchEntries(limit: Int, processId: String?, entryType: String): ArrayList<QueueEntry> {
        val entries: ArrayList<QueueEntry> = ArrayList<QueueEntry>()
        try {
            val query =
                (second as DatabaseHelper).getDatabase().query(
                    true,
                    "entries",
                    null as Array<String?>?,
                    "state=? AND process_id=? AND type=?",
                    arrayOf(java.lang.String.valueOf(1), processId, entryType),
                    null as String?,
                    null as String?,
                    "id ASC",
                    limit.toString()
                )
            // `use` closes the cursor even when reading a row throws.
            query.use { cursor: Cursor ->
                cursor.moveToFirst()
                while (!cursor.isAfterLast()) {
                    val id: Long = cursor.getLong(0)
                    val column1: String? = cursor.getString(1)
                    val column2: String = cursor.getString(2)
                    val column3: Int = cursor.getInt(3)
                    val column4: String? = cursor.getString(4)
                    val column5: String? = cursor.getString(5)
                    val column6: String? = cursor.getString(6)
                    entries.add(QueueEntry(id, column1, column2, column3, column4, column5, column6))
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            Log.e("", "", e)
        }
        return entries
    }

    fun queryEntries(processId: String?, entryType: String): ArrayList<QueueEntry> {
        // Takes the limit from the config; the monitor is reentrant, so the nested locks and the
        // synchronized `fetchEntries` do not block this thread.
        synchronized(this) {
            val limit: Int = (first as QueueConfig).fetchLimit
            synchronized(this) {
                return fetchEntries(limit, processId, entryType)
            }
        }
    }

    override fun then(value: Any?): Task {
        // Blocks the calling thread until the settings fetch finishes. If JSON comes back, it is
        // parsed, written to the cache file with "expires_at", the instance id is saved to shared
        // preferences, and the new settings are published and handed to the waiting task source. A
        // null result changes nothing. In either case a task completed with null is returned.
        val controller: SettingsController = second as SettingsController
        val settingsJson: JSONObject? =
            (first as SettingsFetcher).worker.executor.submit(SettingsCallable(this, 5)).get() as JSONObject?
        var writer: FileWriter? = null
        if (settingsJson != null) {
            val settings = (controller.parser as SettingsParser).parse(settingsJson)
            val cacheFile: SettingsCacheFile = controller.cacheFile as SettingsCacheFile
            val expiresAt: Long = settings.expiresAtMillis
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // The expiry is added to the same JSON object, so the cache file and the "Loaded
                // settings" log below both include it.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cacheFile.file as File)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                // The writer is closed even when the write fails; a close failure is only logged.
                CommonUtils.closeOrLog(writer, "Failed to close settings writer.")
            }
            SettingsController.logSettings("Loaded settings: ", settingsJson)
            val instanceId = (controller.request as SettingsRequest).instanceId
            val editor: SharedPreferences.Editor = (controller.context as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            editor.putString("existing_instance_identifier", instanceId)
            // apply() writes the preference in the background, without waiting.
            editor.apply()
            (controller.settings as AtomicReference<Any?>).set(settings)
            ((controller.taskSource as AtomicReference<*>).get() as TaskSource).trySetResult(settings)
        }
        return TaskResults.forResult(null)
    }

    fun getInputMethodManager(): InputMethodManager {
        // The first call runs the lazy initializer; later calls return the same manager.
        return (second as Lazy<InputMethodManager?>).getValue() as InputMethodManager
    }

    fun hashKey(key: CacheKey): String? {
        // Returns the cached hex string for the key, or computes one. A digest holder is borrowed
        // from the pool and returned in `finally`, the key feeds the digest, and each digest byte
        // becomes two hex digits, high nibble first. Example: byte -85 gives (value and 0xff) =
        // 171, so digit indexes 10 and 11.
        var safeKey: String?
        synchronized(first as KeyCache) {
            safeKey = (first as KeyCache).get(key) as String?
        }
        if (safeKey == null) {
            val digestHolder: DigestHolder = (second as ObjectPool).acquire() as DigestHolder
            try {
                key.updateDiskCacheKey(digestHolder.digest)
                val bytes: ByteArray = digestHolder.digest.digest()
                val hexChars: CharArray = HexChars.SHA_256_CHARS
                // The hex char buffer is one shared array, so writing it and copying it into a
                // String happen under its lock.
                synchronized(hexChars) {
                    for (i in bytes.indices) {
                        val value: Int = bytes[i].toInt()
                        val index: Int = i * 2
                        val digits: CharArray = HexChars.HEX_CHARS
                        hexChars[index] = digits[(value and 0xff) ushr 4]
                        hexChars[index + 1] = digits[value and 0xf]
                    }
                    safeKey = String(hexChars)
                }
            } finally {
                (second as ObjectPool).release(digestHolder)
            }
        }
        // The key is stored again even on a cache hit, with the same string.
        synchronized(first as KeyCache) {
            (first as KeyCache).put(key, safeKey)
            return safeKey
        }
    }

    fun getStringResource(string: String?): String? {
        // Looks up a string resource by name in the stored package; an unknown name gives
        // identifier 0 and a null result.
        val packageName: String = second as String
        val resources: Resources = first as Resources
        val identifier: Int = resources.getIdentifier(string, "string", packageName)
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    @Synchronized
    fun markEntriesProcessing(processId: String, entryType: String) {
        try {
            val cursor: Cursor? =
                (second as DatabaseHelper).getDatabase().query(
                    true,
                    "entries",
                    arrayOf<String?>("id"),
                    "(state=? OR state=? OR (state=? AND process_id IS NULL)) AND type=?",
                    arrayOf(
                        "0", "3", "1", entryType
                    ),
                    null as String?, null as String?,
                    "id ASC",
                    (first as QueueConfig).claimLimit.toString()
                )
            // With no cursor there is nothing to claim.
            if (cursor == null) {
                return
            }
            cursor.use { rows: Cursor ->
                val sql: String =
                    "UPDATE entries SET state=1, process_id=? WHERE id=?;"
                val compileStatement: SQLiteStatement =
                    (second as DatabaseHelper).getDatabase().compileStatement(sql)
                // The process id is bound once, and only the row id is rebound for each row.
                compileStatement.bindString(1, processId)
                rows.moveToFirst()
                while (!rows.isAfterLast()) {
                    compileStatement.bindLong(2, rows.getLong(0))
                    compileStatement.execute()
                    rows.moveToNext()
                }
            }
        } catch (e: Exception) {
            Log.e("", "", e)
        }
    }

    fun onTypefaceResult(result: TypefaceResult) {
        // Result code 0 means success and posts the typeface to the callback; any other code posts
        // a failure carrying that code. Both paths run on the supplied executor.
        val executor: CallbackExecutor = second as CallbackExecutor
        val callback: FontCallback = first as FontCallback
        val resultCode: Int = result.resultCode
        if (resultCode == 0) {
            val typeface: Typeface = result.typeface
            executor.execute(DispatchRunnable(7, callback, typeface, false))
            return
        }
        executor.execute(FailureRunnable(callback, resultCode, 0))
    }

    fun releaseFileLock() {
        // Releases the lock before closing its channel; an IOException is logged and otherwise
        // ignored.
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
            return
        } catch (iOException: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", iOException)
        }
    }

    companion object {
        @JvmStatic
        fun acquireCrossProcessLock(context: Context): TelemetryHolder? {
            var fileChannel: FileChannel? = null
            var fileLock: FileLock? = null
            try {
                val file: File = File(context.filesDir, "generatefid.lock")
                fileChannel = RandomAccessFile(file, "rw").getChannel()
                fileLock = fileChannel.lock()
                return TelemetryHolder(4, fileChannel, fileLock)
            } catch (e: IOException) {
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    e
                )
            } catch (e: Error) {
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    e
                )
            } catch (e: OverlappingFileLockException) {
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    e
                )
            }
            // Cleanup runs only after a failure, because the success path has already returned;
            // errors during cleanup are ignored.
            if (fileLock != null) {
                try {
                    fileLock.release()
                } catch (e: IOException) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close()
                } catch (e: IOException) {
                }
            }
            return null
        }

    }
}
