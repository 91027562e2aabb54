/*
 * Packs several unrelated behaviours into one class whose meaning depends on a numeric kind and
 * two untyped slots, first and second, that each constructor fills. Each method casts those slots
 * back to the types its matching constructor stored. The behaviours are word-boundary search over
 * text, cached serializer lookup, log-event JSON serialization, emoji span application, lazy SDK
 * handle capture, reference-counted cache lock release, work tag queries and constraint anchor
 * building. No method checks kind before casting, so an instance must only be used through the
 * methods that fit the constructor that built it. A companion function walks a UI node tree and
 * dispatches position callbacks.
 */
package app.prerequisite

import android.content.SharedPreferences
import android.os.RemoteException
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import app.account.LogEvent
import app.account.LogUser
import app.arrays.IndexedArray
import app.cachelock.CacheWriteLock
import app.clparser.JsonArrayElement
import app.clparser.JsonContainer
import app.clparser.JsonNumberElement
import app.clparser.JsonObjectElement
import app.clparser.JsonStringElement
import app.codec.SerialCodec
import app.common.DataStateValue
import app.constraints.AttributeConstraints
import app.constraints.DefaultAttributeConstraints
import app.constraints.TagChangedMessage
import app.constraints.TagsDroppedMessage
import app.defaults2.DiagnosticLogger
import app.defaults2.LogLevel
import app.defaults2.LogTag
import app.device.AppInstance
import app.emoji.EmojiGlyph
import app.emoji.GlyphSpan
import app.emoji.SpanApplier
import app.emoji.SpannableBuffer
import app.executor2.BillingHistoryItem
import app.productrow.Alignment
import app.holder.ValueHolder
import app.imagerequest.ContextHolder
import app.imagestate.DataStateHolder
import app.imagestate.LoadedState
import app.imagetarget.StateTarget
import app.instance.InstanceProvider
import app.integration.LocationRequestHolder
import app.json.JsonUtils
import app.kronos.TimeSample
import app.layoutnode.DelegatingModifierNode
import app.layoutnode.NodeState
import app.layoutnode.NodeUtils
import app.layoutnode.PositionAwareNode
import app.layoutnode.UiNode
import app.locks.LockPool
import app.logmessages.MessageSupplier
import app.logs.LogSerializer
import app.modifier.ModifierNode
import app.pending.PendingCall
import app.prefs.PreferenceStore
import app.runnables.StartWorkRunnable
import app.sdk.SdkHandle
import app.sdkcore.CoreSdk
import app.sdkregistry.SdkRegistry
import app.selection.WhitespaceFinder
import app.serialcache.ClassCache
import app.serialcache.ParameterizedCache
import app.serialcache.SerializerCache
import app.serialcache.TypeKey
import app.strings.StringConcat
import app.task.IntentConsumer
import app.task.TaskCompletion
import app.taskqueue.TaskQueue
import app.util.Checks
import app.util.LogHelper
import app.validation.AttributeValidation
import app.vector.NodeVector
import app.wordbreak.WhitespaceSource
import app.work.Processor
import app.work.WorkSpecId
import com.google.android.gms.internal.measurement.E1_2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.lang.ref.SoftReference
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass
import kotlin.reflect.KType
import org.json.JSONException

/**
 * Holds a kind code and two mutable slots. Kind is read only by toString, so every other method
 * relies on the caller pairing it with the right constructor; a mismatch fails with a
 * ClassCastException at the first cast.
 */
@Suppress("UNCHECKED_CAST")
class ConstraintAnchorStart(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?
) : StateTarget, IntentConsumer, WhitespaceFinder, InstanceProvider, SpanApplier, SerializerCache,
    LogSerializer {

    /**
     * Takes second before first in its parameter list and passes them through in the primary
     * order; the swapped flag only tells this overload apart from the primary one.
     */
    constructor(kind: Int, second: Any?, first: Any?, swapped: Boolean) : this(kind, first, second)

    /**
     * Kind 16: first is the state machine notified by updateVersionName and updateDevice, and
     * second starts as a fresh AppInstance that those methods replace with copies.
     */
    constructor(stateMachine: SubscriptionStateMachine) : this(16, stateMachine, AppInstance())

    /**
     * Kind 25 for serialize: first is the logger passed to JSON sanitizing, and second is the
     * attribute constraints built around that same logger.
     */
    constructor(internalLogger: DiagnosticLogger) :
        this(25, internalLogger, DefaultAttributeConstraints(internalLogger))

    /**
     * Kind 19 builds the list that add fills and toString prints, with value as the object whose
     * class name heads the text. Any other kind stores value in first and records the constructing
     * thread in second.
     */
    constructor(value: Any?, kind: Int) : this(kind, null, null) {
        when (kind) {
            19 -> {
                second = value
                first = ArrayList<String>()
            }
            else -> {
                first = value
                second = Thread.currentThread()
            }
        }
    }

    /**
     * Sets up containers per kind: 15 gives the lock map and pool that releaseLock uses, 20 gives
     * two counters and 11 gives its holder pair. Kinds without a case get only a node vector of
     * capacity 16 in first and leave second null.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            11 -> {
                first = ValueHolder(29)
                second = IndexedArray(16)
            }
            15 -> {
                first = HashMap<String, CacheWriteLock>()
                second = LockPool(16)
            }
            20 -> {
                first = AtomicInteger()
                second = AtomicInteger()
            }
            else -> first = NodeVector(arrayOfNulls<UiNode>(16))
        }
    }

    /**
     * Kind 3 for getSdkInstance: first is the callback run once a handle is captured, and second
     * is the empty reference that caches it.
     */
    constructor(onSdkInstanceCaptured: (SdkHandle?) -> Unit) :
        this(3, onSdkInstanceCaptured, AtomicReference<SdkHandle?>(null))

    /**
     * Kind 0 for getTagsForWorkSpecId, which reads the database back from first.
     */
    constructor(database: WorkDatabase_Impl) : this(0, database, EntityAdapter(database, 6)) {
        StatementHolder(database, 19)
    }

    /**
     * Kind 13 for stopWork, which pairs the processor in first with the queue in second.
     */
    constructor(processor: Processor, workTaskExecutor: TaskQueue) : this(13, processor, workTaskExecutor)

    /**
     * Kind 22 for linkTo: the index picks the key under which linkTo stores its anchor array in
     * the container. An unknown index such as 5 logs an error and falls back to start.
     */
    constructor(index: Int, container: JsonObjectElement) : this(22, container, null) {
        second = when (index) {
            -2 -> "start"
            -1 -> "end"
            0 -> "left"
            1 -> "right"
            else -> {
                Log.e("CCL", "verticalAnchorIndexToAnchorName: Unknown vertical index")
                "start"
            }
        }
    }

    /**
     * Kind 24 for get: first computes a codec for a class and its type arguments, and second
     * caches results per class.
     */
    constructor(factory: (KClass<Any>, List<KType>) -> SerialCodec?) : this(24, factory, ClassCache())

    /**
     * Replaces the stored instance with a copy carrying the new version name before notifying the
     * state machine, so getAppInstance already returns the new value while the listener runs.
     */
    override fun updateVersionName(versionName: String) {
        val instance = (second as AppInstance).copy(versionName = versionName)
        second = instance
        (first as SubscriptionStateMachine).onInstanceChanged(instance)
    }

    override fun updateDevice(deviceId: String, userProps: Map<String, Any?>) {
        // Copies userProps with toMap, so later changes to the caller's map do not reach the
        // stored instance.
        val instance = (second as AppInstance).copy(deviceId = deviceId, userProps = userProps.toMap())
        second = instance
        (first as SubscriptionStateMachine).onInstanceChanged(instance)
    }

    /**
     * Asks the boundary source for each next boundary and skips those that land on whitespace, so
     * the result is the first boundary whose character starts a word; reaching -1 or the text end
     * returns -1. If the boundaries after 0 in "ab  cd" are 2 and 4, index 2 is a space, so the
     * loop moves on and returns 4.
     */
    override fun nextWordStart(offset: Int): Int {
        val text = first as CharSequence
        var index = offset
        do {
            index = (second as WhitespaceSource).following(index)
            if (index == -1 || index == text.length) {
                return -1
            }
        } while (Character.isWhitespace(text[index]))
        return index
    }

    /**
     * Walks boundaries backward and accepts the first one whose preceding character is not
     * whitespace, which is a word end. Hitting -1 or 0 returns -1, since no character precedes
     * index 0.
     */
    override fun previousWordEnd(offset: Int): Int {
        var index = offset
        do {
            index = (second as WhitespaceSource).preceding(index)
            if (index == -1 || index == 0) {
                return -1
            }
        } while (Character.isWhitespace((first as CharSequence)[index - 1]))
        return index
    }

    /**
     * Stays null until applySpan has set at least one span, so callers get null when no glyph
     * needed one.
     */
    override fun getResult(): Any? = first as SpannableBuffer?

    override fun getAppInstance(): AppInstance = second as AppInstance

    /**
     * Looks up a per-class slot whose soft reference may have been cleared. The second read inside
     * synchronized keeps two threads from installing separate caches for the same class.
     */
    override fun get(key: KClass<Any>, types: ArrayList<KType>): Result<SerialCodec?> {
        val slot = (second as ClassCache).get(key.java)
        var cache = slot.reference.get()
        if (cache == null) {
            synchronized(slot) {
                cache = slot.reference.get()
                if (cache == null) {
                    val created = ParameterizedCache()
                    cache = created
                    slot.reference = SoftReference(created)
                }
            }
        }
        val parameterized = cache as ParameterizedCache
        // Keys on the whole list of type arguments wrapped as TypeKey, so List<Int> and
        // List<String> for the same class get separate entries.
        val keys = types.map { TypeKey(it) }
        val results = parameterized.map
        var result = results[keys]
        if (result == null) {
            // runCatching stores a thrown failure as a Result too, so a key that fails once keeps
            // returning the cached failure instead of calling the factory again.
            val computed = runCatching {
                (first as (KClass<Any>, List<KType>) -> SerialCodec?).invoke(key, types)
            }
            // If another thread stored a result first, putIfAbsent returns that one and this
            // thread's value is dropped, so every caller sees the same Result for a key.
            result = results.putIfAbsent(keys, computed) ?: computed
        }
        return result as Result<SerialCodec?>
    }

    /**
     * Unlike previousWordEnd, this tests the character at the boundary itself, so it stops at a
     * boundary that begins a word; index 0 is a valid result here.
     */
    override fun previousWordStart(offset: Int): Int {
        var index = offset
        do {
            index = (second as WhitespaceSource).preceding(index)
            if (index == -1) {
                return -1
            }
        } while (Character.isWhitespace((first as CharSequence)[index]))
        return index
    }

    /**
     * Tests the character before each boundary and returns the first boundary that ends a word.
     * Only -1 stops it, since the text length is a valid end.
     */
    override fun nextWordEnd(offset: Int): Int {
        var index = offset
        do {
            index = (second as WhitespaceSource).following(index)
            if (index == -1) {
                return -1
            }
        } while (Character.isWhitespace((first as CharSequence)[index - 1]))
        return index
    }

    @Throws(JSONException::class)
    override fun serialize(model: Any): String {
        val event = model as LogEvent
        val internalLogger = first as DiagnosticLogger
        val constraints = second as AttributeConstraints
        // Splits the tag string on commas; an empty ddtags still yields one empty tag, which goes
        // through the transforms like any other.
        val tags: Iterable<String> = event.ddtags.split(",")
        val tagConstraints = constraints as DefaultAttributeConstraints
        val validTags = ArrayList<String>()
        for (tag in tags) {
            var converted: String? = tag
            // Applies each transform in order to the previous output, and once one returns null
            // the rest are skipped. A null result drops the tag with an error log, while a tag
            // that merely changed is kept with a warning.
            for (transform in tagConstraints.tagTransforms) {
                converted = if (converted == null) null else (transform as (String) -> String?).invoke(converted)
            }
            if (converted == null) {
                LogHelper.log(tagConstraints.logger, LogLevel.ERROR, LogTag.USER, MessageSupplier(tag, 7), null, null, 56)
            } else if (converted != tag) {
                LogHelper.log(tagConstraints.logger, LogLevel.WARN, LogTag.USER, TagChangedMessage(tag, converted, 0), null, null, 40)
            }
            if (converted != null) {
                validTags.add(converted)
            }
        }
        // Only the first 100 tags are kept
        val droppedCount = validTags.size - 100
        if (droppedCount > 0) {
            LogHelper.log(tagConstraints.logger, LogLevel.WARN, LogTag.USER, TagsDroppedMessage(droppedCount), null, null, 56)
        }
        val ddtags = validTags.take(100).joinToString(",")
        // Validates the event's extra properties against the constraints, then drops blank keys,
        // such as an empty or all-space name, before sanitizing.
        val attributes = AttributeValidation.validate(constraints, event.additionalProperties, null, null, 14)
        val nonBlankAttributes = LinkedHashMap<String, Any?>()
        for (entry in attributes.entries) {
            val key = entry.key as String
            if (!key.isBlank()) {
                nonBlankAttributes[key] = entry.value
            }
        }
        var user: LogUser? = null
        val usr = event.usr
        // User properties are validated under the usr prefix and sanitized separately, and the
        // user object is only built when the event has one.
        if (usr != null) {
            val userProperties = JsonUtils.sanitize(
                AttributeValidation.validate(constraints, usr.additionalProperties, "usr", null, 8),
                internalLogger
            ).toMutableMap()
            user = LogUser(usr.id, usr.name, usr.email, userProperties)
        }
        val properties = JsonUtils.sanitize(nonBlankAttributes, internalLogger).toMutableMap()
        val status = event.status
        val service = event.service
        val message = event.message
        val date = event.date
        val logger = event.logger
        val dd = event.dd
        val network = event.network
        val error = event.error
        val buildId = event.buildId

        // Writes the fixed fields first; optional fields that are null are left out rather than
        // written as JSON null.
        val json = JsonObject()
        json.add("status", status.toJson())
        json.addProperty("service", service)
        json.addProperty("message", message)
        json.addProperty("date", date)
        val loggerJson = JsonObject()
        loggerJson.addProperty("name", logger.name)
        val threadName = logger.threadName
        if (threadName != null) {
            loggerJson.addProperty("thread_name", threadName)
        }
        loggerJson.addProperty("version", logger.version)
        json.add("logger", loggerJson)
        val ddJson = JsonObject()
        val device = dd.device
        val deviceJson = JsonObject()
        deviceJson.addProperty("architecture", device.architecture)
        ddJson.add("device", deviceJson)
        json.add("_dd", ddJson)
        if (user != null) {
            val usrJson = JsonObject()
            val userId = user.id
            if (userId != null) {
                usrJson.addProperty("id", userId)
            }
            val userName = user.name
            if (userName != null) {
                usrJson.addProperty("name", userName)
            }
            val userEmail = user.email
            if (userEmail != null) {
                usrJson.addProperty("email", userEmail)
            }
            // Skips keys in the reserved set, so extra user properties cannot collide with
            // reserved names in the usr object.
            for (entry in user.additionalProperties.entries) {
                val key = entry.key as String
                val value = entry.value
                if (key !in LogUser.RESERVED_PROPERTIES) {
                    usrJson.add(key, JsonUtils.toJsonElement(value))
                }
            }
            json.add("usr", usrJson)
        }
        if (network != null) {
            val networkJson = JsonObject()
            val client = network.client
            val clientJson = JsonObject()
            val simCarrier = client.simCarrier
            if (simCarrier != null) {
                val carrierJson = JsonObject()
                val carrierId = simCarrier.id
                if (carrierId != null) {
                    carrierJson.addProperty("id", carrierId)
                }
                val carrierName = simCarrier.name
                if (carrierName != null) {
                    carrierJson.addProperty("name", carrierName)
                }
                clientJson.add("sim_carrier", carrierJson)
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
            clientJson.addProperty("connectivity", client.connectivity)
            networkJson.add("client", clientJson)
            json.add("network", networkJson)
        }
        if (error != null) {
            val errorJson = JsonObject()
            errorJson.addProperty("kind", error.kind)
            val errorMessage = error.message
            if (errorMessage != null) {
                errorJson.addProperty("message", errorMessage)
            }
            errorJson.addProperty("stack", error.stack)
            val fingerprint = error.fingerprint
            if (fingerprint != null) {
                errorJson.addProperty("fingerprint", fingerprint)
            }
            val threads = error.threads
            if (threads != null) {
                val threadsJson = JsonArray(threads.size)
                for (thread in threads) {
                    val threadJson = JsonObject()
                    threadJson.addProperty("name", thread.name)
                    threadJson.addProperty("crashed", thread.crashed)
                    threadJson.addProperty("stack", thread.stack)
                    threadJson.addProperty("state", thread.state)
                    threadsJson.add(threadJson)
                }
                errorJson.add("threads", threadsJson)
            }
            json.add("error", errorJson)
        }
        if (buildId != null) {
            json.addProperty("build_id", buildId)
        }
        // ddtags is added after the fixed fields and before the custom properties, and the loop
        // below skips reserved names, so a custom property cannot replace a reserved entry.
        json.addProperty("ddtags", ddtags)
        for (entry in properties.entries) {
            val key = entry.key as String
            val value = entry.value
            if (key !in LogEvent.RESERVED_PROPERTIES) {
                json.add(key, JsonUtils.toJsonElement(value))
            }
        }
        return json.toString()
    }

    /**
     * A null image still moves the holder to a loaded state, with a null painting.
     */
    override fun onResult(image: DataStateValue?) {
        val holder = second as DataStateHolder
        val painting = if (image != null) E1_2.i(image, (first as ContextHolder).context, holder.filterQuality) else null
        DataStateHolder.updateState(holder, LoadedState(painting))
    }

    override fun applySpan(text: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean {
        // Glyphs carrying flag 4 are left without a span
        if ((glyph.flags and 4) > 0) {
            return true
        }
        // The buffer is created lazily on the first glyph that needs a span. Text that is already
        // Spannable is wrapped directly, and other text is copied into a SpannableString.
        if (first == null) {
            first = SpannableBuffer(if (text is Spannable) text else SpannableString(text))
        }
        val span = GlyphSpan(glyph)
        (first as SpannableBuffer).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Always returns true, whether or not a span was set.
        return true
    }

    /**
     * Appends a name=value entry for toString to print; a null value is written as the text null.
     */
    fun add(value: Any?, name: String) {
        val entry = StringConcat.concat(name, "=", value.toString())
        (first as ArrayList<String>).add(entry)
    }

    /**
     * The fast path reads the cached handle without locking. Only when the handle is empty is the
     * lock taken, and the handle is re-read inside it, so the registry lookup and callback happen
     * once per capture.
     */
    fun getSdkInstance(): SdkHandle? {
        val current = (second as AtomicReference<SdkHandle?>).get()
        var instance: SdkHandle? = null
        if (current == null) {
            synchronized(second as AtomicReference<SdkHandle?>) {
                val existing = (second as AtomicReference<SdkHandle?>).get()
                if (existing != null) {
                    instance = existing
                } else if (SdkRegistry.isInitialized()) {
                    instance = SdkRegistry.getInstance(null)
                    (second as AtomicReference<SdkHandle?>).set(instance)
                    (first as (SdkHandle?) -> Unit).invoke(instance)
                }
            }
            return instance
        }
        // Only a CoreSdk can report itself stopped; a handle of any other type is returned as
        // cached.
        val core = if (current is CoreSdk) current else null
        val active: Boolean? = if (core != null) core.getState().running.get() else null
        if (active != null && !active) {
            // The cached instance is no longer running: drop it unless it was already replaced
            val reference = second as AtomicReference<SdkHandle?>
            // Retries the compare-and-set until it clears the reference or finds another handle
            // already there; either way this call returns null.
            while (!reference.compareAndSet(current, null) && reference.get() === current) {
            }
            return null
        }
        return current
    }

    override fun onCanceled() {
        val holder = first as LocationRequestHolder
        val call = second as PendingCall
        try {
            holder.sendResult(call, true, TaskCompletion())
        } catch (e: RemoteException) {
            // The remote side is gone; nothing left to deliver to.
        }
    }

    /**
     * Releases the query and closes the cursor in finally, so both happen even when reading a row
     * throws. The list starts sized to the row count.
     */
    fun getTagsForWorkSpecId(workSpecId: String): ArrayList<String> {
        val query = BillingHistoryItem.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        query.bindString(1, workSpecId)
        val database: WorkDatabase = first as WorkDatabase_Impl
        database.b()
        val cursor = database.m(query)
        val tags = try {
            val list = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            list
        } finally {
            cursor.close()
            query.release()
        }
        return tags
    }

    /**
     * Maps -2 to start, -1 to end, 0 to left and 1 to right. Any other index logs an error and uses start.
     */
    fun linkTo(alignment: Alignment, margin: Float, goneMargin: Float) {
        val anchorName = when (alignment.index) {
            -2 -> "start"
            -1 -> "end"
            0 -> "left"
            1 -> "right"
            else -> {
                Log.e("CCL", "verticalAnchorIndexToAnchorName: Unknown vertical index")
                "start"
            }
        }
        // The anchor array holds the alignment's id as a string, the anchor name, the margin and
        // the gone margin, in that order. It is stored under the key chosen by the kind 22
        // constructor.
        val anchor: JsonContainer = JsonArrayElement(CharArray(0))
        anchor.add(JsonStringElement.from(alignment.id.toString()))
        anchor.add(JsonStringElement.from(anchorName))
        anchor.add(JsonNumberElement(margin))
        anchor.add(JsonNumberElement(goneMargin))
        (first as JsonObjectElement).put(second as String, anchor)
    }

    /**
     * Decrements the holder count under this object's monitor and removes the lock from the map
     * when the count reaches zero. For example, a count of 2 becomes 1 and the lock stays mapped,
     * while 1 becomes 0 and the lock is removed and offered to the pool.
     */
    fun releaseLock(safeKey: String) {
        val writeLock: CacheWriteLock
        synchronized(this) {
            val locks = first as HashMap<String, CacheWriteLock>
            val found = locks[safeKey]
            // A key with no mapped lock fails here, before any count changes.
            Checks.checkNotNull(found, "Argument must not be null")
            writeLock = found as CacheWriteLock
            val held = writeLock.interestedThreads
            if (held < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: $safeKey, interestedThreads: ${writeLock.interestedThreads}"
                )
            }
            writeLock.interestedThreads = held - 1
            if (writeLock.interestedThreads == 0) {
                val removed = locks.remove(safeKey)
                // Checks that the map still held this same lock object, so a lock never leaves the
                // map under a key it was not registered for.
                if (removed != writeLock) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: $writeLock, but actually removed: $removed, safeKey: $safeKey"
                    )
                }
                // Keep at most 10 released locks for reuse
                val pool = second as LockPool
                // Holds the pool queue's own monitor while testing its size and offering, so the
                // size test and the offer happen together.
                synchronized(pool.queue as ArrayDeque<Any?>) {
                    if ((pool.queue as ArrayDeque<Any?>).size < 10) {
                        (pool.queue as ArrayDeque<Any?>).offer(removed)
                    }
                }
            }
        }
        // Runs after leaving the synchronized block, so the monitor is not held while unlocking.
        // The lock is unlocked even after it has been pooled.
        writeLock.lock.unlock()
    }

    /**
     * Hands the work to the task queue rather than running it on the caller's thread; the false
     * flag and the reason go to the runnable along with the processor.
     */
    fun stopWork(workSpecId: WorkSpecId, reason: Int) {
        (second as TaskQueue).execute(StartWorkRunnable(first as Processor, workSpecId, false, reason))
    }

    /**
     * Kind 19 prints the class name of second followed by the entries from add in braces, such as
     * Foo{a=1, b=2}; every other kind uses the default text.
     */
    override fun toString(): String {
        return when (kind) {
            19 -> {
                val builder = StringBuilder(100)
                builder.append(second!!.javaClass.simpleName)
                builder.append('{')
                val parts = first as ArrayList<*>
                val size = parts.size
                for (i in 0 until size) {
                    builder.append(parts[i] as String)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                builder.append('}').toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Writes all three values under one monitor, so concurrent calls do not interleave their
     * edits. Each key is committed with its own apply, which writes asynchronously.
     */
    fun cacheTime(sample: TimeSample) {
        synchronized(this) {
            val currentTimeStore = first as PreferenceStore
            val currentTime = sample.currentTime
            (currentTimeStore.preferences as SharedPreferences).edit()
                .putLong("com.lyft.kronos.cached_current_time", currentTime).apply()
            val elapsedTimeStore = first as PreferenceStore
            val elapsedTime = sample.elapsedTime
            (elapsedTimeStore.preferences as SharedPreferences).edit()
                .putLong("com.lyft.kronos.cached_elapsed_time", elapsedTime).apply()
            val offsetStore = first as PreferenceStore
            val offset = sample.offset
            (offsetStore.preferences as SharedPreferences).edit()
                .putLong("com.lyft.kronos.cached_offset", offset).apply()
        }
    }

    companion object {
        // Notifies the node's modifiers of kind 0x100 once it is idle and placed, then recurses into its children.
        @JvmStatic
        fun updateNodeTree(node: UiNode) {
            // Callbacks run only for a node that is idle, has no pending measure or layout, is not
            // deactivated and is placed. Children are visited whatever this check gives.
            if (node.layoutDelegate.state == NodeState.Idle && !node.hasPendingMeasure() &&
                !node.hasPendingLayout() && !node.deactivated && node.isPlacedInTree()
            ) {
                val head = node.nodes.head
                // The head's aggregate bit gates the whole scan, and each entry's aggregate bit is
                // checked below so the chain walk stops early once it is clear.
                if ((head.aggregateKinds and 0x100) != 0) {
                    var entry: ModifierNode? = head
                    while (entry != null) {
                        if ((entry.kinds and 0x100) != 0) {
                            var current: ModifierNode? = entry
                            var stack: NodeVector? = null
                            while (current != null) {
                                if (current is PositionAwareNode) {
                                    current.onPositioned(NodeUtils.requireCoordinator(current, 256))
                                } else if ((current.kinds and 0x100) != 0 && current is DelegatingModifierNode) {
                                    var delegate: ModifierNode? = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kinds and 0x100) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                // On a second match, the first match held in current
                                                // and each further match are pushed onto a stack
                                                // created lazily with capacity 16, then taken one at
                                                // a time below.
                                                if (stack == null) {
                                                    stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Continues with the next node taken from the stack; the inner
                                // walk ends once this yields null.
                                current = NodeUtils.popNext(stack)
                            }
                        }
                        if ((entry.aggregateKinds and 0x100) == 0) {
                            break
                        }
                        entry = entry.child
                    }
                }
            }
            // Cleared whether or not callbacks ran, after which every child is visited recursively
            // in order.
            node.needsPositionedDispatch = false
            val children = node.getChildrenVector()
            val items = children.items
            val size = children.size
            for (i in 0 until size) {
                updateNodeTree(items[i] as UiNode)
            }
        }

        /**
         * Links the anchor with both the margin and the gone margin set to zero.
         */
        @JvmStatic
        fun applyDefaultAnchor(anchor: ConstraintAnchorStart, alignment: Alignment) {
            anchor.linkTo(alignment, 0f, 0f)
        }
    }
}
