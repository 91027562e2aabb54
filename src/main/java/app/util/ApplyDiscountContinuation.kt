/*
 * A single zero-argument callable that runs one of many unrelated deferred actions, picked by the
 * id given at construction. The two captured values, first and second, are cast inside the chosen
 * branch to the types that branch expects. The branches build log messages, dispatch events,
 * detach views, compute a text handle position, run a child placement pass, refresh accessibility
 * bounds and record reads of every element of a hashed set. The branches share no state beyond the
 * constructor arguments, and the captures are re-read on every invoke, so repeated calls see the
 * current state of the captured objects. A mismatched id and capture pair fails with
 * ClassCastException only when invoke runs.
 */
package app.util

import collection.HashedSet
import collection.MutableHashedSet
import consent.ConsentState
import dispatch.EventDispatcher
import events.Event
import geometry.Bounds
import geometry.PackedOffset
import helpers.DefaultValue
import helpers.ListOps
import interaction.AnchoredState
import interaction.Callback
import interaction.CallbackHolder
import interop.InteropView
import keymap.RangeKeyIndexMap
import lambdas.IndexedLambda
import lazygrid.GridContent
import lazygrid.GridItemProvider
import lazygrid.GridState
import lazyitems.ItemContentFactory
import lazyitems.RangeState
import lazylist.ListContent
import lazylist.ListItemProvider
import lazylist.ListState
import node.Coordinator
import node.DelegateScope
import node.LayoutUsage
import node.MeasureDelegate
import node.NodeDelegate
import node.NodeHolder
import node.PlaceableNode
import node.TreeNode
import platform.AccessibilityBridge
import platform.HostView
import platform.NodeEntry
import platform.ScrollObservation
import platform.UriOpener
import rects.BoundsFactory
import runtime.MutableValueState
import runtime.Observer
import runtime.ReadObserver
import runtime.ValueState
import saveable.SaveableHolder
import saveable.SaveableRegistry
import selection.SelectionManager
import sink.ValueSink
import sizes.SizeConverter
import storage.FileFolder
import text.ClickableLink
import text.Link
import text.RangeItem
import text.RichText
import text.SelectionRange
import text.UrlLink
import textfield.HandleKind
import textfield.StyleBuilder
import textfield.StyledTextHolder
import tracking.SessionTracker
import units.PixelSize
import vectors.VectorList

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup

import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor

import java.io.File
import java.net.URL
import java.util.Locale

import kotlin.Lazy
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlin.ranges.IntRange
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

/**
 * The Lambda superclass is given arity 0 to match Function0. Ids 0 through 28 have their own
 * branches, and any other id falls through to the set-observation branch at the end.
 */
class ApplyDiscountContinuation(
    val id: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    // The holder is not kept; only the link item and the opener are captured.
    constructor(holder: StyledTextHolder?, item: RangeItem, opener: UriOpener) : this(18, item, opener)

    /**
     * The suppression covers the casts of captured callbacks to Function1 in branches 17 and 18,
     * whose parameter types cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (id) {
            // Locale.US keeps the message text the same on every device locale; first must be a
            // File and second a FileFolder.
            28 -> {
                return String.format(
                    Locale.US,
                    "The file provided (%s) doesn't belong to the current folder (%s)",
                    (first as File).path,
                    (second as FileFolder).directory.path
                )
            }
            27 -> {
                // Both states may be null, and the string template renders a null as "null".
                val previous = first as ConsentState?
                val next = second as ConsentState?
                return "Unexpected consent migration from $previous to $next"
            }
            26 -> {
                // The scope is read from the monitor and handed the event, and that same scope
                // object is what the caller receives.
                val monitor = first as DatadogRumMonitor
                val scope = monitor.g
                scope.b(second as RumRawEvent, monitor.b)
                return scope
            }
            25 -> {
                // When the lazy value is null, the branch maps an empty list and returns an empty
                // list; otherwise each element is refined in order.
                val value = ((first as NewCapturedTypeConstructor).e as Lazy<*>).value as List<*>?
                    ?: emptyList<Any?>()
                val kotlinTypeRefiner = second as KotlinTypeRefiner
                return value.map { item -> (item as UnwrappedType).R0(kotlinTypeRefiner) }
            }
            24 -> {
                val callback = first as Callback
                val holder = second as CallbackHolder
                // The removal and invalidation happen only once the callback is no longer the
                // holder's current one; if the scope or its owner is null, the callback is still
                // removed but nothing is invalidated.
                if (callback != holder.current) {
                    ListOps.removeMatching(holder.registered, IndexedLambda(callback, 10))
                    val scope = holder.scope
                    if (scope != null) {
                        val owner = scope.owner
                        if (owner != null) {
                            owner.invalidate(scope, null)
                        }
                    }
                }
                return Unit
            }
            23 -> {
                val state = first as AnchoredState
                val scope = state.scope
                // A NaN position means the anchors hold no position for the target value; offset
                // and velocity are then left as they are, but settleTo still runs with the same
                // target.
                val position = state.anchors().positionOf(second)
                if (!position.isNaN()) {
                    val target = scope.state
                    // Offset is snapped to the anchor and velocity zeroed before the drag target
                    // is cleared, so the settle that follows starts at rest on the anchor.
                    target.offset.setFloatValue(position)
                    target.velocity.setFloatValue(0.0f)
                    state.setDragTarget(null)
                }
                state.settleTo(second)
                return Unit
            }
            22 -> {
                val refiner = first as KotlinTypeRefiner
                val wrappedType = second as LazyWrappedType
                // The wrapped type's stored computation is invoked again on every call, and its
                // result is handed to the refiner.
                return refiner.f((wrappedType.c as Function0<*>).invoke() as KotlinTypeMarker)
            }
            21 -> {
                // Computes the centre point of the line that holds the dragged handle, with x
                // clamped to that line's horizontal extent; a missing drag start, text, handle,
                // layout result or an empty text all lead to the unspecified offset at the end.
                val manager = first as SelectionManager
                val size = ((second as MutableValueState).value as PixelSize).packed
                val dragPosition = manager.dragStart()
                if (dragPosition != null) {
                    val position = dragPosition.packed
                    val text = manager.fieldState?.content?.text
                    if (text != null && text.text.length != 0) {
                        val handle = manager.draggingHandle.value as HandleKind?
                        if (handle != null) {
                            // Start of the selection for the cursor and start handles, end for the end handle.
                            val offset = when (handle) {
                                HandleKind.Cursor, HandleKind.SelectionStart ->
                                    manager.currentValue().selection shr 32
                                HandleKind.SelectionEnd ->
                                    manager.currentValue().selection and 0xffffffffL
                            }.toInt()
                            val layoutResult = manager.fieldState?.layoutResult()
                            if (layoutResult != null) {
                                val current = manager.fieldState?.content?.text
                                if (current != null) {
                                    // The offset is mapped into transformed text and clamped to
                                    // [0, length], so offset 12 in a 10-character text becomes 10
                                    // before the line lookup.
                                    val transformed = manager.offsetMapping.originalToTransformed(offset)
                                        .coerceIn(0, current.text.length)
                                    // Only the x part of the local position is used, taken as
                                    // float bits from the high 32 bits of the packed value.
                                    val x = Float.fromBits((layoutResult.toLocal(position) shr 32).toInt())
                                    val layout = layoutResult.layout
                                    val lines = layout.lines
                                    val line = lines.lineForOffset(transformed)
                                    val left = layout.lineLeft(line)
                                    val right = layout.lineRight(line)
                                    // minOf and maxOf make the clamp work for lines whose left
                                    // edge lies to the right of their right edge.
                                    val clamped = x.coerceIn(minOf(left, right), maxOf(left, right))
                                    // A point is produced when size is zero or the drag lies
                                    // within half the high component of size from the clamped x;
                                    // with 40 there, the tolerance is 20, so x 125 against a line
                                    // right edge of 100 is off by 25 and gives the unspecified
                                    // offset.
                                    if (PixelSize.sameSize(size, 0L)
                                        || !(abs(x - clamped) > (size shr 32).toInt() / 2)
                                    ) {
                                        val top = lines.lineTop(line)
                                        // Vertical centre of the line, e.g. top 10 and bottom 30
                                        // give 20.
                                        val centerY = (lines.lineBottom(line) - top) / 2 + top
                                        return PackedOffset(
                                            (clamped.toRawBits().toLong() shl 32) or
                                                    (centerY.toRawBits().toLong() and 0xffffffffL)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Packed value of an unspecified offset.
                return PackedOffset(9205357640488583168L)
            }
            20 -> {
                first as SessionTracker
                val session = second as String?
                return "Failed to track null error, session $session has ended"
            }
            19 -> {
                // A non-null supplier returning non-null bounds takes precedence; otherwise the
                // bounds come from the coordinator.
                val function0 = first as Function0<*>?
                if (function0 != null) {
                    val bounds = function0.invoke() as Bounds?
                    if (bounds != null) {
                        return bounds
                    }
                }
                var coordinator: Coordinator? = second as Coordinator
                // A detached coordinator yields null; a null second throws here through the
                // not-null assertion.
                if (!coordinator!!.tail().isAttached) {
                    coordinator = null
                }
                var result: Any? = null
                if (coordinator != null) {
                    // The bounds start at origin zero with the coordinator's measured size, so
                    // they are in the coordinator's own space.
                    result = BoundsFactory.fromOffsetAndSize(0L, SizeConverter.toSize(coordinator.measuredSize))
                }
                return result
            }
            18 -> {
                // The secondary constructor supplies this pair: the link item as first and the
                // opener as second.
                val link = (first as RangeItem).item as Link
                val opener = second as UriOpener
                if (link is UrlLink) {
                    var handled: Any? = null
                    val listener = link.listener
                    // A listener takes precedence; the URL is opened only when the link has no
                    // listener.
                    if (listener != null) {
                        (listener.callback as Function1<Any?, Any?>).invoke(listener.tag as String?)
                        handled = Unit
                    }
                    if (handled == null) {
                        // An IllegalArgumentException from the opener is swallowed, so a URI it
                        // refuses does not escape the click handling.
                        try {
                            opener.openUri(link.url)
                        } catch (ignored: IllegalArgumentException) {
                        }
                    }
                } else if (link is ClickableLink) {
                }
                return Unit
            }
            17 -> {
                // Runs each transformer in order on a builder over the current styled text and
                // stores the result back in the holder. Falls back to second when the holder is
                // null or the result is null.
                val holder = first as StyledTextHolder?
                var styled: RichText?
                if (holder != null) {
                    val transformers = holder.transformers
                    if (transformers.isEmpty()) {
                        styled = holder.styled
                    } else {
                        val builder = StyleBuilder(holder.styled)
                        val size = transformers.size
                        var i = 0
                        // The loop bound is the size read before the loop starts.
                        while (i < size) {
                            (transformers[i] as Function1<Any?, Any?>).invoke(builder)
                            i++
                        }
                        styled = builder.styled
                    }
                    holder.styled = styled
                    if (styled != null) {
                        return styled
                    }
                }
                styled = second as RichText?
                return styled
            }
            16 -> {
                val value = first as FieldValueHolder.Value
                return Unit
            }
            15 -> {
                val bridge = second as AccessibilityBridge
                val observation = first as ScrollObservation
                val horizontal = observation.horizontalRange
                val vertical = observation.verticalRange
                val previousX = observation.previousHorizontal
                val previousY = observation.previousVertical

                // A missing range or missing previous value counts as zero movement, e.g. previous
                // 100 and current 130 give a delta of 30.
                val deltaX = if (horizontal != null && previousX != null)
                    ((horizontal.value as Function0<*>).invoke() as Number).toFloat() - previousX else 0.0f
                val deltaY = if (vertical != null && previousY != null)
                    ((vertical.value as Function0<*>).invoke() as Number).toFloat() - previousY else 0.0f

                // Cached bounds, invalidation and range recording happen only when either axis
                // moved.
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val virtualId = bridge.toVirtualId(observation.semanticsId)
                    val firstEntry = bridge.currentNodes().get(bridge.firstTrackedId) as NodeEntry?
                    if (firstEntry != null) {
                        // An IllegalStateException while computing bounds is swallowed, so a
                        // failure on the first tracked node does not stop the second from being
                        // refreshed.
                        try {
                            val wrapper = bridge.firstTrackedInfo
                            if (wrapper != null) {
                                val rect = bridge.boundsInScreen(firstEntry)
                                wrapper.nodeInfo.setBoundsInScreen(rect)
                            }
                        } catch (ignored: IllegalStateException) {
                        }
                    }
                    val secondEntry = bridge.currentNodes().get(bridge.secondTrackedId) as NodeEntry?
                    if (secondEntry != null) {
                        try {
                            val wrapper = bridge.secondTrackedInfo
                            if (wrapper != null) {
                                val rect = bridge.boundsInScreen(secondEntry)
                                wrapper.nodeInfo.setBoundsInScreen(rect)
                            }
                        } catch (ignored: IllegalStateException) {
                        }
                    }
                    // The view is invalidated after both cached bounds are updated, so the redraw
                    // sees the new values.
                    bridge.view.invalidate()
                    val entry = bridge.currentNodes().get(virtualId) as NodeEntry?
                    if (entry != null) {
                        val item = entry.node
                        if (item != null) {
                            val layoutNode = item.layoutNode
                            if (layoutNode != null) {
                                // Ranges are recorded under the virtual id before onScrolled runs,
                                // and only for a node that has a layout node.
                                if (horizontal != null) {
                                    bridge.horizontalRanges.put(virtualId, horizontal)
                                }
                                if (vertical != null) {
                                    bridge.verticalRanges.put(virtualId, vertical)
                                }
                                bridge.onScrolled(layoutNode)
                            }
                        }
                    }
                }
                // Previous values are updated whether or not anything moved, so the next call
                // measures movement from this one.
                if (horizontal != null) {
                    observation.previousHorizontal = (horizontal.value as Function0<*>).invoke() as Float?
                }
                if (vertical != null) {
                    observation.previousVertical = (vertical.value as Function0<*>).invoke() as Float?
                }
                return Unit
            }
            14 -> {
                val hostView = first as HostView
                val group: ViewGroup = hostView.androidViewsHandler
                val view = second as InteropView
                // The view is removed without requesting layout, then both mappings are dropped:
                // the holder-to-node entry is removed, and the node it held is the key removed
                // from the node-to-holder map.
                group.removeViewInLayout(view)
                hostView.androidViewsHandler.layoutNodeToHolder
                    .remove(hostView.androidViewsHandler.holderToLayoutNode.remove(view))
                // Resets accessibility importance to the platform's automatic setting for the
                // detached view.
                view.importantForAccessibility = 0
                return Unit
            }
            13 -> {
                // Delegates to the host view's static handler and returns its result unchanged;
                // branch 12 does the same for key events.
                return HostView.handleMotionEvent(first as HostView, second as MotionEvent)
            }
            12 -> {
                return HostView.handleKeyEvent(first as HostView, second as KeyEvent)
            }
            11 -> {
                val content = (first as ValueState).value as GridContent
                val gridState = second as GridState
                // The key index map is built from the current visible range and content, so a new
                // provider reflects the latest state on every call.
                val keyIndexMap = RangeKeyIndexMap((gridState.position.range as RangeState).value as IntRange, content)
                return GridItemProvider(gridState, content, keyIndexMap)
            }
            10 -> {
                // Runs one placement pass over a node's children: reset place orders, clear
                // alignment flags, pass down the alignment flag, place, clear the flag, mark
                // children no longer placed, then record alignment usage.
                val measureDelegate = first as MeasureDelegate
                val layoutState = measureDelegate.layoutState
                // Place orders restart at 0 for this pass, and Int.MAX_VALUE below marks a child
                // as not yet placed in it.
                layoutState.nextPlaceOrder = 0
                val vector = layoutState.node.childVector()
                val items = vector.content
                val size = vector.size
                for (index in 0 until size) {
                    val child = (items[index] as TreeNode).measureState.measureDelegate!!
                    child.previousPlaceOrder = child.placeOrder
                    child.placeOrder = Int.MAX_VALUE
                    // Children measured inside a layout block are reset to NotUsed before
                    // placement reassigns their usage.
                    if (child.usage == LayoutUsage.InLayoutBlock) {
                        child.usage = LayoutUsage.NotUsed
                    }
                }
                val node = layoutState.node
                val resetVector = node.childVector()
                val resetItems = resetVector.content
                val resetSize = resetVector.size
                for (index in 0 until resetSize) {
                    val child = (resetItems[index] as TreeNode).measureState.measureDelegate!!
                    child.alignment.usedByPlacement = false
                }
                val delegate = measureDelegate.coordinator().delegate
                if (delegate != null) {
                    // The flag is copied to each child's outer delegate only around placeChildren
                    // and cleared afterwards, so it does not outlast this pass.
                    val placing = delegate.placingForAlignment
                    val children = node.children() as VectorList
                    val count = children.vector.size
                    for (index in 0 until count) {
                        val childDelegate = (children.get(index) as TreeNode).chain.outer.delegateOrNull()
                        if (childDelegate != null) {
                            childDelegate.placingForAlignment = placing
                        }
                    }
                }
                (second as PlaceableNode).measureResult().placeChildren()
                if (measureDelegate.coordinator().delegate != null) {
                    val children = node.children() as VectorList
                    val count = children.vector.size
                    for (index in 0 until count) {
                        val childDelegate = (children.get(index) as TreeNode).chain.outer.delegateOrNull()
                        if (childDelegate != null) {
                            childDelegate.placingForAlignment = false
                        }
                    }
                }
                val placedVector = node.childVector()
                val placedItems = placedVector.content
                val placedSize = placedVector.size
                for (index in 0 until placedSize) {
                    val child = (placedItems[index] as TreeNode).measureState.measureDelegate!!
                    // Children that were placed before but not during this pass are no longer placed.
                    if (child.previousPlaceOrder != child.placeOrder && child.placeOrder == Int.MAX_VALUE) {
                        child.markNotPlaced(true)
                    }
                }
                val finalVector = node.childVector()
                val finalItems = finalVector.content
                val finalSize = finalVector.size
                for (index in 0 until finalSize) {
                    val child = (finalItems[index] as TreeNode).measureState.measureDelegate!!
                    val alignment = child.alignment
                    // Stores this pass's usage so the next pass can compare against it.
                    alignment.previouslyUsed = alignment.usedByPlacement
                }
                return Unit
            }
            9 -> {
                val function = (first as NodeHolder).node.placementCallback()
                // A node without a placement callback makes this branch a no-op.
                if (function != null) {
                    function.invoke(DelegateScope(second as NodeDelegate))
                }
                return Unit
            }
            8 -> {
                // DefaultValue.INSTANCE is passed as the middle argument between the holder and
                // the registry.
                return ItemContentFactory(first as SaveableHolder, DefaultValue.INSTANCE, second as SaveableRegistry)
            }
            7 -> {
                val content = (first as ValueState).value as ListContent
                val listState = second as ListState
                val keyIndexMap = RangeKeyIndexMap(listState.position.range.value as IntRange, content)
                // Works the same way as branch 11, for list content and list state.
                return ListItemProvider(listState, content, keyIndexMap)
            }
            6 -> {
                // first may be null and is formatted as "null"; the host is read from the URL in
                // second.
                return String.format(
                    Locale.US,
                    "You are using a url \"%s\" instead of a host to setup %s tracking. You should use instead a valid host name: \"%s\"",
                    first as String?,
                    "Network Requests",
                    (second as URL).host
                )
            }
            5 -> {
                (first as EventDispatcher).dispatch(second as Event)
                return Unit
            }
            4 -> {
                (first as LazyJavaResolverContext).a.b.c((second as LazyJavaPackageScope).o.e)
                // Unlike most other action branches, this one returns null rather than Unit.
                return null
            }
            3 -> {
                return LazyJavaPackageFragment((first as LazyJavaPackageFragmentProvider).a, second as JavaPackage)
            }
            2 -> {
                val context = first as LazyJavaResolverContext
                val annotations = second as Annotations
                // Branches 2 and 1 both use the lazily computed qualifiers; branch 1 takes the
                // annotations from the descriptor instead of receiving them directly.
                return context.a.q.b((context.d as Lazy<*>).value as JavaTypeQualifiersByElementType, annotations)
            }
            1 -> {
                val context = first as LazyJavaResolverContext
                val annotations = (second as ClassOrPackageFragmentDescriptor).annotations
                return context.a.q.b((context.d as Lazy<*>).value as JavaTypeQualifiersByElementType, annotations)
            }
            0 -> {
                (first as ValueSink).accept(second)
                return Unit
            }

            else -> {
                // Records a read of every element in the set with the observer.
                val set: HashedSet = first as MutableHashedSet
                val observer = second as Observer
                val elements = set.elements
                val metadata = set.metadata
                // With fewer than two metadata words, lastIndex is negative and no element is
                // read.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    // Each metadata word describes eight slots; a byte below 0x80 marks an occupied slot.
                    while (true) {
                        var slot = metadata[i]
                        if ((((slot.inv() shl 7) and slot) and -9187201950435737472L) != -9187201950435737472L) {
                            // Gives 8 for every word before lastIndex and 7 at lastIndex, since
                            // inverting a zero difference leaves the sign bit set, e.g. i 3 with
                            // lastIndex 3 gives 8 minus 1.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    // Slot index is word times eight plus byte position, e.g. word
                                    // 2, byte 3 gives element 19.
                                    val element = elements[(i shl 3) + j]
                                    (observer as ReadObserver).recordRead(element)
                                }
                                // Moves the next slot's byte into the low eight bits.
                                slot = slot shr 8
                            }
                            // A word with fewer than eight slots is the last one, so scanning
                            // stops there.
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                return Unit
            }
        }
    }
}
