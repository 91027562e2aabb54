/*
 * A general-purpose holder whose integer kind selects a role, with three untyped public slots
 * whose contents depend on that role. Each role constructor fills the slots. Each method casts the
 * slots to the types its role needs: pooling, grouping into maps, FAB sizes, draw parameters,
 * widget measuring and layout, animation tracking, keyframe insertion and custom-tabs sessions.
 * Calling a method on a holder built for another role makes those casts throw.
 */
package app.payment6

import android.animation.ValueAnimator
import android.app.PendingIntent
import android.content.ComponentName
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import app.callbacks2.Mapper
import app.callbacks2.PairConsumer
import app.logs.writer.LogWriter
import app.task.WrappedDelegate
import app.prerequisite.ConstraintAnchor
import app.productrow.Alignment
import animators.AnimatorListener
import animstate.ConsentRequest
import canvas.DrawDelegate
import drawing.DrawOwner
import drawinput.DrawSource
import drawinput.DrawTarget
import measure.MeasureProvider
import measuring.Measure
import measuring.Measurer
import parser.Element
import parser.NumberElement
import parser.StringElement
import pools.ObjectPool
import pools.PoolDelegate
import recycling.Poolable
import recycling.StateVerifier
import recycling.PoolFactory
import tabs.TabsCallback
import tabs.TabsRegistry
import tabs.TabsSession
import tabsservice.TabsService
import tabsservice.TabsServiceProxy
import values.GeneratedValue
import widgets.DimensionBehaviour
import widgets.Widget
import widgets.WidgetContainer
import windowinfo.WindowInfo
import windowinfo.WindowInfoApi33
import windowinfo.WindowInfoApi34
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.max

class ComponentHolder : MeasureProvider, ObjectPool<Any>,
    PairConsumer<Any?, Any?> {
    /**
     * Selects the role: toString checks for 1 and 11, and the role constructors set 3, 6, 7, 8, 9
     * or 10.
     */
    @JvmField
    val kind: Int
    /**
     * The meaning of each slot depends on kind. For kind 1, first holds the periods and second the
     * sorted positions. For kind 10, first is a list, second the shared Measure and third the root
     * container.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, third: Any?, first: Any?, second: Any?, flag: Boolean) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Accepts any kind with slots in first, second, third order; nothing checks that they fit that
     * kind.
     */
    constructor(first: Any?, kind: Int, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 8: the writer, plus an empty ConcurrentHashMap and CopyOnWriteArraySet.
     */
    constructor(logWriter: LogWriter) {
        kind = 8
        first = logWriter
        second = ConcurrentHashMap<Any, Any>()
        third = CopyOnWriteArraySet<Any>()
    }

    /**
     * Kind 3: an empty tracking list and an AnimatorListener built over this holder, both used by
     * trackAnimation.
     */
    constructor() {
        kind = 3
        first = ArrayList<Any>()
        second = null
        third = AnimatorListener(this, 10)
    }

    /**
     * Kind 9: first is WindowInfoApi34 on SDK 34 and up, WindowInfoApi33 on SDK 33, and null below
     * that.
     */
    constructor(windowInfo: WindowInfo, view: View) {
        kind = 9
        first = when {
            Build.VERSION.SDK_INT >= 34 -> WindowInfoApi34()
            Build.VERSION.SDK_INT >= 33 -> WindowInfoApi33()
            else -> null
        }
        second = windowInfo
        third = view
    }

    constructor(owner: DrawOwner) {
        kind = 7
        third = owner
        first = WrappedDelegate(this, 21)
    }

    /**
     * Kind 10: one Measure reused by every measure call, and the root container that layoutChild
     * lays out.
     */
    constructor(container: WidgetContainer) {
        kind = 10
        first = ArrayList<Any>()
        second = Measure()
        third = container
    }

    constructor(uri: Uri) {
        kind = 6
        second = TabsRegistry()
        third = Alignment(8)
        first = uri
    }


    // -1 means no size was set, -2 is WRAP_CONTENT
    override fun getHeight(): Int {
        // An original height of -1 takes the height of first's anchor. A height of 0 or -2 takes
        // the measured height of the FAB wrapped in second. Any other value is returned as is, so
        // 56 gives 56.
        val fabLoadingIconHeight = (third as ExtendedFloatingActionButton).originalHeight
        if (fabLoadingIconHeight == -1) {
            return (first as ConstraintAnchor).getHeight()
        }
        return if (fabLoadingIconHeight == 0 || fabLoadingIconHeight == -2) {
            ((second as WrappedDelegate).target as ExtendedFloatingActionButton).measuredHeight
        } else fabLoadingIconHeight
    }

    /**
     * Groups o1 into map o: third maps o1 to a key, first creates that key's collection when the
     * map has none or holds null, and second maps o1 to the value that is added. Example: keying
     * by length, adding "ab" then "cd" creates one collection under 2 holding both.
     */
    override fun accept(o: Any?, o1: Any?) {
        val map = o as MutableMap<Any?, MutableCollection<Any?>?>

        val key = (third as Mapper<Any?, Any?>).apply(o1)
        var collection = map[key]
        if (collection == null) {
            collection = (first as Mapper<Any?, MutableCollection<Any?>>).apply(key)
            map[key] = collection
        }

        collection.add((second as Mapper<Any?, Any?>).apply(o1))
    }


    override fun getWidth(): Int {
        // Same fallback as getHeight, except that 0 or -2 use second's measureWidth().
        val fabLoadingIconWidth = (third as ExtendedFloatingActionButton).originalWidth
        if (fabLoadingIconWidth == -1) {
            return (first as ConstraintAnchor).getWidth()
        }
        return if (fabLoadingIconWidth == 0 || fabLoadingIconWidth == -2) {
            (second as WrappedDelegate).measureWidth()
        } else fabLoadingIconWidth
    }

    /**
     * A Poolable is marked recycled and reset through second's StateVerifier before it goes back
     * to third's pool; the result is whatever that pool's release reports.
     */
    override fun release(instance: Any): Boolean {
        if (instance is Poolable) {
            instance.getVerifier().isRecycled = true
        }
        (second as StateVerifier).reset(instance)
        return (third as PoolDelegate<Any>).release(instance)
    }

    /**
     * Reuses an instance from third's pool and falls back to first's factory when the pool is
     * empty; new instances are logged only when the FactoryPools tag allows VERBOSE. A Poolable is
     * then marked not recycled, the mirror of release.
     */
    override fun acquire(): Any? {
        var result = (third as PoolDelegate<Any>).acquire()
        if (result == null) {
            result = (first as PoolFactory<Any>).create()
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                Log.v("FactoryPools", "Created new " + result.javaClass)
            }
        }
        if (result is Poolable) {
            result.getVerifier().isRecycled = false
        }

        return result
    }

    override fun toString(): String {
        // Kind 1 prints positions then periods. Kind 11 prints only the non-null parts, so a uri
        // alone gives "NavDeepLinkRequest{ uri=... }". Other kinds use the default.
        if (kind == 1) {
            return "pos =" + (second as DoubleArray).contentToString() + " period=" + (first as FloatArray).contentToString()
        }
        return if (kind != 11) {
            super.toString()
        } else {
            val mimeType = second as String?
            val action = first as String?
            val sb = StringBuilder("NavDeepLinkRequest{")
            val uri = third as Uri?
            if (uri != null) {
                sb.append(" uri=")
                sb.append(uri.toString())
            }
            if (action != null) {
                sb.append(" action=")
                sb.append(action)
            }
            if (mimeType != null) {
                sb.append(" mimetype=")
                sb.append(mimeType)
            }
            sb.append(" }").toString()
        }
    }

    /**
     * Inserts a position and its period while keeping positions ascending; both arrays grow by
     * one, and third becomes a fresh zero-filled array of the new size. n comes from the period
     * array, so both arrays must have the same length. Example: with positions [0.0, 0.5, 1.0],
     * inserting 0.75 makes the search return -3, so ins is 2. One element then shifts to index 3,
     * giving [0.0, 0.5, 0.75, 1.0]. A position already present is inserted at the index the search
     * found.
     */
    fun insertSorted(position: Double, period: Float) {
        val n = (first as FloatArray).size + 1
        var ins = (second as DoubleArray).binarySearch(position)
        if (ins < 0) {
            ins = -ins - 1
        }
        second = (second as DoubleArray).copyOf(n)
        first = (first as FloatArray).copyOf(n)
        third = DoubleArray(n)
        // Position and period entries from ins onward move one slot to the right before the new
        // values are written.
        System.arraycopy((second as DoubleArray), ins, (second as DoubleArray), ins + 1, n - ins - 1)
        System.arraycopy((first as FloatArray), ins, (first as FloatArray), ins + 1, n - ins - 1)
        (second as DoubleArray)[ins] = position
        (first as FloatArray)[ins] = period
    }

    /**
     * Each call adds an entry, even for an animator already tracked, and also subscribes third's
     * shared listener to that animator.
     */
    fun trackAnimation(stateSet: IntArray, animator: ValueAnimator) {
        val tuple: ConsentRequest = ConsentRequest(stateSet, animator)
        animator.addListener((third as AnimatorListener))
        (first as ArrayList<Any?>).add(tuple)
    }

    /**
     * A StringElement is looked up by its content, first among second's generated values and then
     * among first's integers, so a name present in both resolves to the generated value; an
     * unknown name gives 0. A NumberElement gives its own float, and any other element gives 0.
     */
    fun resolveValue(element: Element): Float {
        var result = 0f
        val integers = first as HashMap<String, Any>
        val generated = second as HashMap<String, Any>
        when (element) {
            is StringElement -> {
                val key = element.content()
                when {
                    generated.containsKey(key) -> result = (generated[key] as GeneratedValue).value()
                    integers.containsKey(key) -> result = (integers[key] as Int).toFloat()
                }
            }
            is NumberElement -> {
                result = element.getFloat()
            }
        }
        return result
    }

    override fun getSpacing(): Int {
        return (third as ExtendedFloatingActionButton).extendedPaddingEnd
    }

    /**
     * These accessors and the setters below read and write the DrawOwner's own params object, so
     * changes are seen through the owner.
     */
    fun getDelegate(): DrawDelegate {
        return (third as DrawOwner).params.delegate
    }

    fun getTimestamp(): Long {
        return (third as DrawOwner).params.timestamp
    }

    /**
     * Loads the widget's behaviours and current size into the shared Measure, clears the solver
     * flag and sets the strategy. It then asks the measurer for a size and copies width, height
     * and baseline back to the widget. The strategy is reset to 0 afterwards, and the return value
     * is the measurer's solver-pass flag.
     */
    fun measure(strategy: Int, widget: Widget, measurer: Measurer): Boolean {
        val measure = second as Measure
        val behaviors = widget.dimensionBehaviors
        val matchDefaults = widget.resolvedMatchConstraintDefault
        measure.horizontalBehavior = behaviors[0]
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = widget.getWidth()
        measure.verticalDimension = widget.getHeight()
        measure.measuredNeedsSolverPass = false
        measure.measureStrategy = strategy
        val horizontalMatch = measure.horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT
        val verticalMatch = measure.verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT
        val horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f
        // An axis that is MATCH_CONSTRAINT with a positive ratio and a resolved default of 4 goes
        // to the measurer as FIXED. Example: horizontal MATCH_CONSTRAINT, ratio 1.5 and
        // matchDefaults[0] = 4 make only the horizontal axis FIXED.
        if (horizontalRatio && matchDefaults[0] == 4) {
            measure.horizontalBehavior = DimensionBehaviour.FIXED
        }
        if (verticalRatio && matchDefaults[1] == 4) {
            measure.verticalBehavior = DimensionBehaviour.FIXED
        }
        measurer.measure(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.setBaselineDistance(measure.measuredBaseline)
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    /**
     * A non-null intent is sent under the session-id extra through newSessionWithExtras; otherwise
     * plain newSession is used. A false reply or a RemoteException returns null. Success wraps the
     * callback, second's ComponentName and the intent in a TabsSession.
     */
    fun newSession(intent: PendingIntent?): TabsSession? {
        val service = first as TabsService
        val callback = TabsCallback()
        callback.attachInterface(callback, "android.support.customtabs.ICustomTabsCallback")
        Handler(Looper.getMainLooper())
        try {
            val created: Boolean = if (intent != null) {
                val bundle: Bundle = Bundle()
                bundle.putParcelable(
                    "android.support.customtabs.extra.SESSION_ID",
                    intent
                )
                (service as TabsServiceProxy).newSessionWithExtras(
                    callback,
                    bundle
                )
            } else {
                (service as TabsServiceProxy).newSession(
                    callback
                )
            }
            if (!created) {
                return null as TabsSession?
            }
        } catch (e: RemoteException) {
            return null as TabsSession?
        }
        return TabsSession(
            callback,
            (second as ComponentName),
            intent
        )
    }

    fun setDelegate(delegate: DrawDelegate) {
        (third as DrawOwner).params.delegate = delegate
    }

    fun setSource(source: DrawSource) {
        (third as DrawOwner).params.source = source
    }

    fun setTarget(target: DrawTarget) {
        (third as DrawOwner).params.target = target
    }

    /**
     * Like the other setters, this stores nothing in the holder itself.
     */
    fun setTimestamp(timestamp: Long) {
        (third as DrawOwner).params.timestamp = timestamp
    }

    fun layoutChild(container: WidgetContainer, pass: Int, width: Int, height: Int) {
        // The container's minimums are set to 0 while width and height are assigned, then restored
        // with negatives raised to 0, so -5 becomes 0. Layout then runs on third's root with the
        // given pass, and that root need not be the container passed in.
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        container.minWidth = max(0, minWidth)
        container.minHeight = max(0, minHeight)
        val root: WidgetContainer = (third as WidgetContainer)
        root.pass = pass
        root.layout()
    }

    /**
     * Rebuilds first's list from scratch with each child that is MATCH_CONSTRAINT on either axis;
     * with no children the list ends empty. Either way the dependency graph is marked for rebuild.
     */
    fun collectMatchConstraints(container: WidgetContainer) {
        val widgets = first as ArrayList<Any?>
        widgets.clear()
        val size: Int = container.children.size
        for (i in 0 until size) {
            val widget: Widget = container.children.get(i) as Widget
            val behaviors: Array<DimensionBehaviour?> = widget.dimensionBehaviors
            if (behaviors[0] == DimensionBehaviour.MATCH_CONSTRAINT || behaviors[1] == DimensionBehaviour.MATCH_CONSTRAINT) {
                widgets.add(widget)
            }
        }
        container.dependencyGraph.needBuildGraph = true
    }

    override fun getMaxValue(): Int {
        return (third as ExtendedFloatingActionButton).extendedPaddingStart
    }

    /**
     * An original size of 0 becomes WRAP_CONTENT; any other value, including -1 and -2, passes
     * through unchanged.
     */
    override fun createLayoutParams(): ViewGroup.LayoutParams {
        val fab = third as ExtendedFloatingActionButton
        val width = fab.originalWidth.let { if (it == 0) ViewGroup.LayoutParams.WRAP_CONTENT else it }
        val height = fab.originalHeight.let { if (it == 0) ViewGroup.LayoutParams.WRAP_CONTENT else it }
        return ViewGroup.LayoutParams(width, height)
    }
}
