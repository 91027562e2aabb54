/*
 * Carries out many small, unrelated actions, each chosen by an integer kind. Each branch casts the
 * single captured target to the type it expects, so a kind paired with a target of another type
 * fails with ClassCastException at that cast. Some branches return Unit or true after a side
 * effect. Others build message strings, resolve Kotlin reflection data, or lazily create state and
 * store it back on the target. Kind 2 runs a nested SwitchLambda, and every kind that has no
 * branch of its own falls through to the final one.
 */
package app.dispatch8

import android.os.SystemClock
import android.view.inputmethod.BaseInputConnection
import androidx.compose.foundation.G0_2
import androidx.compose.foundation.L_2
import androidx.compose.foundation.W
import androidx.compose.foundation.j_2
import androidx.compose.foundation.m_2
import androidx.compose.foundation.n_2
import androidx.compose.foundation.y0_2
import androidx.lifecycle.o0_2
import consent.ConsentListener
import draw.DrawCache
import draw.DrawNode
import entries.Entry
import geometry.PackedSize
import graphics.GraphicsFunctions
import graphics.GraphicsNode
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Field
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.full.IllegalPropertyDelegateAccessException
import kotlin.reflect.jvm.KCallablesJvm
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.KPropertyImpl
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KTypeParameterImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.UtilKt
import kotlin.reflect.jvm.internal.calls.InlineClassAwareCallerKt
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ScopesHolderForClass
import kotlin.reflect.jvm.internal.impl.name.Name
import layer.AlignmentHolder
import layer.Layer
import model.SerializableModel
import node.NodeLocals
import node.NodeOwners
import ordering.KindComparator
import platformview.OwnerView
import popup.PopupWindowLayout
import records.ConsentRecord
import reflection.PropertyRendering
import saveable.CameraSaver
import sdk.SdkVersionHolder
import slots.Slot
import snapshots.PauseSettings
import snapshots.ScopeMap
import startup.ProcessStart
import state.HeldValue
import app.text.GradientTextSpan
import tracking.ActivityTracking

// Runs one of several small deferred bodies, chosen by kind, against the captured target.
class SwitchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes kind at 7, so the layer becomes the target that branch reads content from.
     */
    constructor(layer: Layer, time: Long) : this(layer, 7)

    override fun invoke(): Any? {
        return when(kind) {
            // Builds a fresh input connection on the screen's view on every call; false asks for a
            // connection that is not a full editor.
            0 -> BaseInputConnection((target as ComposeScreenKt).view, false)
            1 -> (target as HeldValue)
            // Runs the nested lambda and casts its result, so the inner kind must yield an o0_2 or
            // this throws ClassCastException.
            2 -> (target as SwitchLambda).invoke() as o0_2
            // Runs the action for its side effect and reports true whatever the action returned.
            3 -> { (target as j_2).v.invoke(); true }
            4 -> { (target as L_2).I?.invoke(); true }
            5 -> GraphicsFunctions.convert((target as W).v)
            6 -> {
                val node = target as G0_2
                // A is set even when the lookup gives null, and B then becomes null too; otherwise
                // B gets a new m_2 built from the current value's fields a to d.
                val current = NodeLocals.currentValueOf(node, y0_2.a) as n_2?
                node.A = current
                node.B = current?.let { m_2(it.a, it.b, it.c, it.d) }
                Unit
            }
            7 -> (target as AlignmentHolder).content
            8 -> {
                "BackPressuredBlockingQueue reached capacity:1024"
            }
            9 -> {
                "Dropped scheduled item in LoggingScheduledThreadPoolExecutor queue: ${target as Runnable}"
            }
            10 -> {
                val span = target as GradientTextSpan
                // 9205357640488583168L packs two NaN halves: no size known yet
                if(span.sizeState.value.packed != 9205357640488583168L && !PackedSize.isEmpty(span.sizeState.value.packed)) {
                    span.layer.content
                } else {
                    // Covers both the unknown-size marker and an empty size.
                    null
                }
            }
            11 -> {
                val holder = target as SdkVersionHolder
                // Process.getStartElapsedRealtime needs API 24, so older versions fall back to a
                // stored value.
                if(holder.sdkVersion >= 24) {
                    // This is the milliseconds elapsed since the process started: elapsedRealtime
                    // 10,000 and start 9,000 give 1,000 ms, which is taken off nanoTime as
                    // 1,000,000,000 ns to place the process start on the nanoTime clock.
                    val bootTimeOfDevice =
                        SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime()
                    System.nanoTime() - TimeUnit.MILLISECONDS.toNanos(bootTimeOfDevice)
                } else {
                    ProcessStart.fallbackNanoTime
                }
            }
            12 -> {
                (target as ActivityTracking).sdkCore.getFeature("rum-activity-tracking")
            }
            13 -> {
                // Holds one null slot per entry, so the result matches the entry array's length,
                // and an empty array gives an empty one.
                arrayOfNulls<Slot>((target as Array<Entry>).size)
            }
            14 -> {
                // Locale.US keeps the message independent of the device locale; the target fills
                // %s through its toString.
                String.format(Locale.US,
                    "Already seen telemetry event with identity=%s, rejecting.", *arrayOf(target))
            }
            15 -> {
                val camera = target as CameraSaver
                // The target itself goes in as the saver's first argument, and a null value fails
                // before save is called.
                camera.saver.save(target, camera.value ?: throw IllegalArgumentException("Value should be initialized"))
            }
            16 -> {
                // The whole pass repeats, outside the lock, until hasPendingChanges reports
                // nothing left.
                do {
                    val pauseSettings = target as PauseSettings
                    synchronized(pauseSettings.lock) {
                        // The flag is checked under the lock, and synchronized is reentrant, so a
                        // nested call on the same thread skips dispatching instead of walking the
                        // maps twice; finally clears the flag even if a callback throws.
                        if (!pauseSettings.sending) {
                            pauseSettings.sending = true
                            try {
                                val resourcePool = pauseSettings.scopeMaps
                                val mutableObjectIntMap = resourcePool.content
                                val _size = resourcePool.size
                                // Only the first size entries of the pool's content are read as
                                // ScopeMaps.
                                for (i in 0 until _size) {
                                    val scopeMap = mutableObjectIntMap[i] as ScopeMap
                                    val invalidated = scopeMap.invalidated
                                    val onChanged = scopeMap.onChanged
                                    val elements = invalidated.elements
                                    val metadata = invalidated.metadata
                                    // Groups run from 0 to lastIndex, so the final metadata word
                                    // is never scanned, and an array shorter than two words means
                                    // nothing is scanned.
                                    val lastIndex = metadata.size - 2
                                    // Each metadata word covers eight slots; a byte below 0x80 marks a filled slot.
                                    if (lastIndex >= 0) {
                                        var group = 0
                                        while (true) {
                                            var word = metadata[group]
                                            // Only groups whose word fails this mask test are
                                            // walked slot by slot; the rest go straight to the end
                                            // check.
                                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                                // count is 8 for each group before lastIndex and 7
                                                // at lastIndex. With lastIndex 1, group 0 gives
                                                // inv(-1) = 0, which shifts to 0. Group 1 gives
                                                // inv(0) = -1, whose sign bit shifts to 1.
                                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                                for (slot in 0 until count) {
                                                    // The low byte of word describes the current slot;
                                                    // the shift by 8 afterwards moves the next slot's
                                                    // byte down.
                                                    if ((word and 0xffL) < 128L) {
                                                        // The slot index is group times 8 plus the position
                                                        // in the group, so group 2, slot 3 reads
                                                        // elements[19].
                                                        val propertyToReadValue = elements[(group shl 3) + slot]
                                                        onChanged.invoke(propertyToReadValue)
                                                    }
                                                    word = word shr 8
                                                }
                                                // A short count means the final group was just
                                                // walked, so the scan ends.
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastIndex) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // Each map's invalidated set is emptied after its callbacks
                                    // run, so a later pass does not report the same values again.
                                    invalidated.clear()
                                }
                            } finally {
                                pauseSettings.sending = false
                            }
                        }
                    }
                } while (PauseSettings.hasPendingChanges(target as PauseSettings))
                Unit
            }
            // Wraps a snapshot of the listener's source rather than the live source.
            17 -> ConsentRecord((target as ConsentListener).source.snapshot())
            // Only the model's simple class name is reported, not its contents.
            18 -> String.format(Locale.US, "Error serializing %s model", *arrayOf((target as SerializableModel).javaClass.simpleName))
            19 -> {
                val layout = target as PopupWindowLayout
                // True only when the parent coordinates exist and are attached and the content
                // size is known; any missing piece gives false.
                PopupWindowLayout.parentCoordinates(layout)?.let { if(it.isAttached()) { it } else null } != null && layout.popupContentSize != null
            }
            20 -> kotlin.reflect.jvm.internal.E_2(target as KPackageImpl)
            21 -> {
                val prop = target as KProperty0Impl<*>
                // This member backs the delegate; when it is null the result is null and nothing
                // is called.
                val javaField: Member? = prop.y()
                try {
                    val delegateMarker = KPropertyImpl.l
                    // Throws only when KPropertyImpl.l is null and v().k0() is null as well.
                    if(delegateMarker == null && prop.v().k0() == null) {
                        throw RuntimeException("""'$prop' is not an extension property and thus getExtensionDelegate() is not going to work, use getDelegate() instead""")
                    }
                    // A receiver is computed only when x() holds, and a receiver identical to
                    // KPropertyImpl.l counts as no receiver.
                    val receiver = if (prop.x()) InlineClassAwareCallerKt.a(prop.i, prop.v()) else null
                    val boundReceiver = if(receiver === delegateMarker) null else receiver
                    prop.x()
                    (javaField as AccessibleObject?)?.isAccessible = KCallablesJvm.a(prop)
                    // A field is read from the receiver, while a method is invoked with null as
                    // its instance, and its parameter count decides the arguments.
                    return when (javaField) {
                        null -> {
                            null
                        } is Field -> {
                            (javaField).get(boundReceiver)
                        } is Method -> {
                            return when((javaField).parameterTypes.size) {
                                0 -> {
                                    (javaField).invoke(null)
                                }
                                // With one parameter, a missing receiver is replaced by UtilKt.e
                                // for that parameter's type.
                                1 -> {
                                    (javaField).invoke(null, boundReceiver ?: UtilKt.e((javaField).parameterTypes[0]))
                                }
                                // With two parameters, the receiver goes first and the second slot
                                // always gets UtilKt.e for its type.
                                2 -> {
                                    (javaField).invoke(null, boundReceiver, UtilKt.e((javaField).parameterTypes[1]))
                                }
                                else -> {
                                    throw AssertionError("delegate method $javaField should take 0, 1, or 2 parameters")
                                }
                            }
                        }
                        else -> {
                            throw AssertionError("delegate field/method $javaField neither field nor method")
                        }
                    }
                } catch (e: IllegalAccessException) {
                    // Access failures from get or invoke are rethrown with guidance to set
                    // isAccessible.
                    throw IllegalPropertyDelegateAccessException("Cannot obtain the delegate of a non-accessible property. Use \"isAccessible = true\" to make the property accessible", e)
                }
            }
            22 -> (target as KProperty1Impl<*, *>).y()
            23 -> (target as KProperty2Impl<*, *, *>).y()
            24 -> {
                val property = target as KPropertyImpl<*>
                val container = property.f
                val name = property.g
                val signature = property.h

                // A signature matching this pattern names a local property, and its captured group
                // 1 is the index looked up in the container; any other signature is searched for
                // by name.
                val matchResult = KDeclarationContainerImpl.c.c(signature)
                if (matchResult != null) {
                    val index = matchResult.b().get(1)
                    container.s(index.toInt())
                        ?: throw KotlinReflectionInternalError("Local property #$index not found in ${container.c()}")
                } else {
                    val collection = ArrayList<PropertyDescriptor>()
                    for (obj in (container.v(Name.l(name)) as Iterable<*>)) {
                        // A candidate must carry the name and also map to exactly this JVM
                        // signature.
                        if ((RuntimeTypeMapper.b(obj as PropertyDescriptor)).a() == signature) {
                            collection.add(obj)
                        }
                    }
                    if (collection.isEmpty()) {
                        throw KotlinReflectionInternalError("Property '$name' (JVM signature: $signature) not resolved in $container")
                    }
                    // With several matches, they are grouped by visibility, the groups are ordered
                    // by KindComparator(13), and the last group must hold exactly one descriptor.
                    // One private and one public match give two one-element groups, and the last
                    // is returned. Two matches of equal visibility form one group of two and
                    // throw.
                    if (collection.size == 1) {
                        collection.single()
                    } else {
                        val byVisibility = LinkedHashMap<DescriptorVisibility, MutableList<PropertyDescriptor>>()
                        for (propertyDescriptor1 in collection) {
                            val visibility = propertyDescriptor1.visibility
                            (byVisibility.get(visibility) ?: ArrayList<PropertyDescriptor>().apply {
                                byVisibility.put(visibility, this)
                            }).add(propertyDescriptor1)
                        }
                        val sorted = TreeMap<DescriptorVisibility, MutableList<PropertyDescriptor>>(KindComparator(13))
                        sorted.putAll(byVisibility)
                        val mostVisible = sorted.values.last()
                        if (mostVisible.size != 1) {
                            // The error lists every member with that name, one per line, or says
                            // none were found.
                            val members = (container.v(Name.l(name)) as Iterable<PropertyDescriptor>).joinToString("\n", transform = PropertyRendering.describe)
                            throw KotlinReflectionInternalError("Property '$name' (JVM signature: $signature) not resolved in $container:" +
                                (if (members.length == 0) " no members found" else "\n" + members))
                        }
                        mostVisible.first()
                    }
                }
            }
            25 -> {
                val kTypeParameterImpl = target as KTypeParameterImpl
                val list = ArrayList<KTypeImpl>()
                // Makes one KTypeImpl per upper bound, in declared order; a parameter with no
                // bounds gives an empty list.
                for (simpleType in kTypeParameterImpl.a.upperBounds) {
                    list.add(KTypeImpl(simpleType, null))
                }
                list
            }
            26 -> {
                val node = target as DrawNode
                var cache = node.cache
                // The cache is created once and kept on the node, and later calls reuse it.
                if (cache == null) {
                    cache = DrawCache()
                    node.cache = cache
                }
                // Reset runs only while no graphics context is attached, after which the owner's
                // context is stored, so a cache that already has a context is returned unchanged.
                if (cache.graphicsContext == null) {
                    // The node's owner must be an OwnerView or this cast throws.
                    val graphicsContext = (NodeOwners.requireOwner(node) as OwnerView).graphicsContext
                    cache.reset()
                    cache.graphicsContext = graphicsContext
                }
                cache
            }
            27 -> {
                (target as GraphicsNode).refresh()
                Unit
            }
            28 -> {
                val type = (target as JvmBuiltInsCustomizer).a.d.e()
                type
            }
            else -> {
                // Every kind without a branch above, including negative ones, lands here and calls
                // b with c.
                val sc = target as ScopesHolderForClass<*>
                sc.b.invoke(sc.c)
            }
        }
    }
}
