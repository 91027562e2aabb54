/*
 * Bundles many unrelated small behaviours in one class: the kind fixed at construction decides
 * what value holds, and most methods cast value to the type they expect. A method called on a
 * holder whose value has the wrong type fails with a ClassCastException. The constructors build
 * the state: a byte-string stack for rope balancing, a float animation state for fling, spring
 * specs for vector animation, a gesture detector, or an object supplied by the caller. The four
 * vector-animation methods delegate to the spring wrapper built by the three-float constructor.
 * The logging, event, inset, Rx and binder callbacks each treat value as their own collaborator.
 */
package app.holder

import accessibility.NodeInfo
import accessibility.NodeProvider
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.view.GestureDetector
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import animation.AnimState
import animation.AnimStates
import animation.AnimVector
import animation.Converters
import animation.DecaySpec
import animation.FiniteVectorSpec
import animation.FloatSpec
import animation.FloatSpringSpec
import animation.FloatVector
import animation.ScopedComponent
import animation.SpecProvider
import binder.BaseProxy
import callbacks.OpenListener
import coordinator.ChildLayoutParams
import fling.ApproachAnimation
import fling.FlingAnimations
import fling.FlingContinuation
import fling.FlingResult
import gestures.ScrollScope
import graphics.GenericOutline
import graphics.Outline
import graphics.PathData
import graphics.Shape
import insets.DeferredTask
import insets.Insets
import insets.InsetsListener
import ipc.CallbacksProxy
import ipc.RemoteCallbacks
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.charset.Charset
import java.util.Arrays
import java.util.HashSet
import java.util.Objects
import java.util.Stack
import jobs.Builders
import jobs.Scope
import joining.PairJoiner
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString
import kotlin.reflect.jvm.internal.impl.protobuf.RopeByteString
import measurement.ConsentState
import measurement.ConsentStates
import measurement.EventLogger
import measurement.LogChannel
import measurement.LogForwarder
import measurement.MeasurementHost
import measurement.MeasurementService
import overscroll.ContinueAnimation
import overscroll.StartAnimation
import overscroll.Thresholds
import requests.PendingRequest
import results.OpenResult
import rx.ItemObserver
import rx.Source
import rxdisposables.Disposable
import rxfunctions.ItemConsumer
import rxfunctions.ItemFunction
import rxhelpers.JustValue
import rxinternal.DisposableHelper
import rxoperators.ObserverRef
import rxoperators.TakeObservable
import snapshot.Snapshots
import springs.UniformSprings
import tasks.CanceledListener
import tasks.TaskSource
import unit.Density
import unit.LayoutDirection
import unit.PackedUnits
import unit.UnitTypes

/**
 * Shared holder whose behaviour is selected by [kind]; [value] holds the state for that kind.
 */
open class MultiHolder : SpecProvider, FiniteVectorSpec, InsetsListener, ApproachAnimation, OpenListener,
    CanceledListener, ItemFunction, ItemConsumer, TextSupplier, Shape {

    /**
     * Set once by every constructor: the gesture, spring-wrapper and per-component spring
     * constructors fix it at 24, 2 and 1. accept, toString and onEvent branch on it.
     */
    val kind: Int
    /**
     * Mutable because fling replaces the animation state on each call; the other methods only read
     * it.
     */
    var value: Any? = null

    /**
     * The Boolean is not stored, and value stays null until a caller assigns it.
     */
    constructor(kind: Int, p1: Boolean) {
        this.kind = kind
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * Kind 17 prepares the stack used by pushString, and kind 18 gives fling a float state
     * starting at 0. Kind 25 gives a node provider built around this holder. Any other kind gets
     * an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            17 -> value = Stack<ByteString>()
            18 -> value = AnimState(Converters.floatConverter, 0f, FloatVector(0f), Long.MIN_VALUE, Long.MIN_VALUE, false)
            25 -> value = NodeProvider(this)
            else -> value = HashSet<Any>()
        }
    }

    constructor(context: Context, listener: GestureDetector.OnGestureListener) {
        this.kind = 24
        value = GestureDetector(context, listener, null)
    }

    /**
     * With a visibility threshold, each vector component gets its own spring through a kind-1
     * holder; otherwise one uniform spring set serves all components. Either choice is wrapped in
     * the object that getDuration, computeValue, computeTarget and computeCurve delegate to.
     */
    constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: AnimVector?) {
        this.kind = 2
        val springs: SpecProvider = if (visibilityThreshold != null) {
            MultiHolder(visibilityThreshold, dampingRatio, stiffness)
        } else {
            UniformSprings(dampingRatio, stiffness)
        }
        value = com.google.firebase.messaging.t_2(springs)
    }

    constructor(visibilityThreshold: AnimVector, dampingRatio: Float, stiffness: Float) {
        this.kind = 1
        // The array length follows the threshold vector, so get(index) is valid only for indices
        // below this size.
        val size = visibilityThreshold.size()
        // One spring per vector component.
        value = Array(size) { FloatSpringSpec(dampingRatio, stiffness, visibilityThreshold.get(it)) }
    }

    /**
     * Decodes the held bytes as UTF-8, or returns an empty string when there are none.
     */
    override fun get(): String {
        // A null value yields the empty string; any non-null value that is not a ByteArray fails
        // the cast.
        val b = value as ByteArray? ?: return ""

        return String(b, Charset.forName("UTF-8"))
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): FloatSpec {
        // Only valid on the kind-1 holder, whose value is the per-component spring array.
        return (value as Array<FloatSpringSpec>)[index]
    }

    override fun isReady(): Boolean {
        return false
    }

    /**
     * Kind 13 forwards each item to the held observer. Every other kind expects the item to be a
     * Disposable and stores it into the held reference with setOnce.
     */
    override fun accept(t: Any?) {
        when (kind) {
            13 -> (value as ItemObserver).onNext(t)
            else -> {
                val disposable = t as Disposable
                val ref = value as ObserverRef
                DisposableHelper.setOnce(ref, disposable)
            }
        }
    }

    override fun apply(t: Any?): Any? {
        // The held function maps the item to a source that acts as its delay. A null result fails
        // fast with the given message.
        val delaySource = (value as ItemFunction).apply(t)
        Objects.requireNonNull(delaySource, "The itemDelay returned a null ObservableSource")
        val source = delaySource as Source
        // Only the first item of the delay source is taken and replaced by t itself. If the source
        // completes empty, t is still emitted through defaultIfEmpty, so each item comes out once
        // after its delay.
        return TakeObservable(source, 1L, 2).map(JustValue(t)).defaultIfEmpty(t)
    }

    override fun getDuration(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): Long {
        return (value as com.google.firebase.messaging.t_2).b(initialValue, targetValue, initialVelocity)
    }

    /**
     * Size, direction and density are ignored; the outline always wraps the held path.
     */
    override fun createAnimation(size: Long, layoutDirection: LayoutDirection, density: Density): Outline {
        return GenericOutline(value as PathData)
    }

    fun onSessionEvent(virtualViewId: Int, info: NodeInfo?, extraDataKey: String?, arguments: Bundle?) {
    }

    override fun computeValue(playTime: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        return (value as com.google.firebase.messaging.t_2).e(playTime, initialValue, targetValue, initialVelocity)
    }

    /**
     * Completes the pending request's task with a null result, whatever the open result was.
     */
    override fun onOpen(result: OpenResult?) {
        ((value as PendingRequest).completion.source as TaskSource).setResult(null)
    }

    override fun computeTarget(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        return (value as com.google.firebase.messaging.t_2).g(initialValue, targetValue, initialVelocity)
    }

    /**
     * Appends every map entry as key=value, separated by the joiner's separator.
     */
    @Throws(IOException::class)
    fun appendPairs(sb: StringBuilder, it: Iterator<*>) {
        val joiner = value as PairJoiner
        // An empty iterator appends nothing, and the separator only goes between entries, never
        // before the first or after the last.
        if (!it.hasNext()) return
        val entry = it.next() as Map.Entry<*, *>
        sb.append(PairJoiner.toText(entry.key))
        sb.append("=")
        sb.append(PairJoiner.toText(entry.value))

        while (it.hasNext()) {
            sb.append(joiner.separator)
            val next = it.next() as Map.Entry<*, *>
            sb.append(PairJoiner.toText(next.key))
            sb.append("=")
            sb.append(PairJoiner.toText(next.value))
        }
    }

    fun getFragment(index: Int): NodeInfo? {
        return null
    }

    /**
     * Adds a ByteString to the balancing stack, merging smaller trees so that
     * the stack stays ordered by depth. Unbalanced ropes are split into their halves.
     *
     * @param bs the ByteString to add
     */
    @Suppress("UNCHECKED_CAST")
    fun pushString(bs: ByteString) {
        // The stack holds trees in order of insertion, with the deepest at the bottom. A balanced
        // input is placed by its length bin, and the bin is found by binary search in the
        // minimum-length table.
        if (bs.isBalanced()) {
            val length = bs.size()
            val depths = RopeByteString.minLengthByDepth
            // For example, searching for 6 in a table holding 5 then 8 returns minus the insertion
            // point minus one. The adjustment below turns that into the index of 5, so binEnd
            // becomes 8.
            var depthBin = Arrays.binarySearch(depths, length)
            if (depthBin < 0) {
                // insertion point minus one
                depthBin = -(depthBin + 1) - 1
            }
            val binEnd = depths[depthBin + 1]
            val stack = value as Stack<ByteString>
            // If the top tree is shorter than the bin's end, trees cannot simply stack. The
            // smaller ones are merged first so that each stack entry stays longer than the one
            // above it.
            if (!stack.isEmpty() && stack.peek().size() < binEnd) {
                val binStart = depths[depthBin]
                var left: ByteString = stack.pop()
                while (!stack.isEmpty() && stack.peek().size() < binStart) {
                    val right = stack.pop()
                    // The popped tree was pushed earlier, so it goes on the left to keep the bytes
                    // in their original order.
                    left = RopeByteString(right, left)
                }
                var partialString = RopeByteString(left, bs)
                while (!stack.isEmpty()) {
                    val minLengths = RopeByteString.minLengthByDepth
                    var ropeDepth = Arrays.binarySearch(minLengths, partialString.totalLength)
                    if (ropeDepth < 0) {
                        ropeDepth = -(ropeDepth + 1) - 1
                    }
                    // The loop compares against the minimum length one depth above the partial
                    // rope's own bin. It stops once the next tree down is long enough to stay
                    // separate.
                    ropeDepth++
                    val nextMin = minLengths[ropeDepth]
                    if (stack.peek().size() >= nextMin) {
                        break
                    }
                    val newLeft = stack.pop()
                    partialString = RopeByteString(newLeft, partialString)
                }
                stack.push(partialString)
                return
            }
            // Reached when the stack is empty or its top is already at least binEnd, so the new
            // string sits above it unmerged.
            stack.push(bs)
            return
        }
        // An unbalanced input must be a rope. Its halves are pushed left then right, recursively,
        // until each piece is balanced, which preserves byte order.
        if (bs !is RopeByteString) {
            throw IllegalArgumentException("Has a new type of ByteString been created? Found ${bs.javaClass}")
        }
        pushString(bs.left)
        pushString(bs.right)
    }

    override fun computeCurve(playTime: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        return (value as com.google.firebase.messaging.t_2).k(playTime, initialValue, targetValue, initialVelocity)
    }

    fun writeByte2(v: Byte) {
        (value as Parcel).writeByte(v)
    }

    override fun animateTo(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onRemaining: Function1<Float, Unit>,
        continuation: FlingContinuation
    ): Any? {
        // The decay starts from 0 with the fling velocity, so offsets reported to onRemaining are
        // relative to the fling start.
        val result = FlingAnimations.animateDecay(
            scope,
            offset,
            AnimStates.create(0f, velocity, 28),
            value as DecaySpec,
            onRemaining,
            continuation
        )
        // The suspension marker is returned unchanged so the coroutine machinery can resume later;
        // otherwise the finished result is returned.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return result as FlingResult
    }

    override fun onApplyInsets(insets: Insets, view: View): Insets {
        val impl = insets.impl
        val layout = (value as CoordinatorLayout)
        var applied = insets

        // Repeated identical insets skip all work, including the layout request. In that case the
        // original insets are returned.
        if (!Objects.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets
            val drawStatusBar = insets.systemWindowTop() > 0
            layout.mDrawStatusBarBackground = drawStatusBar
            // The layout must draw only when there is a status-bar area to paint or a background.
            layout.setWillNotDraw(!drawStatusBar && layout.background == null)
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    // Each child with a behavior and fitsSystemWindows gets the insets in turn; the
                    // loop exits as soon as they are consumed.
                    val behavior = (child.layoutParams as ChildLayoutParams).behavior
                    if (child.fitsSystemWindows && behavior != null) {
                        // Each behavior receives the insets left by the previous one, not the
                        // originals.
                        applied = behavior.onApplyWindowInsets(layout, child, applied)
                        if (applied.impl.isConsumed()) {
                            break
                        }
                    }
                }
            }
            layout.requestLayout()
        }
        return applied
    }

    override fun onCanceled() {
        val callbacks = value as RemoteCallbacks
        try {
            val proxy: BaseProxy = callbacks as CallbacksProxy
            val parcel = proxy.obtainData()
            try {
                // Transaction code 2 is sent with flag 1, Binder's one-way flag, so no reply
                // parcel is used. The parcel is recycled in the finally block even if the call
                // throws.
                proxy.remote.transact(2, parcel, null, 1)
            } finally {
                parcel.recycle()
            }
        } catch (e: RemoteException) {
        }
    }

    fun writeFloat2(v: Float) {
        (value as Parcel).writeFloat(v)
    }

    /**
     * Writes a packed unit value: a type byte (0 unspecified, 1 or 2 for the known types)
     * followed by the float value when the type is specified.
     */
    fun writeColor(packed: Long) {
        // The type byte is 0 when the type bits are zero, and 1 or 2 for the two recognised types.
        // The float follows whenever the type bits are not zero.
        val type = PackedUnits.typeBits(packed)
        var code = 0
        if (!UnitTypes.same(type, 0L)) {
            if (UnitTypes.same(type, 4294967296L)) {
                code = 1
            } else if (UnitTypes.same(type, 8589934592L)) {
                code = 2
            }
        }
        writeByte2(code.toByte())
        if (!UnitTypes.same(PackedUnits.typeBits(packed), 0L)) {
            writeFloat2(PackedUnits.floatValue(packed))
        }
    }

    fun findFragment(index: Int): NodeInfo? {
        return null
    }

    fun onExtraCommand(what: Int, extra: Int, obj: Bundle?): Boolean {
        return false
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 3 renders the held exception's full stack trace as its text; every other kind
            // uses the default object string.
            3 -> {
                val writer = StringWriter()
                (value as Exception).printStackTrace(PrintWriter(writer))
                writer.toString()
            }
            else -> super.toString()
        }
    }

    fun fling(delta: Float, density: Density, scope: Scope) {
        // Deltas no larger than the minimum distance, converted to pixels with the given density,
        // are ignored.
        if (delta <= density.toPx(Thresholds.minDistance)) {
            return
        }
        val snapshot = Snapshots.current()
        val observer = snapshot?.readObserver()
        // The state is read inside the current snapshot. The finally block restores the previous
        // snapshot and read observer even if the read or the launch throws.
        val previous = Snapshots.enter(snapshot)
        try {
            val current = ((value as AnimState).state.value as Number).toFloat()
            val state = value as AnimState
            // A running animation is continued from its current value shifted by delta. An idle
            // one starts a fresh state at minus delta, and each path launches its own animation
            // block on the scope.
            if (state.isRunning) {
                value = AnimStates.copy(state, current - delta, 0f, 30)
                Builders.launch(scope, null, null, ContinueAnimation(this, null), 3)
            } else {
                value = AnimState(Converters.floatConverter, -delta, null, 60)
                Builders.launch(scope, null, null, StartAnimation(this, null), 3)
            }
        } finally {
            Snapshots.restore(snapshot, previous, observer)
        }
    }

    fun logEvent(level: Int, message: String?, args: List<Any?>, serviceSide: Boolean, clientSide: Boolean) {
        val forwarder: ScopedComponent = value as LogForwarder
        val log = (forwarder.host as MeasurementHost).log
        MeasurementHost.checkInitialized(log)
        // Levels are shifted by one. Level 1 is verbose, 2 is an error channel, 4 is debug, 5 is a
        // warning channel, and 3 or any other value is info. For the error and warning levels,
        // service-side calls win over client-side, and a call that is neither goes to the internal
        // channel.
        val channel: LogChannel = when (level - 1) {
            0 -> log.verbose
            1 -> if (serviceSide) log.serviceError else if (!clientSide) log.internalError else log.error
            3 -> log.debug
            4 -> if (serviceSide) log.serviceWarning else if (!clientSide) log.internalWarning else log.warning
            else -> log.info
        }
        // One to three arguments use the matching formatted write; zero or more than three
        // arguments write only the message.
        when (args.size) {
            1 -> channel.writeWithArg(args[0], message)
            2 -> channel.writeWithTwoArgs(message, args[0], args[1])
            3 -> channel.writeWithThreeArgs(message, args[0], args[1], args[2])
            else -> channel.write(message)
        }
    }

    fun onEvent(origin: String?, name: String?, params: Bundle?) {
        when (kind) {
            // Kind 28 is the client side, which only accepts calls without an origin. It logs them
            // as an "_err" event with origin "auto" and the current time.
            28 -> {
                val logger = value as EventLogger
                if (!TextUtils.isEmpty(origin)) {
                    throw IllegalStateException("Unexpected call on client side")
                }
                logger.logEvent("auto", "_err", params, true, true, System.currentTimeMillis())
            }
            else -> {
                val service = value as MeasurementService
                // On the service side, an empty origin is only reported as an error, and only when
                // a host exists. A non-empty origin is handed to the scheduler as a deferred task.
                if (TextUtils.isEmpty(origin)) {
                    val host = service.host
                    if (host != null) {
                        val log = host.log
                        MeasurementHost.checkInitialized(log)
                        log.error.writeWithArg(name, "AppId not known when logging event")
                    }
                } else {
                    service.scheduler().post(DeferredTask(this, origin, name, params, 9, false))
                }
            }
        }
    }

    companion object {
        /**
         * Volatile so a holder stored by one thread is visible to others reading the field.
         */
        @Volatile
        @JvmField
        var instance: MultiHolder? = null

        /**
         * Wraps the consent state read from a one-character setting.
         */
        @JvmStatic
        fun fromSetting(setting: String?): MultiHolder {
            // Only a setting of exactly one character is decoded. A null, empty or longer setting
            // yields the uninitialised state, and the result is a kind-26 holder.
            val state = if (!TextUtils.isEmpty(setting) && setting!!.length <= 1) {
                ConsentStates.fromChar(setting[0])
            } else {
                ConsentState.UNINITIALIZED
            }
            return MultiHolder(state, 26)
        }
    }
}
