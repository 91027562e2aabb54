/*
 * Bundles many unrelated zero-argument actions into one function object: invoke switches on
 * caseIndex and casts target to whatever that case works on, so a caller chooses the behaviour
 * only by the index it constructs with. Cases range from reading a single value or formatting a
 * log message to heavier work such as flagging layout entries, flushing a change tracker, copying
 * renderer options and building fake overrides. Case 0 is the one RetryLoopCoroutine builds to
 * observe the duration scale of a coroutine scope. Indexes outside 0 to 28 fall to
 * Provider.current(), and cases that only perform side effects return Unit.
 */
@file:Suppress("UNCHECKED_CAST")

package app.util

import com.google.android.gms.internal.measurement.f2_2
import crash.NativeCrashFiles
import display.Entry
import display.ValueHolder
import features.FeatureScope
import graphics.Builder
import graphics.Holder
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.properties.ObservableProperty
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.JvmPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptionsImpl
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.`GivenFunctionsMemberScope$createFakeOverrides$4`
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ResolutionScope
import kotlin.reflect.jvm.internal.impl.storage.StorageKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.util.collectionUtils.ScopeUtilsKt
import kotlin.reflect.jvm.internal.impl.utils.CollectionsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import layout.LayoutOwner
import layout.NodeEntry
import lists.ListAppends
import lists.ListJoins
import lists.SetJoins
import lookup.Resolver
import lookup.Source
import material.Provider
import node.HostNode
import node.SharedScopes
import node.TreeNode
import okhttp3.Call
import paint.PaintSource
import platform.Reference
import platform.ScopedService
import scene.SceneNode
import sdk.SdkInstance
import sites.SiteRequest
import storage.Reader
import strings.TextMatching
import sync.NodeUpdates
import text.RichText
import toggle.ToggleNode
import tracking.ChangeTracker
import tracking.TrackingKey
import values.Computed
import vectors.VectorView

class DispatchLambda(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override operator fun invoke(): Any? {
        return when (caseIndex) {
            // Reads the scale from the scope's context afresh on every call instead of caching it.
            0 -> DurationScales.scaleOf((target as CoroutineScope).coroutineContext)
            1 -> (target as ScrollState).let { state ->
                val fVar = state.transition
                // Without a transition the duration is set to 0 rather than left at its previous
                // value.
                state.duration = if (fVar != null) (fVar.durationState.value as Number).toLong() else 0L
            }
            2 -> Resolver.resolve((target as Source).current()) as Entry
            3 -> (target as ValueHolder).value
            4 -> Strings.concat("Unable to clear the NDK crash report file: ", (target as NativeCrashFiles).reportFile.absolutePath)
            // Every binary class in the fragment's map is looked up as a member scope; lookups
            // that return null are dropped, so the array can hold fewer scopes than the map has
            // entries.
            5 -> (target as JvmPackageScope).let { scope ->
                val fragment = scope.c
                val binaryClasses = StorageKt.a(fragment.i, LazyJavaPackageFragment.n[0]) as Map<*, *>
                val memberScopes = ArrayList<MemberScope>()
                val binaryClassIterator = binaryClasses.values.iterator()
                while (binaryClassIterator.hasNext()) {
                    val scopeToMember = scope.b.a.d.a(fragment, binaryClassIterator.next() as KotlinJvmBinaryClass)
                    if (scopeToMember != null) {
                        memberScopes.add(scopeToMember)
                    }
                }
                ScopeUtilsKt.b(memberScopes).toTypedArray<MemberScope>()
            }
            6 -> (target as Holder).payload
            7 -> (target as Builder).build()
            8 -> "No SDK instance is available, skipping tracking timing information of request with url ${(target as Call).request().url()}."
            9 -> ((target as Computed).value as Number).toFloat()
            10 -> (target as LayoutOwner).state().let { call ->
                val root = call.root
                val stateScope = root.snapshot() as VectorView
                val expectedCached = stateScope.vector.size
                // Entries are flagged and the root possibly invalidated only when the recorded
                // version differs from the size of the root's snapshot vector; otherwise this case
                // changes nothing.
                if (call.version != expectedCached) {
                    val snapshot = call.entries
                    val ctrl = snapshot.values
                    val ds = snapshot.metadata
                    // deletedHeaders is the index of the last metadata word scanned, so the final
                    // word is never read; with fewer than two words the scan is skipped entirely.
                    val deletedHeaders = ds.size - 2
                    if (deletedHeaders >= 0) {
                        var i = 0
                        while (true) {
                            // A word is passed over only when every one of its bytes has the top
                            // bit set and the lowest bit clear, so a word of 0x80 bytes touches no
                            // entry.
                            var slot = ds[i]
                            // Each long packs eight one-byte slot markers; markers below 0x80 select the entries to flag.
                            if ((((slot.inv() shl 7) and slot) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // saved is 8 for each word before the last and 7 for the last: for
                                // i below deletedHeaders the inverted difference is non-negative
                                // and ushr 31 gives 0, while at i equal to deletedHeaders it is -1
                                // and gives 1. With metadata of size 3, word 0 covers entries 0 to
                                // 7 and word 1 covers entries 8 to 14.
                                val saved = 8 - ((i - deletedHeaders).inv() ushr 31)
                                val runtimeFieldBase = i shl 3
                                for (offset in 0 until saved) {
                                    if ((slot and 255L) < 128L) {
                                        (ctrl[runtimeFieldBase + offset] as NodeEntry).dirty = true
                                    }
                                    // Shifting by 8 brings the next byte down, so byte k of word i
                                    // maps to entry i * 8 + k; a low byte of 0x05 flags entry i *
                                    // 8, while one of 0x80 or more leaves it alone.
                                    slot = slot shr 8
                                }
                                // The shorter last word ends the scan here; when the last word was
                                // passed over, the index check below ends it instead.
                                if (saved != 8) break
                            }
                            if (i != deletedHeaders) {
                                i += 1
                            } else break
                        }
                    }
                    if (root.isIdle().not()) {
                        root.invalidate()
                    }
                }
                Unit
            }
            11 -> {
                val diff = target as ChangeTracker
                val beforeKeys = diff.modifierKeys
                val beforeTransaction = diff.modifierNodes
                val after = diff.nodeKeys
                diff.pending = false
                // The set collects the host nodes to refresh, so a node reached from several
                // entries is refreshed once, in HashSet order rather than list order.
                val stateTrack = HashSet<HostNode>()
                val pendingNodes = diff.nodes
                val stateScopes = pendingNodes.items
                val size = pendingNodes.size
                // nodes and nodeKeys are parallel: item i of one pairs with item i of the other,
                // so nodeKeys must hold at least as many items; only nodes whose chain head is
                // active are collected.
                for (i in 0 until size) {
                    val ds = stateScopes[i] as TreeNode
                    val slot = after.items[i] as TrackingKey
                    val snapshot = ds.chain.head
                    if (snapshot.active) {
                        ChangeTracker.collect(snapshot, slot, stateTrack)
                    }
                }
                // Both lists are cleared after the pass, so entries skipped as inactive are
                // discarded as well.
                pendingNodes.clear()
                after.clear()
                val beforeScopes = beforeTransaction.items
                val beforeSize = beforeTransaction.size
                // modifierNodes pairs with modifierKeys the same way, and here the host node
                // itself must be active.
                for (i in 0 until beforeSize) {
                    val ds = beforeScopes[i] as HostNode
                    val slot = beforeKeys.items[i] as TrackingKey
                    if (ds.active) {
                        ChangeTracker.collect(ds, slot, stateTrack)
                    }
                }
                beforeTransaction.clear()
                beforeKeys.clear()
                // Refreshing starts only after both lists are collected and cleared.
                val repeat = stateTrack.iterator()
                while (repeat.hasNext()) {
                    repeat.next().refresh()
                }
                Unit
            }
            12 -> (target as Reader).read()
            // The name is wrapped in a one-element array and spread into the single %s; Locale.US
            // keeps the formatting independent of the device locale.
            13 -> java.lang.String.format(Locale.US, "No RumMonitor for the SDK instance with name %s found, returning no-op implementation.", *Arrays.copyOf(arrayOf<Any?>((target as SdkInstance).name), 1))
            14 -> (target as DescriptorRendererImpl).let { renderer ->
                val value = renderer.e
                // A fresh options object is filled field by field from the renderer's current
                // options, which are only read, and the result is a new renderer built on the
                // copy.
                val newOptions = DescriptorRendererOptionsImpl()
                val allDeclaredFields = DescriptorRendererOptionsImpl::class.java.declaredFields
                for (f in allDeclaredFields) {
                    // Skip static fields (0x8)
                    if ((f.modifiers and 8) != 0) continue
                    f.setAccessible(true)
                    val other = f.get(value)
                    val property = if (other is ObservableProperty<*>) other else null
                    // Only fields whose source value is an ObservableProperty are copied; other
                    // non-static fields keep the value the new options object was constructed
                    // with.
                    if (property != null) {
                        val name = f.name
                        TextMatching.matches(name, "is", false)
                        val kDeclaringClass = DescriptorRendererOptionsImpl::class
                        val name1 = f.name
                        val str3 = StringBuilder("get")
                        var name2 = f.name
                        if (name2.length > 0) {
                            val charAt = Character.toUpperCase(name2[0])
                            val substring = name2.substring(1)
                            name2 = charAt.toString() + substring
                        }
                        PropertyReference1Impl(kDeclaringClass, name1, str3.append(name2).toString())
                        f.set(newOptions, newOptions.q(property.a))
                    }
                }
                newOptions.f(SetJoins.combine(newOptions.n(), f2_2.Q(arrayOf<FqName>(StandardNames.FqNames.q, StandardNames.FqNames.r))))
                newOptions.a = true
                DescriptorRendererImpl(newOptions)
            }
            // The secondary state is optional; when it is null only the primary is marked.
            15 -> (target as TreeNode).layoutState.let { pod ->
                pod.primary.pendingUpdate = true
                val pendingException = pod.secondary
                if (pendingException != null) {
                    pendingException.pendingRefresh = true
                }
            }
            16 -> {
                val op = target as Function1<Any?, Any?>
                val cset = SharedScopes.shapeScope
                // The same scope object from SharedScopes is reused on every call; op runs first,
                // and the outline is recomputed afterwards so it reflects the shape, size,
                // direction and density op left there.
                op.invoke(cset)
                cset.outline = cset.shape.createOutline(cset.size, cset.direction, cset.density)
                Unit
            }
            // Expects at least three elements with an Int third; a shorter list throws
            // IndexOutOfBoundsException.
            17 -> (target as List<*>)[2] as Int
            18 -> (target as ScopedService).scope.let { flows ->
                flows.cancel(null)
            }
            19 -> {
                (target as Reference).value = null
                Unit
            }
            20 -> java.lang.String.format(Locale.US, "Feature \"%s\" has no event receiver registered, ignoring event.", *Arrays.copyOf(arrayOf<Any?>((target as FeatureScope).feature.name), 1))
            21 -> (target as TypeProjection).getType()
            22 -> target as PaintSource
            23 -> (target as ToggleNode).let { state ->
                val invoke = state.onToggle
                // The callback receives the negated checked value; this case does not change
                // checked itself.
                invoke.invoke(!state.checked)
                Unit
            }
            24 -> "Unable to find host for site ${(target as SiteRequest).site}; we will retry later."
            25 -> {
                val scope = target as GivenFunctionsMemberScope
                val list = scope.h()
                // list1 receives whatever the fake-override callback produces and is appended
                // after the scope's own list in the result.
                val list1 = ArrayList<CallableMemberDescriptor>(3)
                val collection = scope.b.j().a()
                val list2 = ArrayList<Any?>()
                // Descriptors come from each supertype's member scope, and only
                // CallableMemberDescriptor instances are kept.
                for (type in collection as Iterable<KotlinType>) {
                    ListAppends.appendAll(list2, ResolutionScope.DefaultImpls.a(type.p(), null, 3) as Iterable<*>)
                }
                val list3 = ArrayList<CallableMemberDescriptor>()
                for (element in list2) {
                    if (element is CallableMemberDescriptor) {
                        list3.add(element)
                    }
                }
                // A LinkedHashMap keeps first-seen order, so name groups are handled in the order
                // names first appear in the supertypes.
                val map = LinkedHashMap<Name, MutableList<CallableMemberDescriptor>>()
                for (element in list3) {
                    val name = element.name
                    var group = map[name]
                    if (group == null) {
                        group = ArrayList()
                        map[name] = group
                    }
                    group.add(element)
                }
                for (entry in map.entries) {
                    val key = entry.key
                    val value = entry.value
                    // Within a name, descriptors are split into functions and non-functions; only
                    // the function group is matched against the scope's own functions of that
                    // name, and the other gets an empty list.
                    val map1 = LinkedHashMap<Boolean, MutableList<CallableMemberDescriptor>>()
                    for (element in value) {
                        val isFunction = element is FunctionDescriptor
                        var group = map1[isFunction]
                        if (group == null) {
                            group = ArrayList()
                            map1[isFunction] = group
                        }
                        group.add(element)
                    }
                    for (entry1 in map1.entries) {
                        val booleanValue = entry1.key
                        val value1 = entry1.value
                        val overridingUtil = OverridingUtil.e
                        val collection1: Collection<FunctionDescriptor>
                        if (booleanValue) {
                            val list4 = ArrayList<FunctionDescriptor>()
                            collection1 = list4
                            val iterator = list.iterator()
                            while (iterator.hasNext()) {
                                // Each element of the scope's own list is cast to
                                // FunctionDescriptor here, so a non-function in it throws
                                // ClassCastException.
                                val next = iterator.next() as FunctionDescriptor
                                if (next.name == key) {
                                    list4.add(next)
                                }
                            }
                        } else {
                            collection1 = emptyList()
                        }
                        overridingUtil.h(key, value1, collection1, scope.b, `GivenFunctionsMemberScope$createFakeOverrides$4`(list1, scope))
                    }
                }
                ListJoins.concat(list, CollectionsKt.b(list1))
            }
            26 -> {
                val substitution: TypeSubstitution = (target as TypeSubstitutor).g()
                TypeSubstitutor.e(substitution)
            }
            27 -> target as RichText
            28 -> (target as SceneNode).let { node ->
                NodeUpdates.schedule(node)
                Unit
            }
            else -> (target as Provider).current()
        }
    }
}
