/*
 * Packs many unrelated one-argument callbacks into one function type. The constructor's kind
 * selects a branch of invoke, and owner and target carry the two captured values that the branch
 * casts back to its own types. Effect-style branches register a listener, key or animation and
 * return an EffectDisposer built from the same owner and target. Most other branches change state
 * and return Unit. Kinds 10, 13, 14, 16, 17 and 22 and the fallback return a computed value, and
 * any kind outside 0 to 28 takes that fallback.
 */
package app.util

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.callbacks.IndexedCallback
import app.collections.CollectionConcat
import app.collections.CollectionSizing
import app.core.SdkCore
import app.coroutines.DeferredResult
import app.coroutines.StartMode
import app.coroutines.TaskScope
import app.coroutines.Tasks
import app.device.DatadogContext
import app.foundation.PointerTracker
import app.foundation.PressEvent
import app.futures.Completer
import app.geometry.Offset
import app.gestures.DragScope
import app.gestures.DragVelocity
import app.gestures.DraggableNode
import app.gestures.Orientation
import app.gestures.RequestQueue
import app.gestures.ScrollAccumulator
import app.gestures.ScrollDefaults
import app.gestures.ScrollableNode
import app.gestures.ViewRequest
import app.input.DispatchState
import app.input.TouchInteropFilter
import app.insets.WindowInsetsHolder
import app.layout.LayoutScope
import app.layout.PlacementLambda
import app.lazygrid.GridMeasureScope
import app.lazygrid.ItemProvider
import app.lazygrid.LazyMeasureScope
import app.lazylayout.LazyStateHolder
import app.listeners.UuidEventListener
import app.lists.IndexedItemContent
import app.persistence.AnonymousIdStore
import app.platform.ConfigurationCallbacks
import app.platform.FrameAwaiter
import app.platform.InputMethodHost
import app.platform.MemoryCallbacks
import app.platform.TextInputSession
import app.platform.UiDispatcher
import app.platform.UiFrameClock
import app.platform.ViewTreeOwners
import app.platform.WrappedComposition
import app.platform.WrappedContentLambda
import app.references.WeakConnectionRef
import app.runtime.lambdas.ComposableLambda
import app.runtime.state.StateValue
import app.saveable.SaveableHolder
import app.saveable.StateRegistry
import app.scroll.ScrollHandler
import app.storage.EventBatchWriter
import app.text.InputView
import app.textinput.InputConnectionWrapper
import app.touch.TouchTracker
import app.typeenhancement.JavaSignatureParts
import app.typeenhancement.TypeAndDefaultQualifiers
import app.view.ViewInsetsApi
import app.view.ViewInsetsCompat
import com.google.android.gms.internal.measurement.f2_2
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.Named
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.KotlinTarget
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.PossiblyExternalAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AbstractSignatureParts
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext

// Shared one-argument callback; kind selects which behaviour runs.
class DispatchLambda2(val kind: Int, val owner: Any?, val target: Any?) : (Any?) -> Any? {

    /**
     * Fixes kind 28, with the id store as owner and the listener as target, so invoke can save a
     * fresh id or forward an existing one.
     */
    constructor(core: SdkCore, store: AnonymousIdStore, listener: UuidEventListener) : this(28, store, listener)

    /**
     * Fixes kind 27, with the callback as owner and the context as target; invoke then calls the
     * callback with that context and the writer it receives.
     */
    constructor(callback: (DatadogContext, EventBatchWriter) -> Unit, context: DatadogContext) : this(27, callback, context)

    /**
     * Each branch casts owner, target and p1 to the types it needs, so a kind that does not match
     * the captured values fails with ClassCastException only when invoke runs.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The animation joins the transition's list and refreshChildNeeded is raised as
                // soon as the effect enters, before an EffectDisposer of kind 0 over the same pair
                // is returned.
                val transition = owner as LoopingTransition
                val animation = target as LoopingAnimationState
                transition.animations.add(animation)
                transition.refreshChildNeeded.value = true
                EffectDisposer(0, transition, animation)
            }
            1 -> {
                // Launches the poll loop for the target transition in the owner scope with
                // UNDISPATCHED start; the returned NoOpDisposer holds nothing, so leaving the
                // effect does not cancel the job here.
                Tasks.launch(owner as TaskScope, null, StartMode.UNDISPATCHED, PollLoopCoroutine(target as TransitionBuilder, null), 1)
                NoOpDisposer(0)
            }
            2 -> {
                // Links the child into the parent's childTransitions on entry; the EffectDisposer
                // of kind 1 receives both transitions.
                val parent = owner as TransitionBuilder
                val child = target as TransitionBuilder
                parent.childTransitions.add(child)
                EffectDisposer(1, parent, child)
            }
            3 -> {
                // Unlike kinds 0, 2 and 4, nothing is added on entry; only an EffectDisposer of
                // kind 2 is created for the transition and the deferred animation.
                val transition = owner as TransitionBuilder
                val animation = target as DeferredAnimation
                EffectDisposer(2, transition, animation)
            }
            4 -> {
                // Same shape as kind 0 but without the refresh flag: the animation joins the
                // transition's list and an EffectDisposer of kind 3 is returned.
                val transition = owner as TransitionBuilder
                val animation = target as TransitionAnimationState
                transition.animations.add(animation)
                EffectDisposer(3, transition, animation)
            }
            5 -> {
                // The press position arrives packed in p1; the owner callback runs first, and only
                // then is a new PressEvent at that position stored in the tracker's pressState.
                val position = (p1 as Offset).packedValue
                (owner as Function0<*>).invoke()
                val tracker = target as PointerTracker
                val event = PressEvent(position)
                tracker.pressState.value = event
                Unit
            }
            // Drops the request from the queue; a request that is already gone leaves the queue
            // unchanged.
            6 -> {
                (owner as RequestQueue).requests.remove(target as ViewRequest)
                Unit
            }
            7 -> {
                // Turns a drag velocity into a scroll step along the node's axis and records what
                // the scroll position consumed.
                val velocity = p1 as DragVelocity
                val handler = owner as ScrollHandler
                val node = target as ScrollableNode
                val packed = velocity.packedValue
                // Passes -1 as the factor when reverseDirection is set and 1 otherwise, so a
                // reversed node reads the velocity with the opposite sign.
                val scaled = Offset.scale(if (node.reverseDirection) -1.0f else 1.0f, packed)
                // Worked example: with the vertical component's float bits in the low 32 bits of
                // the pair, a vertical node with that component at -2.0f and reverseDirection set
                // reads axisValue 2.0f, while a horizontal node reads the high 32 bits instead.
                val orientation = node.orientation
                val scrollConfig = ScrollDefaults.config
                // picks the component along the scroll axis out of the packed pair
                val axisValue = Float.fromBits(
                    (if (orientation == Orientation.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt()
                )
                val position = handler.position
                val scope = position.scope
                // scrollDelta receives what applyDelta returns, not axisValue, and overscroll is
                // reset to 0.0f on every call after the delta is stored.
                val consumed = position.applyDelta(axisValue)
                val scrollOwner = scope.owner
                scrollOwner.scrollDelta.setFloat(consumed)
                scrollOwner.overscroll.setFloat(0.0f)
                Unit
            }
            8 -> {
                val velocity = p1 as DragVelocity
                // Dispatches with 1 as the first argument of scope.dispatch. Horizontal nodes
                // build the value with copyWith's last argument set to 1, and every other
                // orientation uses 2; both pass 0.0f.
                val scope = owner as DragScope
                val node = target as DraggableNode
                val packed = velocity.packedValue
                scope.dispatch(
                    1,
                    if (node.orientation == Orientation.Horizontal) Offset.copyWith(packed, 0.0f, 1)
                    else Offset.copyWith(packed, 0.0f, 2)
                )
                Unit
            }
            9 -> {
                (p1 as Number).toLong()
                // The pending amount is read and zeroed before target runs, so anything added to
                // the accumulator during the callback stays for the next call. Example: pending
                // 12.5f is passed to target, and the accumulator holds 0.0f while target runs.
                val accumulator = owner as ScrollAccumulator
                val pending = accumulator.pending
                accumulator.pending = 0.0f
                (target as Function1<Any?, Any?>).invoke(pending)
                Unit
            }
            10 -> {
                // If the captured function's name equals p1, the result is f2_2.P applied to that
                // function. Otherwise it is the scope's v and w results for the name, joined by
                // CollectionConcat.plus.
                val name = p1 as Name
                val scope = target as LazyJavaClassMemberScope
                val function: Named = owner as SimpleFunctionDescriptor
                if (function.name == name) f2_2.P(function)
                else CollectionConcat.plus(LazyJavaClassMemberScope.v(scope, name), LazyJavaClassMemberScope.w(scope, name))
            }
            11 -> {
                // Only ACTION_DOWN writes the tracker state, from the filter's result for that
                // event. Later events still reach the filter, but their results are ignored, so
                // the state chosen at the down event stands until the next ACTION_DOWN.
                val event = p1 as MotionEvent
                val filter = target as TouchInteropFilter
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    val tracker = owner as TouchTracker
                    tracker.state = if (filter.onTouchEvent(event)) DispatchState.Dispatching else DispatchState.NotDispatching
                } else {
                    filter.onTouchEvent(event)
                }
                Unit
            }
            12 -> {
                // A null p1 means the deferred finished normally, and its completed value is
                // passed to set. A CancellationException cancels the completer's future, and any
                // other Throwable goes to setException.
                val error = p1 as Throwable?
                val completer = owner as Completer
                if (error != null) {
                    if (error is CancellationException) {
                        completer.attemptedSetting = true
                        val future = completer.future
                        // The delegate is cancelled with interruption allowed. Tag, future and
                        // cancellationFuture are cleared only when that cancel succeeds, while
                        // attemptedSetting is set either way.
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.setException(error)
                    }
                } else {
                    completer.set((target as DeferredResult).completedValue())
                }
                Unit
            }
            13 -> {
                // Returns true in three cases. The first is a PossiblyExternalAnnotationDescriptor
                // whose b() holds. The second is a LazyJavaAnnotationDescriptor when h is set or
                // the container applicability is TYPE_PARAMETER_BOUNDS. The third is a non-null
                // type that passes KotlinBuiltIns.F, with the annotation's target argument listing
                // TYPE. Every other case returns false.
                val parts = owner as JavaSignatureParts
                val type = (target as TypeAndDefaultQualifiers).type
                val descriptor = p1 as AnnotationDescriptor
                var matches = false
                if (descriptor !is PossiblyExternalAnnotationDescriptor || !descriptor.b()) {
                    if (descriptor is LazyJavaAnnotationDescriptor) {
                        if (descriptor.h || parts.containerApplicabilityType == AnnotationQualifierApplicabilityType.TYPE_PARAMETER_BOUNDS) {
                            // Returns from invoke directly, so the type and target checks below
                            // are skipped for this descriptor.
                            return true
                        }
                    }
                    if (type != null && KotlinBuiltIns.F(type as KotlinType)) {
                        val resolver = parts.annotationTypeQualifierResolver()
                        val targetArgument = resolver.c(descriptor, StandardNames.FqNames.u)
                        // the annotation counts only when its targets include TYPE
                        val isTypeUse = targetArgument != null &&
                            resolver.a(targetArgument, false).any { (it as String) == KotlinTarget.TYPE.name }
                        if (isTypeUse) {
                            matches = true
                        }
                    }
                } else {
                    matches = true
                }
                matches
            }
            14 -> {
                // Returns null in three cases: parts.h() holds and context.D then context.s give a
                // non-null value, the type is null, or context.p gives no constructor. Otherwise
                // it returns one TypeAndDefaultQualifiers per pair of constructor parameter and
                // type argument, each carrying its parameter.
                val qualifiers = p1 as TypeAndDefaultQualifiers
                val context = target as TypeSystemContext
                val defaultQualifiers = qualifiers.defaultQualifiers
                val type = qualifiers.type
                val parts = owner as AbstractSignatureParts<Any?>
                var list: ArrayList<TypeAndDefaultQualifiers>? = null
                if (parts.h()) {
                    val rawType = type?.let { context.D(it) }?.let { context.s(it) }
                    if (rawType != null) {
                        // list has not been assigned yet, so this returns null.
                        return list
                    }
                }
                if (type != null) {
                    val constructor = context.p(type)
                    if (constructor != null) {
                        val parameters = context.Y(constructor)
                        val arguments = context.P(type)
                        val parameterIterator = parameters.iterator()
                        val argumentIterator = arguments.iterator()
                        // Capacity is the smaller of the two sizes, using 10 when a size is
                        // unknown, and the loop also stops at the shorter sequence. Example: 2
                        // parameters and 3 arguments give capacity 2 and two elements, and the
                        // third argument is dropped.
                        list = ArrayList(
                            Math.min(
                                CollectionSizing.collectionSizeOrDefault(parameters, 10),
                                CollectionSizing.collectionSizeOrDefault(arguments, 10)
                            )
                        )
                        while (parameterIterator.hasNext() && argumentIterator.hasNext()) {
                            val next = parameterIterator.next()
                            val argument = argumentIterator.next() as TypeArgumentMarker
                            val parameter = next as TypeParameterMarker
                            // An argument for which context.C holds gets no type and keeps
                            // defaultQualifiers unchanged. Any other argument gets its type from
                            // context.q0 and qualifiers from parts.b().b applied to
                            // defaultQualifiers and parts.c of that type.
                            val element = if (context.C(argument)) {
                                TypeAndDefaultQualifiers(null, defaultQualifiers, parameter)
                            } else {
                                val argumentType = context.q0(argument)
                                TypeAndDefaultQualifiers(argumentType, parts.b().b(defaultQualifiers, parts.c(argumentType)), parameter)
                            }
                            list.add(element)
                        }
                    }
                }
                list
            }
            15 -> {
                // accessCounter counts the calls made for this holder, and only a call that finds
                // it at 0 installs the listener on the view.
                val holder = owner as WindowInsetsHolder
                val view = target as View
                val listener = holder.insetsListener
                // the first user installs the insets listeners on the view
                if (holder.accessCounter == 0) {
                    val viewMap = ViewInsetsCompat.viewMap
                    // The apply-insets listener is set before requestApplyInsets, so the insets
                    // requested next already find it in place.
                    ViewInsetsApi.setOnApplyWindowInsetsListener(view, listener)
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    ViewInsetsCompat.setWindowInsetsAnimationCallback(view, listener)
                }
                // Every call increments the counter, so later calls skip installation; the
                // EffectDisposer of kind 5 gets the holder and the view.
                holder.accessCounter++
                EffectDisposer(5, holder, view)
            }
            16 -> {
                // Looks up the span of item index and requests child constraints with 0 and that
                // span; createItem gets the same 0 and span plus the provider's mainAxisSpacing.
                val index = (p1 as Number).toInt()
                val scope: LazyMeasureScope = owner as GridMeasureScope
                val spanLayout = scope.spanLayout
                val slotsPerLine = spanLayout.slotsPerLine
                val span = spanLayout.spanOf(index)
                val constraints = scope.childConstraints(0, span)
                val provider = target as ItemProvider
                provider.createItem(index, constraints, 0, span, provider.mainAxisSpacing)
            }
            17 -> {
                // p1 is the restored map, and each run builds a new LazyStateHolder on the owner
                // registry, that map and the target holder.
                val restored = p1 as Map<*, *>
                LazyStateHolder(owner as StateRegistry, restored, target as SaveableHolder)
            }
            18 -> {
                // The key leaves previouslyComposedKeys when the effect enters, before the
                // EffectDisposer of kind 7 is created for the holder and the key.
                val holder = owner as LazyStateHolder
                val keys = holder.previouslyComposedKeys
                val key = target
                keys.remove(key)
                EffectDisposer(7, holder, key)
            }
            19 -> {
                // isPlacing is true only while the placement lambda over the target list runs, and
                // owner's value is read after placement finishes.
                val scope = p1 as LayoutScope
                val placement = PlacementLambda(1, target as ArrayList<*>)
                scope.isPlacing = true
                placement.invoke(scope)
                scope.isPlacing = false
                (owner as StateValue).value
                Unit
            }
            20 -> {
                // The callbacks are registered on the application context, not on the given
                // context; the EffectDisposer of kind 9 keeps the given context and the callbacks.
                val context = owner as Context
                val applicationContext = context.applicationContext
                val callbacks = target as ConfigurationCallbacks
                applicationContext.registerComponentCallbacks(callbacks)
                EffectDisposer(9, context, callbacks)
            }
            21 -> {
                // Same as kind 20 but for MemoryCallbacks, returning an EffectDisposer of kind 10.
                val context = owner as Context
                val applicationContext = context.applicationContext
                val callbacks = target as MemoryCallbacks
                applicationContext.registerComponentCallbacks(callbacks)
                EffectDisposer(10, context, callbacks)
            }
            22 -> {
                // Creates the session for the input view, with a DispatchLambda of kind 18 over
                // the input method host as its second argument.
                TextInputSession(owner as InputView, DispatchLambda(target as InputMethodHost, 18))
            }
            23 -> {
                // Under session.lock, the session is marked disposed and every live connection's
                // delegate is closed. The platform session is then cleared and input stopped after
                // the lock is released.
                val session = owner as TextInputSession
                synchronized(session.lock) {
                    session.disposed = true
                    val connections = session.connections
                    val content = connections.content
                    val size = connections.size
                    // closes every connection that is still alive
                    for (index in 0 until size) {
                        // Collected references yield null and are skipped; nulling delegate after
                        // closeDelegate means this path never closes a connection twice.
                        val connection = (content[index] as WeakConnectionRef).get() as InputConnectionWrapper?
                        if (connection != null) {
                            val delegate = connection.delegate
                            if (delegate != null) {
                                connection.closeDelegate(delegate)
                                connection.delegate = null
                            }
                        }
                    }
                    session.connections.clear()
                }
                val inputService = (target as InputMethodHost).inputService
                inputService.currentSession.set(null)
                inputService.platformService.stopInput()
                Unit
            }
            24 -> {
                // Removal happens under dispatcher.lock; an awaiter that is not in the list leaves
                // it unchanged.
                val dispatcher = owner as UiDispatcher
                val awaiter = target as FrameAwaiter
                synchronized(dispatcher.lock) {
                    dispatcher.pendingFrameCallbacks.remove(awaiter)
                }
                Unit
            }
            // Removes the awaiter from the clock's choreographer rather than from a dispatcher
            // list as kind 24 does.
            25 -> {
                (owner as UiFrameClock).choreographer.removeFrameCallback(target as FrameAwaiter)
                Unit
            }
            26 -> {
                // Nothing happens once the composition is disposed. Otherwise lastContent is
                // always updated. The first call only records the lifecycle and observes it. Later
                // calls set content immediately only when the lifecycle is at least CREATED;
                // otherwise only lastContent changes.
                val owners = p1 as ViewTreeOwners
                val content = target as Function2<*, *, *>
                val composition = owner as WrappedComposition
                if (!composition.disposed) {
                    val lifecycle = owners.lifecycleOwner.lifecycle
                    composition.lastContent = content
                    if (composition.addedToLifecycle == null) {
                        composition.addedToLifecycle = lifecycle
                        lifecycle.addObserver(composition)
                    } else if ((lifecycle as LifecycleRegistry).currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        val original = composition.original
                        val wrapped = WrappedContentLambda(composition, content, 1)
                        original.setContent(ComposableLambda(wrapped, -2000640158, true))
                    }
                }
                Unit
            }
            27 -> {
                // Calls the owner callback with the target context first and the writer from p1
                // second.
                val writer = p1 as EventBatchWriter
                (owner as Function2<Any?, Any?, Any?>).invoke(target as DatadogContext, writer)
                Unit
            }
            28 -> {
                // For a null p1, a random UUID is generated, saved with IndexedCallback(3), and
                // given to the listener right after save is called. A non-null id goes straight to
                // the listener.
                val uuid = p1 as UUID?
                val listener = target as UuidEventListener
                if (uuid == null) {
                    val store = owner as AnonymousIdStore
                    val newAnonymousId = UUID.randomUUID()
                    store.save(newAnonymousId, IndexedCallback(3))
                    listener.onAnonymousId(newAnonymousId)
                } else {
                    listener.onAnonymousId(uuid)
                }
                Unit
            }
            else -> {
                // Fallback for any other kind: p1 indexes the target list, and owner receives both
                // the index and the item there. An index out of range throws
                // IndexOutOfBoundsException.
                val index = (p1 as Number).toInt()
                (owner as IndexedItemContent).invoke(index, (target as List<*>)[index])
            }
        }
    }
}
