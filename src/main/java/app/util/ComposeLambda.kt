/*
 * Packs many small two-argument callbacks into one class. Each instance holds one captured object
 * and a case number, and invoke dispatches on that number to a branch that casts the captured
 * object and both arguments to the types that branch expects. The branches cover composable
 * content bodies, alignment and anchor calculations, and scroll and drag forwarding. They also
 * cover snapshot change handling for a recomposer and a change channel, event batch writes, list
 * saving and modifier folding. Instances share no state beyond what their captured objects hold. A
 * case number paired with the wrong captured type fails with a ClassCastException at the first
 * cast.
 */
package app.util

import android.graphics.RectF
import androidx.compose.foundation.layout.c_2
import animation.FloatAnimation
import api.LogLevel
import api.LogTarget
import channels.ChangeChannel
import collections.CollectionUtils
import com.google.android.gms.internal.measurement.f2_2
import components.DragHandler
import components.IconContent
import components.PanelContent
import components.StringProvider
import composable.ComposableContent
import app.device.DatadogContext
import core.InternalSdkCore
import coroutines.AwaitingContinuation
import coroutines.Builders
import events.EventHandle
import foundation.ScrollByJob
import foundation.ScrollHandler
import geometry.Offset
import graphics.RectConversions
import grid.ItemSpan
import helpers.ComposeHelpers
import items.ListItem
import list.IndexedList
import logging.Logs
import material.AnchorFactory
import material.AnchorsBuilder
import material.Label
import material.SheetState
import material.SheetValue
import material.Texts
import material.Typography
import material.TypographyLocals
import messages.WriterMessages
import node.NodeSetters
import pager.IndexedState
import platform.DrainTask
import rows.Arrangements
import rows.RowPolicies
import rows.RowScopeInstance
import runtime.ComposeUtils
import app.runtime.state.Composer
import runtime.Errors
import runtime.Recomposer
import runtime.RecomposerState
import saveable.SaverScope
import snapshots.StateObject
import snapshots.StateObserver
import storage.DataWriter
import storage.EventBatchWriter
import storage.EventType
import storage.NoOpWriter
import text.TextStyle
import transition.EnterExitState
import transition.TransitionHolder
import app.pagecache.Alignments
import app.pagecache.BoxAlignment
import app.pagecache.ComposedModifier
import app.pagecache.EmptyModifier
import app.pagecache.Modifier
import app.pagecache.ModifierElement
import app.pagecache.ModifierMaterializer
import app.pagecache.VerticalAlignment
import unit.LayoutDirection
import unit.PackedConstraints
import unit.PackedOffset
import unit.PackedSize
import vector.VectorImage
import wrappers.ScatterSetWrapper
import writing.WriteOperation
import java.util.ArrayList
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class ComposeLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {

    /**
     * Chooses the branch in invoke. Values 0 through 25 have their own branches, and every other
     * value, negative ones included, takes the final else branch.
     */
    val caseIndex: Int
    /**
     * Object that the selected branch casts to its own expected type; it is never checked against
     * caseIndex when it is set.
     */
    val captured: Any?

    constructor(captured: Any?, caseIndex: Int) : super(2) {
        this.caseIndex = caseIndex
        this.captured = captured
    }

    /**
     * Behaves like the first constructor; the middle Int is stored nowhere.
     */
    constructor(captured: Any?, unused: Int, caseIndex: Int) : super(2) {
        this.caseIndex = caseIndex
        this.captured = captured
    }

    /**
     * Fixes the case at 22, which validates and copies the list that the wrapped function returns.
     */
    constructor(captured: Function2<Any?, Any?, Any?>) : super(2) {
        this.caseIndex = 22
        this.captured = captured
    }

    /**
     * Both arguments are untyped and each branch casts them itself; branches that only produce an
     * effect return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The composer comes from p1 and the changed flags from updateChangedFlags(1); p2
                // is not read.
                val composer = p1 as Composer
                (captured as SectionContent).render(ComposeUtils.updateChangedFlags(1), composer)
                return Unit
            }
            1 -> {
                val x = (p1 as Number).toFloat()
                val y = (p2 as Number).toFloat()
                val handler = captured as ScrollHandler
                // Starts the scroll as a coroutine in the handler's scope and returns true at
                // once, before the scroll has run.
                Builders.launch(handler.coroutineScope(), null, null, ScrollByJob(handler, x, y, null), 3)
                return true
            }
            2 -> {
                val size = (p1 as PackedSize).packedValue
                // Packs x = 0 with the aligned y (from the size's low 32 bits) into one offset
                val offset = (0L shl 32) or
                    ((captured as VerticalAlignment).align(0, (size and 0xffffffffL).toInt()).toLong() and 0xffffffffL)
                return PackedOffset(offset)
            }
            3 -> {
                val size = (p1 as PackedSize).packedValue
                val direction = p2 as LayoutDirection
                val position = (captured as BoxAlignment).align(0L, size, direction)
                return PackedOffset(position)
            }
            4 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // The body runs only when shouldExecute accepts. Its first argument is false
                // exactly when the low two bits of changed equal 2, so changed 2 gives false and
                // 0, 1 or 3 give true; the low bit is passed on as the second argument. Otherwise
                // skipToGroupEnd is called instead.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Each list element is emitted in its own reusable node; an empty list emits
                    // nothing and still returns Unit.
                    val contents = captured as List<*>
                    val size = contents.size
                    for (index in 0 until size) {
                        val content = contents[index] as Function2<Any?, Any?, Any?>
                        val keyHash = composer.compoundKeyHash
                        val factory = NodeSetters.virtualFactory
                        composer.startReusableNode()
                        // A new node is created only while the composer is inserting; otherwise
                        // the node already at this position is reused.
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setKeyHash = NodeSetters.setKeyHash
                        // The key hash is written on insert, or when the remembered value differs,
                        // so an unchanged node is not updated again.
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                        }
                        content.invoke(composer, 0)
                        // Closes the node opened by startReusableNode before the next element
                        // opens its own.
                        composer.end(true)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                // Calls the captured function with p1 and rebuilds an ItemSpan from the packed
                // value it returns; p2 is ignored.
                val span = ((captured as Function1<Any?, Any?>).invoke(p1) as ItemSpan).packedValue
                return ItemSpan(span)
            }
            6 -> {
                // p1 is ignored. The index in p2 is mapped through the state before the position
                // is asked to move to it.
                val index = (p2 as Number).toInt()
                val state = captured as IndexedState
                val target = state.mapIndex(index)
                state.position.requestIndex(target)
                return Unit
            }
            7 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    (captured as ComposableContent).render(composer)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val composer = p1 as Composer
                // The replace group is closed by end(false) right after resolving, so the group
                // stays balanced around resolve.
                composer.startReplaceGroup(-1744780674)
                val text = (captured as StringProvider).resolve(composer)
                composer.end(false)
                return text
            }
            9 -> {
                val composer = p1 as Composer
                IconContent.draw(captured as VectorImage, composer, ComposeUtils.updateChangedFlags(1))
                return Unit
            }
            10 -> {
                // p1 is ignored; only the packed drag offset from p2 reaches the handler.
                val offset = (p2 as Offset).packedValue
                (captured as DragHandler).onDrag(offset)
                return Unit
            }
            11 -> {
                val composer = p1 as Composer
                (captured as PanelContent).render(ComposeUtils.updateChangedFlags(1), composer)
                return Unit
            }
            12 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Builds a row node with start arrangement and vertical centering, then runs
                    // the captured content with RowScopeInstance as its receiver.
                    val modifier = c_2.b(EmptyModifier.INSTANCE, 1.0F)
                    val arrangement = Arrangements.start
                    val alignment = Alignments.centerVertically
                    val content = captured as Function3<Any?, Any?, Any?, Any?>
                    val policy = RowPolicies.rowMeasurePolicy(arrangement, alignment, composer, 54)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materializeRoot(composer, modifier)
                    val factory = NodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy and locals are set before the key hash and the modifier, and
                    // the content runs only after every node property is set.
                    ComposeUtils.set(composer, policy, NodeSetters.setMeasurePolicy)
                    ComposeUtils.set(composer, locals, NodeSetters.setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeUtils.set(composer, materialized, NodeSetters.setModifier)
                    content.invoke(RowScopeInstance.INSTANCE, composer, 6)
                    // Closes the row node so that later siblings are not emitted inside it.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Provides the current typography's body style, passed through copyStyle, to
                    // the captured content.
                    Texts.provideStyle(
                        TextStyle.copyStyle(
                            (composer.consume(TypographyLocals.current) as Typography).body,
                            0L, 0L, null, null, 0L, null, 0L, null, 16744447
                        ),
                        captured as Function2<Any?, Any?, Any?>,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                val size = (p1 as PackedSize).packedValue
                val height = PackedConstraints.heightOf((p2 as PackedConstraints).packedValue)
                val sheetState = captured as SheetState
                // Anchors are built from the measured size, the height of the incoming constraints
                // and the sheet state.
                val anchors = AnchorFactory.buildAnchors(AnchorsBuilder(height, sheetState, size))
                val positions = anchors.positions
                val draggable = sheetState.anchoredState
                // Once the draggable state already has anchor positions, this is true, so every
                // later measurement recomputes the target from the draggable's target value.
                val hasAnchors = draggable.anchors().positions.size > 0
                var target = sheetState.currentValue()
                // Otherwise the current value is kept when it is among the new positions. Example:
                // the draggable target is Expanded and the new positions hold only Hidden and
                // Expanded. HalfExpanded is missing, so the target becomes Expanded; if Expanded
                // were missing as well, Hidden would be used.
                if (hasAnchors || !positions.containsKey(target)) {
                    when (draggable.targetValue.value as SheetValue) {
                        SheetValue.Hidden -> target = SheetValue.Hidden
                        SheetValue.HalfExpanded, SheetValue.Expanded -> {
                            target = SheetValue.HalfExpanded
                            if (!positions.containsKey(target)) {
                                target = SheetValue.Expanded
                                if (!positions.containsKey(target)) {
                                    target = SheetValue.Hidden
                                }
                            }
                        }
                    }
                }
                // Nothing is applied to the sheet state here; the anchors and the chosen target
                // are only returned as a pair.
                return Pair(anchors, target)
            }
            15 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The label's text is the only explicit argument; every other text parameter
                    // is passed as an empty or zero placeholder.
                    Texts.text(
                        (captured as Label).text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            16 -> {
                val first = p1 as RectF
                val second = p2 as RectF
                val predicate = captured as RectMatchLambda
                // Both RectF arguments are converted first, so the tests below run on the
                // converted rectangles.
                val rect = RectConversions.toRect(first)
                val other = RectConversions.toRect(second)
                val result: Boolean
                // Mode 17 tests for overlap. Any other mode tests whether the center of the first
                // rectangle lies inside the second, with left and top inclusive and right and
                // bottom exclusive. Example: a first rectangle from 0,0 to 10,10 has its center at
                // 5,5. That center is inside a second rectangle from 5,5 to 6,6 but not inside one
                // from 0,0 to 5,5.
                when (predicate.mode) {
                    17 -> result = rect.overlaps(other)
                    else -> {
                        val center = rect.center()
                        // The center comes back packed, with x in the high 32 bits and y in the
                        // low 32 bits, each as raw float bits.
                        val x = Float.fromBits((center shr 32).toInt())
                        val y = Float.fromBits((center and 0xffffffffL).toInt())
                        result = (x >= other.left) and (x < other.right) and (y >= other.top) and (y < other.bottom)
                    }
                }
                return result
            }
            17 -> {
                val value = (p1 as Number).toFloat()
                (captured as FloatAnimation).value.update(value)
                return Unit
            }
            18 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    throw NullPointerException()
                }
                composer.skipToGroupEnd()
                return Unit
            }
            19 -> {
                val changed = p1 as Set<*>
                val recomposer = captured as Recomposer
                var awaiter: Any? = null
                synchronized(recomposer.stateLock) {
                    // Changes are recorded only while the recomposer state is Idle or later. In an
                    // earlier state the set is dropped and no awaiter is resumed.
                    if ((recomposer.state.value as RecomposerState) >= RecomposerState.Idle) {
                        val invalidations = recomposer.snapshotInvalidations
                        // The scatter set path walks the backing arrays directly instead of
                        // iterating. Both paths apply the same filter: non-StateObject elements
                        // are always added, and StateObjects only when isReadIn(1) is true.
                        if (changed is ScatterSetWrapper) {
                            val set = changed.set
                            val elements = set.elements
                            val metadata = set.metadata
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var slot = metadata[i]
                                    // Skip metadata groups without any full slot; a byte below 0x80 marks a full slot
                                    if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -9187201950435737472L) {
                                        // count is 8 for every metadata group before the last and
                                        // 7 for the last. At i == lastIndex, (0).inv() is -1, -1
                                        // ushr 31 is 1, and 8 - 1 gives 7.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            if ((slot and 0xffL) < 128L) {
                                                // Slot j of group i is element index i * 8 + j. The
                                                // slot shifts right by 8 on each step, so its low
                                                // byte is always the current slot.
                                                val element = elements[(i shl 3) + j]
                                                if (element !is StateObject || element.isReadIn(1)) {
                                                    invalidations.add(element)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        // Only the last group is short, so the walk ends there.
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
                        } else {
                            for (element in changed) {
                                if (element is StateObject && !element.isReadIn(1)) {
                                    continue
                                }
                                invalidations.add(element)
                            }
                        }
                        // The awaiter is taken inside the lock but resumed after leaving it, so
                        // the resumption runs without holding stateLock.
                        awaiter = recomposer.nextAwaiter()
                    }
                }
                if (awaiter != null) {
                    (awaiter as AwaitingContinuation).resumeWith(Result.success(Unit))
                }
                return Unit
            }
            20 -> {
                val changed = p1 as Set<*>
                // Offers the whole set, not the matching element, as soon as one element is a
                // non-StateObject or a StateObject with isReadIn(4). At most one offer happens per
                // call, and none when no element qualifies.
                if (changed is ScatterSetWrapper) {
                    val set = changed.set
                    val elements = set.elements
                    val metadata = set.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // Skip metadata groups without any full slot; a byte below 0x80 marks a full slot
                            if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -9187201950435737472L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val element = elements[(i shl 3) + j]
                                        if (element !is StateObject || element.isReadIn(4)) {
                                            (captured as ChangeChannel).offer(changed)
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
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
                // An empty set returns before iteration and offers nothing.
                if (changed.isEmpty()) {
                    return Unit
                }
                for (element in changed) {
                    if (element is StateObject && !element.isReadIn(4)) {
                        continue
                    }
                    (captured as ChangeChannel).offer(changed)
                    return Unit
                }
                return Unit
            }
            21 -> {
                // Writes one event built from the context into the batch and reports the outcome
                // through the operation's callbacks.
                val context = p1 as DatadogContext
                val batchWriter = p2 as EventBatchWriter
                val operation = captured as WriteOperation
                val writer = operation.writer as DataWriter
                val handle = operation.eventHandle as EventHandle?
                if (writer is NoOpWriter) {
                    Logs.log(
                        (operation.sdkCore as InternalSdkCore).logger(),
                        LogLevel.INFO,
                        LogTarget.USER,
                        WriterMessages.noOpWrite,
                        null,
                        null,
                        56
                    )
                    if (handle != null) {
                        (operation.onNoOp as Function1<Any?, Any?>).invoke(handle)
                    }
                } else {
                    try {
                        // eventSource builds the event from the context just before writing. An
                        // exception thrown by it or by write is caught and passed to onError.
                        if (writer.write(
                                batchWriter,
                                (operation.eventSource as Function1<Any?, Any?>).invoke(context),
                                operation.eventType as EventType
                            )
                        ) {
                            if (handle != null) {
                                (operation.onSuccess as Function1<Any?, Any?>).invoke(handle)
                            }
                        } else {
                            // A false result calls onError with null. onError runs whether or not
                            // a handle exists, unlike onSuccess and onNoOp.
                            operation.onError(null)
                        }
                    } catch (e: Exception) {
                        operation.onError(e)
                    }
                }
                return Unit
            }
            22 -> {
                // Saves through the wrapped function, then checks every non-null item against the
                // scope's registry; without a registry, no item is checked.
                val listSaverScope = p1 as SaverScope
                val list = (captured as Function2<Any?, Any?, Any?>).invoke(listSaverScope, p2) as List<*>
                val size = list.size
                for (index in 0 until size) {
                    val item = list[index]
                    if (item != null) {
                        val registry = listSaverScope.registry
                        if (registry != null && !registry.canBeSaved(item)) {
                            // A single item that cannot be saved aborts the whole save.
                            throw IllegalArgumentException("item can't be saved")
                        }
                    }
                }
                // An empty list saves as null; otherwise a new ArrayList copy is returned.
                return if (!list.isEmpty()) ArrayList(list) else null
            }
            23 -> {
                val set = p1 as Set<*>
                val observer = captured as StateObserver
                // pendingChanges holds null, a Set or a List and is updated without locks through
                // compareAndSet.
                val pending = observer.pendingChanges
                while (true) {
                    val old = pending.get()
                    // A null value is replaced by the set itself, and an existing Set or List is
                    // combined with the new set through the collection helpers. Any other content
                    // fails.
                    val merged: Collection<*> = when (old) {
                        null -> set
                        is Set<*> -> f2_2.Q(*arrayOf(old, set))
                        is List<*> -> CollectionUtils.plus(old, f2_2.P(set))
                        else -> Errors.fail("Unexpected notification")
                    }
                    // The inner loop retries the same merged value only while pending still holds
                    // old. If another thread changed it, the outer loop re-reads it and merges
                    // again.
                    do {
                        if (pending.compareAndSet(old, merged)) {
                            // When drainChanges returns true, a DrainTask goes to the executor;
                            // either way the call ends after one successful exchange.
                            if (StateObserver.drainChanges(observer)) {
                                (observer.executor as Function1<Any?, Any?>).invoke(DrainTask(observer, 16))
                            }
                            return Unit
                        }
                    } while (pending.get() === old)
                }
            }
            24 -> {
                // Acts as a fold step: p1 is the modifier built so far and p2 is the next element.
                val pScope = p1 as Modifier
                var element: Modifier = p2 as ModifierElement
                val composer = captured as Composer
                // A ComposedModifier is replaced by materializing, with the captured composer,
                // what its factory builds on EmptyModifier; any other element is chained
                // unchanged.
                if (element is ComposedModifier) {
                    val factory = element.factory as Function3<Any?, Any?, Any?, Any?>
                    element = ModifierMaterializer.materialize(
                        composer,
                        factory.invoke(EmptyModifier.INSTANCE, composer, 0) as Modifier
                    )
                }
                return pScope.then(element)
            }
            25 -> {
                // Inserts p2 into the captured list at the index given by p1.
                val index = (p1 as Number).toInt()
                val element = p2 as ListItem
                (captured as IndexedList).insertAt(index, element)
                return Unit
            }
            else -> {
                // Every case number without its own branch lands here. It returns true only when
                // both the current and target states are PostExit and the transition is no longer
                // active.
                val current = p1 as EnterExitState
                val target = p2 as EnterExitState
                val postExit = EnterExitState.PostExit
                return current === postExit && target === postExit && !(captured as TransitionHolder).transition.isActive
            }
        }
    }

}
