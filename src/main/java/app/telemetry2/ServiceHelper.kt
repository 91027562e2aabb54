/*
 * Bundles many small adapters into one class, ServiceHelper, whose behaviour depends entirely on
 * the object held in delegate. Each method casts delegate to the one type it needs. Only the
 * methods that match the constructor that built the instance can run; the others fail with
 * ClassCastException. The larger paths are three. An NTP client sends one UDP request, validates
 * the reply and computes a clock offset. A context writer emits JSON with private attributes
 * redacted and listed under _meta. A set of descriptor visitors render declarations through a
 * DescriptorRendererImpl.
 */
package app.telemetry2

import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputMethodManager
import binder.BaseProxy
import checks.Checks
import clients.ApiClient
import clocks.DeviceClock
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustInstance
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.stream.JsonWriter
import com.launchdarkly.sdk.AttributeRef
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.LDValueType
import common.InstanceHolder
import common.Picture
import contentimpl.PlatformPayload
import contentinfo.ContentInfoCalls
import encoding.JsonEncoder
import encoding.JsonEncoderContext
import events.Token4tvgjeEvent
import events.Token4ybyo0Event
import events.TokenDap45wEvent
import events.TokenJk4bcdEvent
import events.TokenLroof6Event
import events.TokenMm13pdEvent
import events.TokenMzksp6Event
import events.TokenUw4sr8Event
import events.TokenYtode1Event
import events.TrackedEvent
import gestures.Approach
import gestures.ApproachResult
import gestures.DecayAnimations
import gmsclient.ResultCallback
import gmsclient.ServiceClient
import gmsclient.ServiceProxy
import injection.InstanceProvider
import java.io.IOException
import java.io.StringWriter
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassConstructorDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.LazyPackageViewDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleAwareClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageFragmentDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertyAccessorDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertyDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertyGetterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertySetterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.SpecialNames
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptionsImpl
import kotlin.reflect.jvm.internal.impl.renderer.PropertyAccessorRenderingPolicy
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedTypeAliasDescriptor
import layout.LayoutElement
import layout.NodeOrdering
import layout.NodeSet
import logging.LogLevel
import measurement.MeasurementService
import measurement.ResponseCallback
import memory.CacheKey
import memory.CacheValue
import memory.StrongCache
import ntp.NtpConfig
import ntp.NtpException
import ntp.NtpResult
import operators.ZipOperator
import org.json.JSONException
import remote.RemoteTask
import requests.ServiceRequest
import rx.StreamEmitter
import rx.StreamObserver
import rxfunctions.ReactiveAction
import rxfunctions.ReactiveBiConsumer
import rxfunctions.ReactiveBiFunction
import rxfunctions.ReactiveFunction
import scrolling.ScrollContext
import serialization.GsonHolder
import sessions.SessionTracker
import shared.AnimationStates
import shared.DecaySpec
import shared.FloatSpec
import shared.FloatSpecs
import shared.FloatSpring
import shared.WeakCache
import strings.Texts
import suppliers.TextSupplier
import tasks.TaskSource
import tracking.EventTracker
import transport.ContextFactory
import uptime.UptimeClock
import viewcompat.ContentBuilder
import viewcompat.ContentPayload
import viewcompat.ViewTask
import walltime.WallClock

/**
 * The delegate field is the only state most methods touch, and every constructor fixes what it
 * holds. The kind field is read only by toString, to pick between the text supplier, the node set
 * and the default rendering. Because the class implements many unrelated interfaces, a caller
 * holding it as one interface must have built it with the matching constructor.
 */
class ServiceHelper(
    @JvmField var delegate: Any?,
    @JvmField val kind: Int,
) : FloatSpecs, Approach, EventTracker, RemoteTask, ReactiveAction, ReactiveBiFunction, ReactiveFunction,
    DeclarationDescriptorVisitor<Unit, StringBuilder>, SessionTracker, StrongCache, ContentBuilder,
    InstanceProvider, ResponseCallback {

    /**
     * Builds the sign-in instance. The delegate becomes the SignInStorage for this context, so
     * clearPreferences can use it later.
     */
    constructor(context: Context) : this(null as Any?, 0) {
        val storage = SignInStorage.getInstance(context)
        delegate = storage
        // Loads the saved account before any key is read, so the reads below see stored data.
        storage.loadSavedAccount()
        // An empty or null account id skips the options lookup entirely.
        val accountId = storage.read("defaultGoogleSignInAccount")
        if (!TextUtils.isEmpty(accountId)) {
            // The options key is derived from the account id, so each account has its own stored
            // options entry.
            val optionsJson = storage.read(SignInStorage.key("googleSignInOptions", accountId))
            if (optionsJson != null) {
                try {
                    // The result is discarded, and malformed JSON is swallowed by the empty catch,
                    // so construction never fails on bad stored options.
                    GoogleSignInOptions.f(optionsJson)
                } catch (e: JSONException) {
                }
            }
        }
    }

    companion object {
        /**
         * Holds the lazily created process-wide instance; it is written only inside getInstance's
         * lock.
         */
        @JvmField
        var sInstance: ServiceHelper? = null

        /**
         * The method is synchronized on the companion and also locks the class object, so two
         * threads can never each build an instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ServiceHelper {
            // Only the application context is passed to the constructor, so the singleton never
            // keeps a short-lived context such as an Activity alive.
            val applicationContext = context.applicationContext
            var instance: ServiceHelper?
            synchronized(ServiceHelper::class.java) {
                // Once created, the instance is returned as is; the context given on later calls
                // is ignored.
                instance = sInstance
                if (instance == null) {
                    instance = ServiceHelper(applicationContext)
                    sInstance = instance
                }
            }
            return instance!!
        }

        /**
         * Rejects an NTP reply by throwing NtpException with a reason; it returns normally only
         * when all four checks pass.
         */
        @JvmStatic
        @Throws(NtpException::class)
        fun validateNtpPacket(leapIndicator: Byte, mode: Byte, stratum: Int, transmitTime: Long) {
            // Leap indicator 3 is the NTP alarm value, meaning the server clock is not
            // synchronized.
            if (leapIndicator.toInt() == 3) throw NtpException("unsynchronized server")
            // Only server (4) and broadcast (5) modes are accepted; the message carries the
            // offending mode, for example "untrusted mode: 3".
            if (mode.toInt() != 4 && mode.toInt() != 5)
                throw NtpException(Texts.withPrefix(mode.toInt(), "untrusted mode: "))
            // Stratum 0 and anything above 15 are outside the valid range for a synchronized
            // server.
            if (stratum == 0 || stratum > 15)
                throw NtpException(Texts.withPrefix(stratum, "untrusted stratum: "))
            // A zero transmit time means the server did not fill in its timestamp, so no offset
            // can be computed from it.
            if (transmitTime == 0L) throw NtpException("zero transmitTime")
        }

        @JvmStatic
        fun printLog(severity: LogLevel, log: String) {
        }

        /**
         * Tests whether refIn names the path formed by anonRef's first depth-1 components followed
         * by name. For example, refIn "/address/street" with depth 2, name "street" and anonRef
         * "/address" compares "address" to "address", then "street" to "street", and returns true.
         */
        @JvmStatic
        fun pathMatches(
            refIn: AttributeRef,
            depth: Int,
            name: String,
            anonRef: AttributeRef?
        ): Boolean {
            // A reference shallower than the requested depth cannot contain the path.
            if (refIn.depth < depth) {
                return false
            }
            // For depth 1 the loop runs zero times, so anonRef may be null. For greater depths
            // anonRef must be non-null or the !! throws.
            for (i in 0 until depth - 1) {
                if (!(refIn.getComponent(i) == anonRef!!.getComponent(i))) {
                    return false
                }
            }
            // refIn may be deeper than depth; such a partial match still returns true here, and
            // callers compare depths afterwards.
            return refIn.getComponent(depth - 1) == name
        }

        // Reads a big-endian unsigned 32-bit value.
        @JvmStatic
        fun readUnsigned32(offset: Int, buffer: ByteArray): Long {
            // Bytes are signed in Kotlin, so each one is widened first and then mapped into 0..255
            // below.
            val b0 = buffer[offset].toInt()
            val b1 = buffer[offset + 1].toInt()
            val b2 = buffer[offset + 2].toInt()
            val b3 = buffer[offset + 3].toInt()
            // A byte with the high bit set is rebuilt as its low seven bits plus 128. For example,
            // byte -1 has bit 0x80 set and becomes 127 + 128 = 255. A non-negative byte passes
            // through unchanged.
            return ((if ((b0 and 0x80) == 128) (b0 and 0x7f) + 128 else b0).toLong() shl 24) +
                ((if ((b1 and 0x80) == 128) (b1 and 0x7f) + 128 else b1).toLong() shl 16) +
                ((if ((b2 and 0x80) == 128) (b2 and 0x7f) + 128 else b2).toLong() shl 8) +
                (if ((b3 and 0x80) == 128) (b3 and 0x7f) + 128 else b3).toLong()
        }

        // Converts an NTP timestamp (seconds since 1900 plus fraction) to Unix milliseconds.
        @JvmStatic
        fun readTimestamp(offset: Int, buffer: ByteArray): Long {
            // The first four bytes are whole seconds; the next four are a binary fraction of a
            // second.
            val seconds = readUnsigned32(offset, buffer)
            // The fraction is scaled by 1000 / 2^32 into milliseconds, so 2^31 gives 500 ms. The
            // 1900-based seconds are shifted to 1970 before converting to milliseconds.
            return readUnsigned32(offset + 4, buffer) * 1000L / 4294967296L + (seconds - 2208988800L) * 1000L
        }
    }

    /**
     * The flag becomes kind and picks the delegate.
     */
    constructor(flag: Int) : this(null as Any?, flag) {
        when (flag) {
            // Flag 6 shares the SDK's default Adjust instance, which trackAdjustEvent casts to
            // AdjustInstance.
            6 -> delegate = Adjust.getDefaultInstance()
            // Flag 7 holds an empty list that cannot be modified.
            7 -> delegate = Collections.unmodifiableList(Collections.emptyList<Any?>())
            // Flag 15 holds the ordered node set that add, remove and toString use.
            15 -> delegate = NodeSet(NodeOrdering.COMPARATOR)
            // Flag 29 leaves delegate null, so only methods that never touch delegate, or
            // hideKeyboard and showKeyboard, which accept null, work on it.
            29 -> {}
            else -> delegate = HashSet<Any?>()
        }
    }

    /**
     * A null array becomes an empty one, so findAttribute can read it without a null check; kind
     * is 12.
     */
    constructor(refs: Array<AttributeRef>?) : this(refs ?: arrayOf<AttributeRef>(), 12)

    /**
     * Only the clock is kept; requestTime later casts delegate to DeviceClock and passes it into
     * each NtpResult.
     */
    constructor(clock: DeviceClock, config: NtpConfig, fallbackConfig: NtpConfig) : this(clock as Any?, 18)

    /**
     * Wraps a ContentInfo builder created from the clip and source. setLinkUri, setFlags,
     * setExtras and build all cast delegate to that builder.
     */
    constructor(clip: ClipData, source: Int) : this(ContentInfoCalls.newBuilder(clip, source), 22)

    /**
     * The spring is built once here, and get(index) returns this same object for every index.
     */
    constructor(dampingRatio: Float, stiffness: Float) : this(FloatSpring(dampingRatio, stiffness, 0.01f), 1)

    /**
     * Hands the state and the emitter to the wrapped consumer, then returns the same state object
     * unchanged, so the state carries over to the next call.
     */
    override fun apply(state: Any?, emitter: Any?): Any? {
        val streamEmitter = emitter as StreamEmitter
        (delegate as ReactiveBiConsumer).accept(state, streamEmitter)
        return state
    }

    /**
     * Each call creates a new ContextFactory from the holder's context, paired with new wall and
     * uptime clocks.
     */
    override fun get(): Any {
        val context = (delegate as InstanceHolder).instance as Context
        return ContextFactory(context, WallClock(24), UptimeClock(24))
    }

    override fun apply(value: Any?): Any? {
        // The combiner always receives a one-element array holding the single value.
        val result = (delegate as ZipOperator).combiner.apply(arrayOf<Any?>(value))
        // A null result from the combiner is turned into a NullPointerException with this message
        // instead of being passed downstream.
        Objects.requireNonNull(result, "The combiner returned a null value")
        return result
    }

    /**
     * The index is ignored.
     */
    override fun get(index: Int): FloatSpec {
        return delegate as FloatSpring
    }

    /**
     * Does nothing when delegate is null; otherwise asks the input method manager to hide input
     * for the view's window.
     */
    fun hideKeyboard() {
        (delegate as View?)?.let { v ->
            val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * Shows the keyboard for the best view it can find. It runs the request only on a view whose
     * window has focus, and it posts the request instead of running it at once.
     */
    fun showKeyboard() {
        // A null delegate makes the whole method a no-op.
        val target = delegate as View?
        if (target != null) {
            var view: View?
            if (!target.isInEditMode && !target.onCheckIsTextEditor()) {
                // When the target is not a text editor (and not in edit mode), the currently
                // focused view under the root is used instead.
                view = target.rootView.findFocus()
            } else {
                // A text editor, or any view in edit mode, takes focus itself first so the
                // keyboard attaches to it.
                target.requestFocus()
                view = target
            }
            if (view == null) {
                // With no focused view, the root's content view is the fallback.
                view = target.rootView.findViewById(android.R.id.content)
            }
            // Without window focus, nothing is posted, so showing the keyboard before the window
            // is focused has no effect.
            if (view != null && view.hasWindowFocus()) {
                // Posting defers the request to the view's message queue, so it runs after the
                // current UI work.
                view.post(ViewTask(view, 0))
            }
        }
    }

    fun debug(log: String) {
        log(LogLevel.DEBUG, log)
    }

    fun log(severity: LogLevel, log: String) {
        // Delegate is the threshold level. A message passes when the threshold compares at or
        // below its severity; for example, a debug threshold lets every higher severity through.
        if ((delegate as LogLevel).compareTo(severity) <= 0) {
            printLog(severity, log)
        }
    }

    fun add(node: LayoutElement) {
        // Attachment is checked before the set is touched, so a detached node is reported through
        // Checks.throwIllegalState rather than inserted.
        if (!node.isAttached()) {
            Checks.throwIllegalState("DepthSortedSet.add called on an unattached node")
        }
        (delegate as NodeSet).add(node)
    }

    /**
     * Applies the same attachment rule as add.
     */
    fun remove(node: LayoutElement): Boolean {
        if (!node.isAttached()) {
            Checks.throwIllegalState("DepthSortedSet.remove called on an unattached node")
        }
        // Returns false when the node was not in the set.
        return (delegate as NodeSet).remove(node)
    }

    /**
     * Serializes one object to a JSON string using the encoder configuration held in delegate.
     */
    fun toJson(o: Any?): String {
        val stringWriter = StringWriter()
        try {
            val encoder = delegate as JsonEncoder
            // A new context is built for every call from the encoder's registered encoders,
            // fallback and null-handling flag, so calls share no writer state.
            val encoderContext = JsonEncoderContext(
                stringWriter,
                encoder.objectEncoders,
                encoder.valueEncoders,
                encoder.fallbackEncoder,
                encoder.ignoreNullValues
            )
            encoderContext.add(o)
            // finish completes the document, and the flush pushes buffered output into the
            // StringWriter; without the flush, the returned string could be cut short.
            encoderContext.finish()
            encoderContext.jsonWriter.flush()
        } catch (ignored: IOException) {
        }
        // An IOException is swallowed, so on failure the result is whatever had been written
        // before the error, possibly an empty string.
        return stringWriter.toString()
    }

    /**
     * Performs one NTP exchange with the host. It throws on network errors, on a timeout, or when
     * validateNtpPacket rejects the reply.
     */
    @Throws(IOException::class)
    fun requestTime(host: String, timeout: Long?): NtpResult {
        // Name resolution happens before the socket exists, so a lookup failure leaves nothing to
        // close.
        val address = InetAddress.getByName(host)
        val socket = DatagramSocket()
        val result: NtpResult
        try {
            // The timeout is in milliseconds. A null timeout throws inside the try, so the socket
            // is still closed.
            socket.soTimeout = timeout!!.toInt()
            // An NTP packet is 48 bytes, and the request's transmit timestamp fills bytes 40 to
            // 47.
            val buffer = ByteArray(48)
            // Port 123 is the standard NTP port.
            val request = DatagramPacket(buffer, 48, address, 123)
            // Leap indicator 0, version 3, mode 3 (client).
            buffer[0] = 27
            // The wall time is sent to the server, while the monotonic ticks measure the round
            // trip.
            val requestTime = System.currentTimeMillis()
            // elapsedRealtime is not affected by changes to the wall clock, so the round-trip time
            // stays correct even if the clock is adjusted mid-request.
            val requestTicks = SystemClock.elapsedRealtime()
            val seconds = requestTime / 1000L
            // Converts Unix seconds to NTP's 1900-based seconds.
            val ntpSeconds = seconds + 2208988800L
            // Writes the seconds big-endian; only the low 32 bits survive the byte casts.
            buffer[40] = (ntpSeconds shr 24).toInt().toByte()
            buffer[41] = (ntpSeconds shr 16).toInt().toByte()
            buffer[42] = (ntpSeconds shr 8).toInt().toByte()
            buffer[43] = ntpSeconds.toInt().toByte()
            // Scales the leftover milliseconds into a 32-bit binary fraction; for example, 500 ms
            // becomes 2^31.
            val fraction = (requestTime - seconds * 1000L) * 4294967296L / 1000L
            buffer[44] = (fraction shr 24).toInt().toByte()
            buffer[45] = (fraction shr 16).toInt().toByte()
            buffer[46] = (fraction shr 8).toInt().toByte()
            // The fraction's low byte is replaced by a random value, so that byte of the sent
            // timestamp carries no clock information.
            buffer[47] = (Math.random() * 255.0).toInt().toByte()
            socket.send(request)
            // The reply is read into a fresh 48-byte copy of the request, and all fields are read
            // from that copy.
            val response = Arrays.copyOf(buffer, 48)
            socket.receive(DatagramPacket(response, response.size))
            val responseTicks = SystemClock.elapsedRealtime()
            // The response time is the request's wall time plus the monotonic elapsed time. For
            // example, a request at 1,000,000 ms that takes 40 ticks yields 1,000,040.
            val responseTime = responseTicks - requestTicks + requestTime
            // Bits 6-7 of byte 0 hold the leap indicator and bits 0-2 hold the mode, as split
            // below.
            val header = response[0].toInt()
            // Masking with 0xff reads the stratum byte as unsigned.
            val stratum = response[1].toInt() and 0xff
            // The originate timestamp is read from the reply; the offset formula below pairs it
            // with the receive timestamp as the request leg.
            val originateTime = readTimestamp(24, response)
            val receiveTime = readTimestamp(32, response)
            val transmitTime = readTimestamp(40, response)
            // Validation runs before the offset is computed, so a rejected reply never produces an
            // NtpResult.
            validateNtpPacket(((header shr 6) and 3).toByte(), (header and 7).toByte(), stratum, transmitTime)
            // The offset averages the two legs of the exchange. For example, originate 1000,
            // receive 1600, transmit 1610 and response 1020 give ((1610 - 1020) + (1600 - 1000)) /
            // 2 = 595 ms.
            val clockOffset = (transmitTime - responseTime + (receiveTime - originateTime)) / 2L
            // Delegate must be the DeviceClock stored by the three-argument constructor.
            result = NtpResult(responseTime, responseTicks, clockOffset, delegate as DeviceClock)
        } catch (e: Throwable) {
            // The socket is closed on every failure before the original exception is rethrown.
            socket.close()
            throw e
        }
        socket.close()
        return result
    }

    /**
     * Sends one event to Adjust under the given token. Revenue is attached only when it parses as
     * a number and a non-empty currency is present.
     */
    fun trackAdjustEvent(event: TrackedEvent, token: String) {
        val adjustEvent = AdjustEvent(token)
        // A null params map leaves revenue null, currency empty and pretID absent, so a bare event
        // is still sent.
        val params = event.params as Map<*, *>?
        val revenue = params?.get("revenue")?.toString()?.toDoubleOrNull()
        // A missing currency defaults to an empty string, which blocks revenue below.
        val currency: Any = params?.get("currency") ?: ""
        val pretId = params?.get("pretID")
        // The pretID value is sent as a callback parameter only when its string form is non-empty.
        if (pretId != null && pretId.toString().length > 0) {
            adjustEvent.addCallbackParameter("pretID", pretId.toString())
        }
        // For example, params with revenue "4.99" and currency "EUR" set a revenue of 4.99 EUR.
        // The value "abc" parses to null, so no revenue is set.
        if (revenue != null && currency.toString().length > 0) {
            adjustEvent.setRevenue(revenue, currency.toString())
        }
        (delegate as AdjustInstance).trackEvent(adjustEvent)
    }

    /**
     * Each known event subtype maps to a fixed token; any other TrackedEvent falls through the
     * when and is not sent.
     */
    override fun track(event: TrackedEvent) {
        when (event) {
            is TokenDap45wEvent -> trackAdjustEvent(event, "dap45w")
            is Token4tvgjeEvent -> trackAdjustEvent(event, "4tvgje")
            is Token4ybyo0Event -> trackAdjustEvent(event, "4ybyo0")
            is TokenYtode1Event -> trackAdjustEvent(event, "ytode1")
            is TokenMzksp6Event -> trackAdjustEvent(event, "mzksp6")
            is TokenUw4sr8Event -> trackAdjustEvent(event, "uw4sr8")
            is TokenMm13pdEvent -> trackAdjustEvent(event, "mm13pd")
            is TokenJk4bcdEvent -> trackAdjustEvent(event, "jk4bcd")
            is TokenLroof6Event -> trackAdjustEvent(event, "lroof6")
        }
    }

    /**
     * Finds the private-attribute reference for a path. It returns an exact-depth match at once;
     * failing that, it returns the last deeper reference that contains the path, which tells the
     * caller that redaction is needed further down.
     */
    fun findAttribute(
        tmpl: LDContext,
        depth: Int,
        name: String,
        anonRef: AttributeRef?
    ): AttributeRef? {
        // Delegate is the array from the reference-array constructor. Its entries are searched
        // before the context's own list, so an exact match there takes priority.
        val privateRefs = this.delegate as Array<AttributeRef>
        // A deeper match is only remembered here; a later exact match anywhere still wins over it.
        var weak: AttributeRef? = null
        if (privateRefs.isNotEmpty()) {
            for (refIn in privateRefs) {
                if (pathMatches(refIn, depth, name, anonRef)) {
                    // An exact depth means this attribute itself is private.
                    if (refIn.depth == depth) {
                        return refIn
                    }
                    // A deeper reference means a nested field under this path is private; later
                    // deeper matches overwrite earlier ones.
                    weak = refIn
                }
            }
        }
        // The context's own private attributes are scanned with the same rules.
        for (i in 0 until tmpl.privateAttributeCount) {
            val ref = tmpl.getPrivateAttribute(i)
            if (pathMatches(ref, depth, name, anonRef)) {
                if (ref.depth == depth) {
                    return ref
                }
                weak = ref
            }
        }
        // Null means nothing at or under this path is private.
        return weak
    }

    /**
     * Writes one attribute, recursing into object values. It returns the list of redacted
     * references, which may be newly created, so callers must keep the returned list rather than
     * the one they passed in.
     */
    fun writeAttribute(
        writer: JsonWriter,
        tmpl: LDContext,
        depth: Int,
        attributeName: String,
        value: LDValue,
        anonRef: AttributeRef?,
        redactedStringList: MutableList<String>?
    ): MutableList<String>? {
        // The search uses depth + 1 because depth counts the levels already entered, starting at 0
        // for top-level attributes.
        val ref = findAttribute(tmpl, depth + 1, attributeName, anonRef)
        // An exact match means the attribute is private. Nothing is written for it, and its
        // reference string is added to the redacted list.
        if (ref != null && ref.depth == depth + 1) {
            val str = ref.toString()
            // The list is created on the first redaction.
            if (redactedStringList == null) {
                val arrayList = ArrayList<String>()
                arrayList.add(str)
                return arrayList
            } else {
                redactedStringList.add(str)
                return redactedStringList
            }
        }
        // A deeper match on an object value means only some nested keys are private. The object is
        // written key by key, with the matched reference passed on as the path prefix. For
        // example, a private "/address/street" writes "address" as an object, redacts "street" and
        // writes "city" normally.
        if (ref != null && value.type == LDValueType.OBJECT) {
            writer.name(attributeName).beginObject()
            // Each recursive call may replace the list, so the local copy is reassigned after
            // every call.
            var redactedStringList = redactedStringList
            for (key in value.keys()) {
                redactedStringList = writeAttribute(
                    writer,
                    tmpl,
                    depth + 1,
                    key,
                    value.get(key),
                    ref,
                    redactedStringList
                )
            }
            writer.endObject()
            return redactedStringList
        }
        // This is reached when no reference applies, and also when a deeper match exists but the
        // value is not an object; in both cases the value is written whole.
        writer.name(attributeName)
        GsonHolder.gson.toJson(value, LDValue::class.java, writer)
        return redactedStringList
    }

    /**
     * Writes one context as a JSON object in a fixed order: kind when requested, key, the
     * anonymous flag, name, custom attributes, then _meta.redactedAttributes if anything was
     * withheld.
     */
    fun writeContext(ctx: LDContext, writer: JsonWriter, includeKind: Boolean, redactAttrs: Boolean) {
        writer.beginObject()
        if (includeKind) {
            // Whether the kind is written depends only on includeKind.
            writer.name("kind").value(ctx.kind.a)
        }

        writer.name("key").value(ctx.key)

        // The anonymous flag is written only when true; its absence means false.
        if (ctx.isAnonymous) {
            writer.name("anonymous").value(true)
        }

        var redactedStringList: MutableList<String>? = null
        if (ctx.name != null) {
            // The name is withheld when redactAttrs is set on an anonymous context; otherwise it
            // is withheld only when a private reference of exactly depth 1 matches "name".
            if (!redactAttrs || !ctx.isAnonymous) {
                val ref = findAttribute(ctx, 1, "name", null)
                if (ref == null || ref.depth != 1) {
                    writer.name("name").value(ctx.name)
                } else {
                    redactedStringList = mutableListOf<String>()
                    redactedStringList.add("name")
                }
            } else {
                // A redacted name is listed as the plain string "name".
                redactedStringList = mutableListOf<String>()
                redactedStringList.add("name")
            }
        }

        // Every custom attribute goes through the same choice: redact everything for an anonymous
        // context when redactAttrs is set, or else apply the private-reference rules.
        for (attr in ctx.customAttributeNames) {
            val value = ctx.getValue(attr)
            // In this mode, the bare attribute name goes into the list and no value is written.
            if (redactAttrs && ctx.isAnonymous) {
                if (redactedStringList == null) {
                    redactedStringList = mutableListOf<String>()
                }
                redactedStringList.add(attr)
            } else {
                // Depth 0 and a null prefix mark a top-level attribute; the returned list replaces
                // the current one.
                redactedStringList = writeAttribute(writer, ctx, 0, attr, value, null, redactedStringList)
            }
        }

        // _meta is written only when at least one attribute was redacted.
        if (redactedStringList != null && redactedStringList.isNotEmpty()) {
            writer.name("_meta").beginObject()
            writer.name("redactedAttributes").beginArray()
            for (name in redactedStringList) {
                writer.value(name)
            }
            writer.endArray()
            writer.endObject()
        }

        writer.endObject()
    }

    /**
     * Clears every stored entry. It holds both this object's monitor and the storage's own lock,
     * so the clear cannot overlap other code that takes that lock.
     */
    @Synchronized
    fun clearPreferences() {
        // Delegate must be the storage set by the Context constructor.
        val storage = delegate as SignInStorage
        val lock = storage.lock
        lock.lock()
        try {
            // The clear is applied through an editor and released in finally, so the lock is freed
            // even if the edit throws.
            storage.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Renders a function declaration into the builder. The modifier and keyword section runs only
     * when renderer.t() is false; the name, parameters, return type and trailing clauses are
     * always appended.
     */
    fun renderFunction(
        function: FunctionDescriptor,
        builder: StringBuilder
    ) {
        // Each options.X.getValue(options, properties[i]) call below reads one renderer option
        // flag through the options' delegated properties; a given index is always paired with the
        // same field.
        val renderer = this.delegate as DescriptorRendererImpl
        val options = renderer.e
        val properties = DescriptorRendererOptionsImpl.W
        if (!renderer.t()) {
            // When the flag at index 5 is true, the modifier section is skipped, but "fun" and the
            // type parameters are still written.
            if (!(options.g.getValue(options, properties[5]) as Boolean)) {
                renderer.A(builder, function, null)
                renderer.E(function.q0(), builder)
                renderer.k0(function.visibility, builder)
                renderer.O(builder, function)
                // The flag at index 42 gates both this call and the extended modifier set below.
                // Without it, only "suspend" is considered.
                if (options.R.getValue(options, properties[42]) as Boolean) {
                    renderer.M(function, builder)
                }
                renderer.U(builder, function)
                // This is read again rather than cached, so both gated steps see the same option
                // value.
                if (options.R.getValue(options, properties[42]) as Boolean) {
                    // Operator and infix are shown unless an overridden function already declares them.
                    val renderOperator = function.isOperator && (
                        function.n().none { (it as FunctionDescriptor).isOperator } ||
                            (options.N.getValue(options, properties[38]) as Boolean)
                        )
                    val renderInfix = function.isInfix && (
                        function.n().none { (it as FunctionDescriptor).isInfix } ||
                            (options.N.getValue(options, properties[38]) as Boolean)
                        )
                    renderer.P(builder, function.N(), "tailrec")
                    renderer.P(builder, function.isSuspend, "suspend")
                    renderer.P(builder, function.isInline, "inline")
                    renderer.P(builder, renderInfix, "infix")
                    renderer.P(builder, renderOperator, "operator")
                } else {
                    renderer.P(builder, function.isSuspend, "suspend")
                }
                renderer.L(builder, function)
                if (renderer.w()) {
                    if (function.v0()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (function.B0()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }
            // The keyword is followed by a space before any type parameters.
            builder.append(renderer.K("fun"))
            builder.append(" ")
            renderer.f0(builder, function.typeParameters, true)
            renderer.X(builder, function)
        }
        // The name is written whether or not the prefix section ran.
        renderer.R(function, builder, true)
        renderer.j0(builder, function.f(), function.C())
        renderer.Y(builder, function)
        // A null return type is possible here and is handled by the two branches below.
        val returnType = function.returnType
        // The flag at index 10 suppresses the return type entirely.
        if (!(options.l.getValue(options, properties[10]) as Boolean)) {
            if (!(options.k.getValue(options, properties[9]) as Boolean) && returnType != null) {
                // With the index-9 flag off, the return type is omitted when the KotlinBuiltIns.D
                // check on the return type holds. Because returnType is known to be non-null on
                // this path, "[NULL]" cannot appear here.
                if (!KotlinBuiltIns.D(returnType, StandardNames.FqNames.e)) {
                    builder.append(": ")
                    builder.append(if (returnType == null) "[NULL]" else renderer.a0(returnType))
                }
            } else {
                // With the index-9 flag on, the ": " separator is always written, and a null
                // return type renders as "[NULL]".
                builder.append(": ")
                builder.append(if (returnType == null) "[NULL]" else renderer.a0(returnType))
            }
        }
        renderer.l0(function.typeParameters, builder)
    }

    /**
     * Renders a getter or setter according to the accessor rendering policy. typeInfo supplies the
     * word placed before " for ".
     */
    fun renderPropertyAccessor(
        accessor: PropertyAccessorDescriptorImpl,
        builder: StringBuilder,
        typeInfo: String,
    ) {
        val renderer: DescriptorRendererImpl = this.delegate as DescriptorRendererImpl
        val options = renderer.e
        val policy = options.G.getValue(options, DescriptorRendererOptionsImpl.W[31]) as PropertyAccessorRenderingPolicy
        when (policy) {
            // The PRETTY policy writes, for example, "getter for " followed by the owning property
            // rendered by DescriptorRendererImpl.p.
            PropertyAccessorRenderingPolicy.PRETTY -> {
                renderer.M(accessor, builder)
                builder.append("$typeInfo for ")
                val correspondingProperty = accessor.A0()
                DescriptorRendererImpl.p(
                    renderer,
                    correspondingProperty,
                    builder,
                )
            }

            // The DEBUG policy renders the accessor like any other function, through
            // renderFunction.
            PropertyAccessorRenderingPolicy.DEBUG -> renderFunction(accessor, builder)
            else -> {}
        }
    }

    /**
     * Renders a type parameter through the renderer held in delegate.
     */
    override fun visitTypeParameterDescriptor(descriptor: AbstractTypeParameterDescriptor, builder: StringBuilder) {
        val renderer = delegate as DescriptorRendererImpl
        renderer.d0(descriptor, builder, true)
    }

    /**
     * Forwards session starts to the trackers in delegate's array.
     */
    override fun onSessionStarted(sessionId: String, isNew: Boolean) {
        val trackers = delegate as Array<SessionTracker>
        // Exactly the first two entries are notified, so the array needs at least two; any further
        // entries are ignored.
        for (i in 0 until 2) {
            trackers[i].onSessionStarted(sessionId, isNew)
        }
    }

    /**
     * Stores go straight to the WeakCache in delegate, while get, remove and size on this object
     * report nothing held.
     */
    override fun set(key: CacheKey, image: Picture, extras: Map<*, *>, size: Long) {
        (delegate as WeakCache).set(key, image, extras, size)
    }

    /**
     * Writes the "package" label with descriptor.d. When renderer.e.p() is true, it also appends "
     * in context of " and descriptor.c.
     */
    override fun visitPackageViewDescriptor(descriptor: LazyPackageViewDescriptorImpl, builder: StringBuilder) {
        val renderer = delegate as DescriptorRendererImpl
        renderer.V(descriptor.d, "package", builder)
        if (renderer.e.p()) {
            // append returns the same builder, so the context is written directly after the label.
            val contextBuilder = builder.append(" in context of ")
            renderer.R(descriptor.c, contextBuilder, false)
        }
    }

    override fun setCustomKey(key: String, value: String) {}

    /**
     * Builds the ContentInfo and wraps it twice, first as a PlatformPayload and then as a
     * ContentPayload.
     */
    override fun build(): ContentPayload {
        return ContentPayload(PlatformPayload((delegate as ContentInfo.Builder).build()))
    }

    /**
     * Always returns zero.
     */
    override fun size(): Long {
        return 0L
    }

    override fun clear() {}

    /**
     * Writes a type alias as "typealias", then its name, its type parameters, another renderer
     * step, then " = " and the rendered type from f0.
     */
    override fun visitTypeAliasDescriptor(descriptor: AbstractTypeAliasDescriptor, builder: StringBuilder) {
        val renderer = delegate as DescriptorRendererImpl
        renderer.A(builder, descriptor, null)
        renderer.k0(descriptor.e, builder)
        renderer.M(descriptor, builder)
        builder.append(renderer.K("typealias"))
        builder.append(" ")
        renderer.R(descriptor, builder, true)
        renderer.f0(builder, descriptor.s(), false)
        renderer.C(descriptor, builder)
        // Only a DeserializedTypeAliasDescriptor is accepted; any other subclass of
        // AbstractTypeAliasDescriptor throws ClassCastException here.
        builder.append(" = ").append(renderer.a0((descriptor as DeserializedTypeAliasDescriptor).f0()))
    }

    /**
     * Renders a class-like declaration: a modifier and keyword section when renderer.t() is false,
     * then the name, and for everything except enum entries the type parameters, constructor and
     * supertypes.
     */
    override fun visitClassDescriptor(descriptor: ModuleAwareClassDescriptor, builder: StringBuilder) {
        val renderer = delegate as DescriptorRendererImpl
        val options = renderer.e
        // Enum entries skip visibility and the whole tail after the name.
        val isEnumEntry = descriptor.e() == ClassKind.ENUM_ENTRY
        if (!renderer.t()) {
            renderer.A(builder, descriptor, null)
            renderer.E(descriptor.G0(), builder)
            if (!isEnumEntry) {
                renderer.k0(descriptor.visibility, builder)
            }
            // Modality is omitted for an abstract interface, and for a final class whose kind
            // satisfies e().c(); every other combination writes it.
            if ((descriptor.e() != ClassKind.INTERFACE || descriptor.k() != Modality.ABSTRACT) &&
                (!descriptor.e().c() || descriptor.k() != Modality.FINAL)
            ) {
                renderer.N(descriptor.k(), builder, DescriptorRendererImpl.x(descriptor))
            }
            renderer.M(descriptor, builder)
            // Each of these modifiers is written only when the renderer's modifier set allows it
            // and the descriptor has the property, checked per modifier.
            renderer.P(builder, renderer.s().contains(DescriptorRendererModifier.INNER) && descriptor.K(), "inner")
            renderer.P(builder, renderer.s().contains(DescriptorRendererModifier.DATA) && descriptor.I0(), "data")
            renderer.P(builder, renderer.s().contains(DescriptorRendererModifier.INLINE) && descriptor.isInline, "inline")
            renderer.P(builder, renderer.s().contains(DescriptorRendererModifier.VALUE) && descriptor.G(), "value")
            renderer.P(builder, renderer.s().contains(DescriptorRendererModifier.FUN) && descriptor.z(), "fun")
            // A TypeAliasDescriptor takes precedence over the companion check, which in turn takes
            // precedence over the kind-based keyword.
            val keyword = if (descriptor is TypeAliasDescriptor) {
                "typealias"
            } else if (descriptor.u()) {
                "companion object"
            } else {
                // The when covers all six ClassKind values, so every kind maps to a keyword.
                when (descriptor.e()) {
                    ClassKind.CLASS -> "class"
                    ClassKind.INTERFACE -> "interface"
                    ClassKind.ENUM_CLASS -> "enum class"
                    ClassKind.OBJECT -> "object"
                    ClassKind.ANNOTATION_CLASS -> "annotation class"
                    ClassKind.ENUM_ENTRY -> "enum entry"
                }
            }
            builder.append(renderer.K(keyword))
        }
        // When DescriptorUtils.l holds, naming goes through the else branch, which can write
        // "companion object", "of" plus the containing declaration's name, and the descriptor's
        // own name.
        if (!DescriptorUtils.l(descriptor)) {
            if (!renderer.t()) {
                DescriptorRendererImpl.Z(builder)
            }
            renderer.R(descriptor, builder, true)
        } else {
            // The flag at index 30 decides whether that "companion object of ..." text is added.
            if (options.F.getValue(options, DescriptorRendererOptionsImpl.W[30]) as Boolean) {
                if (renderer.t()) {
                    builder.append("companion object")
                }
                DescriptorRendererImpl.Z(builder)
                // When there is no containing declaration, the "of" clause is omitted.
                val containingDeclaration = descriptor.d_3()
                if (containingDeclaration != null) {
                    builder.append("of ")
                    builder.append(renderer.Q(containingDeclaration.name, false))
                }
            }
            // The name is skipped when it equals SpecialNames.c, unless renderer.w() is true.
            if (renderer.w() || descriptor.name != SpecialNames.c) {
                if (!renderer.t()) {
                    DescriptorRendererImpl.Z(builder)
                }
                builder.append(renderer.Q(descriptor.name, true))
            }
        }
        if (!isEnumEntry) {
            val typeParameters = descriptor.s()
            renderer.f0(builder, typeParameters, false)
            renderer.C(descriptor, builder)
            // The primary constructor is shown only when the kind does not satisfy e().c() and the
            // flag at index 7 is set.
            if (!descriptor.e().c() && options.i.getValue(options, DescriptorRendererOptionsImpl.W[7]) as Boolean) {
                val primaryConstructor = descriptor.O()
                if (primaryConstructor != null) {
                    builder.append(" ")
                    renderer.A(builder, primaryConstructor, null)
                    renderer.k0(primaryConstructor.visibility, builder)
                    builder.append(renderer.K("constructor"))
                    renderer.j0(builder, primaryConstructor.f(), primaryConstructor.C())
                }
            }
            // Supertypes are skipped when the flag at index 21 is set, or when KotlinBuiltIns.E
            // holds for descriptor.r().
            if (!(options.w.getValue(options, DescriptorRendererOptionsImpl.W[21]) as Boolean) &&
                !KotlinBuiltIns.E(descriptor.r())
            ) {
                val supertypes = descriptor.j().a()
                // An empty list, or a single supertype for which KotlinBuiltIns.x holds, writes no
                // ": " clause. For example, two supertypes print as ": A, B".
                if (!supertypes.isEmpty() &&
                    (supertypes.size != 1 || !KotlinBuiltIns.x(supertypes.iterator().next()))
                ) {
                    DescriptorRendererImpl.Z(builder)
                    builder.append(": ")
                    supertypes.joinTo(builder, ", ") { renderer.a0(it) }
                }
            }
            renderer.l0(typeParameters, builder)
        }
    }

    override fun recordException(e: Exception) {}

    override fun setUserId(userId: String) {}

    override fun log(message: String) {}

    /**
     * Renders a module descriptor through the renderer's R call, with the final argument true.
     */
    override fun i(builder: StringBuilder, descriptor: ModuleDescriptorImpl) {
        val renderer = delegate as DescriptorRendererImpl
        renderer.R(descriptor, builder, true)
    }

    /**
     * Renders a value parameter through the renderer's i0 call.
     */
    override fun visitValueParameterDescriptor(descriptor: ValueParameterDescriptorImpl, builder: StringBuilder) {
        val renderer = delegate as DescriptorRendererImpl
        renderer.i0(descriptor, true, builder, true)
    }

    /**
     * Forwards to the ContentInfo builder held by the (clip, source) constructor, as do setFlags
     * and setExtras.
     */
    override fun setLinkUri(uri: Uri?) {
        ContentInfoCalls.setLinkUri(delegate as ContentInfo.Builder, uri)
    }

    override fun trimToSize(size: Long) {}

    /**
     * Decays the scroll animation from a starting value of 0 with the given velocity. The target
     * keeps the offset's size but takes the velocity's sign: offset -120 with velocity 800 gives
     * 120, and velocity 0 gives a target of 0.
     */
    override suspend fun approach(
        scope: ScrollContext,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): ApproachResult {
        // The animation starts at 0.0 with the fling velocity.
        val state = AnimationStates.create(0.0f, velocity)
        val distance = Math.abs(offset)
        // The decay spec comes from delegate, and each step is reported through onAnimationStep.
        return DecayAnimations.animateDecay(
            scope,
            Math.signum(velocity) * distance,
            offset,
            state,
            delegate as DecaySpec,
            onAnimationStep
        )
    }

    /**
     * Writes the "package-fragment" label with descriptor.e. When renderer.e.p() is true, it also
     * appends " in " and the containing declaration.
     */
    override fun visitPackageFragmentDescriptor(descriptor: PackageFragmentDescriptorImpl, builder: StringBuilder) {
        val renderer = delegate as DescriptorRendererImpl
        renderer.V(descriptor.e, "package-fragment", builder)
        if (renderer.e.p()) {
            val containerBuilder = builder.append(" in ")
            renderer.R(descriptor.d_3(), containerBuilder, false)
        }
    }

    /**
     * Sends the request in delegate to a remote service over Binder; the outcome reaches
     * completion through the callback, not through a return value.
     */
    override fun execute(client: ApiClient, completion: TaskSource) {
        // The client must be a ServiceClient whose service is a ServiceProxy, which provides the
        // interface descriptor and the remote binder.
        val service: BaseProxy = (client as ServiceClient).getService() as ServiceProxy
        // The callback is passed to the remote side as a binder, so the remote side replies on it
        // later.
        val callback = ResultCallback(completion)
        val request = delegate as ServiceRequest
        val data = Parcel.obtain()
        // The interface token must come first, so the receiving side can check which interface the
        // call is meant for.
        data.writeInterfaceToken(service.descriptor)
        // The 1 before the request follows the Parcel convention for a non-null parcelable written
        // inline.
        data.writeInt(1)
        request.writeToParcel(data, 0)
        // The callback binder goes after the request.
        data.writeStrongBinder(callback)
        val reply = Parcel.obtain()
        try {
            // Flags 0 make this a two-way call, so it blocks until the reply parcel is filled.
            service.remote.transact(2, data, reply, 0)
            // This rethrows any exception the remote side wrote into the reply.
            reply.readException()
        } finally {
            // Both parcels are recycled on every path, including a failed transact.
            data.recycle()
            reply.recycle()
        }
    }

    /**
     * Passes "setter" so the PRETTY policy writes "setter for ".
     */
    override fun visitPropertySetterDescriptor(descriptor: PropertySetterDescriptorImpl, builder: StringBuilder) {
        renderPropertyAccessor(descriptor, builder, "setter")
    }

    override fun setFlags(flags: Int) {
        ContentInfoCalls.setFlags(delegate as ContentInfo.Builder, flags)
    }

    /**
     * Completes the observer held in delegate.
     */
    override fun run() {
        (delegate as StreamObserver).onComplete()
    }

    /**
     * Writes only the receiver's name, with no type.
     */
    override fun visitReceiverParameterDescriptor(descriptor: AbstractReceiverParameterDescriptor, builder: StringBuilder) {
        builder.append(descriptor.name)
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoCalls.setExtras(delegate as ContentInfo.Builder, extras)
    }

    /**
     * Renders a constructor. The "constructor" keyword is written when the index-39 flag is set,
     * when the constructor is secondary, or when a visibility was written.
     */
    override fun visitConstructorDescriptor(constructor: ClassConstructorDescriptorImpl, builder: StringBuilder) {
        // The field E is read as the primary flag; it decides both the keyword and the delegation
        // clause below.
        val isPrimary = constructor.E
        val renderer = delegate as DescriptorRendererImpl
        renderer.A(builder, constructor, null)
        val options = renderer.e
        val properties = DescriptorRendererOptionsImpl.W
        // Visibility is skipped only for a constructor of a sealed class when the index-13 flag is
        // off.
        val visibilityRendered =
            if ((options.o.getValue(options, properties[13]) as Boolean) || constructor.y().k() != Modality.SEALED) {
                renderer.k0(constructor.visibility, builder)
            } else {
                false
            }
        renderer.L(builder, constructor)
        val renderKeyword = (options.O.getValue(options, properties[39]) as Boolean) || !isPrimary || visibilityRendered
        if (renderKeyword) {
            builder.append(renderer.K("constructor"))
        }
        // The owning class is needed both for the name and for finding the primary constructor.
        val classDescriptor = constructor.d()
        // The index-24 flag adds the class name and type parameters after the keyword, separated
        // by a space only when the keyword was written.
        if (options.z.getValue(options, properties[24]) as Boolean) {
            if (renderKeyword) {
                builder.append(" ")
            }
            renderer.R(classDescriptor, builder, true)
            renderer.f0(builder, constructor.typeParameters, false)
        }
        // Value parameters are always written.
        renderer.j0(builder, constructor.f(), constructor.C())
        // Secondary constructors get a " : this(...)" clause when the index-15 flag is set.
        if ((options.q.getValue(options, properties[15]) as Boolean) && !isPrimary) {
            val primaryConstructor = classDescriptor.O()
            if (primaryConstructor != null) {
                // Only the primary constructor's parameters that pass this filter produce slots in
                // the clause.
                val withoutDefaults = primaryConstructor.f().filter { !it.t0() && it.j0() == null }
                if (!withoutDefaults.isEmpty()) {
                    builder.append(" : ")
                    builder.append(renderer.K("this"))
                    // Each slot renders as an empty string, so two filtered parameters give "(,
                    // )".
                    builder.append(withoutDefaults.joinToString(", ", "(", ")") { "" })
                }
            }
        }
        // Reads the same index-24 flag as the earlier check, so the trailing clauses appear
        // exactly when the class name did.
        if (options.z.getValue(options, DescriptorRendererOptionsImpl.W[24]) as Boolean) {
            renderer.l0(constructor.typeParameters, builder)
        }
    }

    /**
     * Kind 4 returns the supplier's text and kind 15 the node set's text; every other kind uses
     * the default object string.
     */
    override fun toString(): String {
        return when (kind) {
            4 -> (delegate as TextSupplier).get()
            15 -> (delegate as NodeSet).toString()
            else -> super.toString()
        }
    }

    /**
     * Always returns null, so every lookup misses here.
     */
    override fun get(key: CacheKey): CacheValue? {
        return null
    }

    /**
     * Passes the whole response, including a failure's error, unchanged to the measurement service
     * in delegate.
     */
    override fun onResponse(source: String, status: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?) {
        (delegate as MeasurementService).handleResponse(source, status, error, body, headers)
    }

    /**
     * Function descriptors share renderFunction with property accessors under the DEBUG policy.
     */
    override fun visitFunctionDescriptor(descriptor: FunctionDescriptor, builder: StringBuilder) {
        renderFunction(descriptor, builder)
    }

    /**
     * Always returns false, since nothing is removed here.
     */
    override fun remove(key: CacheKey): Boolean {
        return false
    }

    /**
     * Passes "getter" so the PRETTY policy writes "getter for ".
     */
    override fun visitPropertyGetterDescriptor(descriptor: PropertyGetterDescriptorImpl, builder: StringBuilder) {
        renderPropertyAccessor(descriptor, builder, "getter")
    }

    /**
     * Properties are rendered by DescriptorRendererImpl.p, the same call the PRETTY accessor path
     * uses for the owning property.
     */
    override fun visitPropertyDescriptor(descriptor: PropertyDescriptorImpl, builder: StringBuilder) {
        DescriptorRendererImpl.p(delegate as DescriptorRendererImpl, descriptor, builder)
    }
}
