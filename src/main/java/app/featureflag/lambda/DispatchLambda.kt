/*
 * Implements one single-argument function object that picks its behavior from an integer tag fixed
 * at construction. It then casts the stored captured value and the call argument to whatever types
 * that branch expects. Branches cover Java-to-Kotlin reflection descriptor work, drag and scroll
 * delta consumption, paging, registry cleanup and value clamping. The state that persists between
 * calls lives only in the objects that branches change through `captured`. A `kind` paired with a
 * `captured` value of the wrong type fails with a ClassCastException inside `invoke`.
 */
package app.featureflag.lambda

import C.G0_2
import C.S_2
import C.Y0_2
import C.i1_2
import E0.L_2
import E0.u_2
import I.D_2
import I.o_2
import I.t_2
import I0.h0_2
import K.G_2
import K.w_2
import L.P_2
import L0.C0_2
import L0.H0_2
import L0.I0_2
import L0.K0_2
import P.P0_2
import P.U_2
import T.m_2
import T.x_2
import T.z_2
import Vl.e_2
import android.adservices.measurement.MeasurementManager
import android.content.Context
import com.google.gson.r_2
import dn.k
import i0.j_2
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.lazy.ContextKt
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaTypeParameterResolver
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.ClassDeclaredMemberIndex
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaTypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawSubstitution
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaValueParameter
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.utils.SmartSet
import r0.b_2
import u0.d_2

/**
 * One-argument function that runs one of several unrelated bodies, chosen by [kind],
 * each working on the value held in [captured].
 */
class DispatchLambda : Lambda<Any?>, Function1<Any?, Any?> {
    /**
     * Selects the branch of `invoke`; values 0 through 28 have their own branch, and any other
     * value falls through to the clamping branch at the end.
     */
    @JvmField
    val kind: Int

    /**
     * The one object each branch casts and works on; its required type depends entirely on `kind`.
     */
    @JvmField
    val captured: Any?

    constructor(state: P_2, ignored: G0_2) : super(1) {
        // The second constructor argument is not stored; only the state is kept, for the paging
        // branch.
        kind = 20
        captured = state
    }

    /**
     * General constructor; the caller must pair `kind` with a `captured` value of the type that
     * branch casts to.
     */
    constructor(captured: Any?, kind: Int) : super(1) {
        this.kind = kind
        this.captured = captured
    }

    constructor(
        descriptor: ClassDescriptor?,
        substitution: RawSubstitution,
        type: SimpleType,
        attributes: JavaTypeAttributes
    ) : super(1) {
        // Only the descriptor is kept; the substitution, type and attributes are dropped, so
        // branch 8 depends on the descriptor alone.
        kind = 8
        captured = descriptor
    }

    /**
     * The suppression covers the casts of stored values to function types in several branches.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> {
                val annotation = arg as JavaAnnotation
                val annotations = captured as LazyJavaAnnotations
                JavaAnnotationMapper.b(annotations.a, annotation, annotations.c)
            }
            1 -> {
                val typeParameter = arg as JavaTypeParameter
                val resolver = captured as LazyJavaTypeParameterResolver
                // A type parameter missing from the map yields null instead of a descriptor.
                val index = resolver.d.get(typeParameter) as Int?
                if (index != null) {
                    val context = resolver.a
                    val owner = resolver.b
                    val childContext = ContextKt.b(
                        LazyJavaResolverContext(context.a, resolver, context.c as Lazy<Nothing>),
                        owner.annotations
                    )
                    // The index handed to the descriptor is `resolver.c` plus the looked-up
                    // position, e.g. 2 + 1 gives 3.
                    LazyJavaTypeParameterDescriptor(childContext, typeParameter, resolver.c + index.toInt(), owner)
                } else {
                    null
                }
            }
            // Forwards the argument to the function held in the captured object; a non-Boolean
            // return value makes the cast throw.
            2 -> ((captured as S_2).r as (Any?) -> Any?).invoke(arg as u_2) as Boolean
            3 -> {
                val coordinates = arg as I0.u_2
                val node = (captured as Y0_2).F
                // The coordinates are stored on every call, but the bounds check runs only while
                // `node.v` is true, and that flag is then cleared unconditionally.
                node.t = coordinates
                if (node.v) {
                    val bounds = node.K0()
                    if (bounds != null && !node.L0(bounds, node.w)) {
                        node.u = true
                        node.M0()
                    }
                }
                node.v = false
                Unit
            }
            4 -> {
                val position = (arg as b_2).a
                val state = captured as i1_2
                // Builds a fresh wrapper around the result of `i1_2.a`, computed from the state's
                // own fields and the incoming position.
                b_2(i1_2.a(state, state.j, position, state.i))
            }
            // A key absent from the captured map yields null, and the non-null cast then throws
            // instead of returning a value.
            5 -> ((captured as r_2).a.get(arg as String) as r_2).y("id").s()
            6 -> {
                val method = arg as JavaMethod
                // The index's own filter must accept the method first; only then is the
                // Object-method exclusion checked.
                val accepted = ((captured as ClassDeclaredMemberIndex).b as (Any?) -> Any?).invoke(method) as Boolean
                var result = false
                if (accepted) {
                    // equals/hashCode/toString redeclared by an interface are filtered out
                    val isObjectMethodInInterface = if (method.m().a.isInterface) {
                        when (method.name.g()) {
                            "equals" -> {
                                // equals is excluded only when its parameter type resolves to a
                                // class named java.lang.Object; hashCode and toString are excluded
                                // only when they take no parameters.
                                val parameter = e_2.e1(method.f()) as JavaValueParameter?
                                val type = parameter?.type as? JavaClassifierType
                                if (type == null) {
                                    false
                                } else {
                                    val classifier = type.d()
                                    classifier is JavaClass && classifier.c().b() == "java.lang.Object"
                                }
                            }
                            "hashCode" -> method.f().isEmpty()
                            "toString" -> method.f().isEmpty()
                            else -> false
                        }
                    } else {
                        false
                    }
                    // True means the method is kept as a member of the index.
                    if (!isObjectMethodInInterface) {
                        result = true
                    }
                }
                result
            }
            7 -> {
                val descriptor = captured as LazyJavaClassDescriptor
                // The fourth argument is true exactly when `descriptor.j` is non-null.
                LazyJavaClassMemberScope(descriptor.k, descriptor, descriptor.i, descriptor.j != null, descriptor.r)
            }
            8 -> {
                val refiner = arg as KotlinTypeRefiner
                val descriptor = captured as ClassDescriptor?
                if (descriptor != null) {
                    // Refinement happens only when both the descriptor and its class id are
                    // non-null; the branch always returns null.
                    val classId = DescriptorUtilsKt.f(descriptor)
                    if (classId != null) {
                        refiner.b(classId)
                    }
                }
                null
            }
            9 -> {
                val cause = arg as Throwable?
                val owner = captured as L_2
                // The cause, which may be null, goes to the stored object once; clearing the field
                // makes any repeated call a no-op.
                val continuation: k? = owner.c
                continuation?.r(cause)
                owner.c = null
                Unit
            }
            10 -> {
                // Returns the type of the member's parameter at the captured parameter's index; an
                // index past the member's list throws.
                val member = arg as CallableMemberDescriptor
                (member.f()[(captured as ValueParameterDescriptor).index] as ValueParameterDescriptor).type
            }
            11 -> {
                val context = captured as Context
                G2.c_2(MeasurementManager.get(context))
            }
            12 -> {
                // Non-integer numbers are truncated toward zero by `toInt`.
                val index = (arg as Number).toInt()
                val provider = captured as o_2
                provider.a(index, provider.c)
            }
            13 -> {
                val delta = (arg as Number).toFloat()
                val state = captured as D_2
                // Delta is negated; negative movement needs `d()` and positive movement needs
                // `b()`, otherwise nothing is consumed and the branch returns zero.
                var consumed = -delta
                if (consumed < 0f && !state.d() || consumed > 0f && !state.b()) {
                    consumed = 0f
                } else {
                    // Pending scroll should already sit within half a unit on entry; if not, the
                    // message is reported but processing continues.
                    if (!(abs(state.g) <= 0.5f)) {
                        F.a_2.c("entered drag with non-zero pending scroll")
                    }
                    state.g += consumed
                    if (abs(state.g) > 0.5f) {
                        val pending = state.g
                        // Math.round sends ties toward positive infinity, e.g. -3.2 gives -3 and
                        // -2.5 gives -2.
                        val steps = Math.round(pending)
                        var result: t_2? = (state.e.value as t_2).f(steps, !state.b)
                        if (result != null) {
                            val current = state.c
                            // When a second copy exists it must also move by the same steps; if it
                            // cannot, the result is discarded and the fallback path runs.
                            if (current != null) {
                                val next = current.f(steps, true)
                                if (next != null) {
                                    state.c = next
                                } else {
                                    result = null
                                }
                            }
                        }
                        if (result != null) {
                            state.g(result, state.b, true)
                            state.u.value = Unit
                            state.i(pending - state.g, result)
                        } else {
                            // Fallback when no result exists: the optional `j` object is told via
                            // `l()`, then the change is reported with `h()`.
                            val remeasurement = state.j
                            if (remeasurement != null) {
                                (remeasurement as K0.L_2).l()
                            }
                            state.i(pending - state.g, state.h())
                        }
                    }
                    // A leftover beyond half a unit is removed from what is consumed and dropped,
                    // e.g. consumed -3.2 with -0.7 remaining gives -2.5, so the branch returns
                    // 2.5.
                    if (!(abs(state.g) <= 0.5f)) {
                        consumed -= state.g
                        state.g = 0f
                    }
                }
                -consumed
            }
            // Runs the same drag algorithm as branch 13 on another state type; roundToInt also
            // rounds ties toward positive infinity, so the two branches compute identical step
            // counts.
            14 -> {
                val delta = (arg as Number).toFloat()
                val state = captured as J.D_2
                var consumed = -delta
                if (consumed < 0f && !state.d() || consumed > 0f && !state.b()) {
                    consumed = 0f
                } else {
                    if (!(abs(state.g) <= 0.5f)) {
                        F.a_2.c("entered drag with non-zero pending scroll")
                    }
                    state.g += consumed
                    if (abs(state.g) > 0.5f) {
                        val pending = state.g
                        val steps = pending.roundToInt()
                        var result: J.r_2? = (state.e.value as J.r_2).f(steps, !state.b)
                        if (result != null) {
                            val current = state.c
                            if (current != null) {
                                val next = current.f(steps, true)
                                if (next != null) {
                                    state.c = next
                                } else {
                                    result = null
                                }
                            }
                        }
                        if (result != null) {
                            state.f(result, state.b, true)
                            state.r.value = Unit
                            state.h(pending - state.g, result)
                        } else {
                            val remeasurement = state.j
                            if (remeasurement != null) {
                                (remeasurement as K0.L_2).l()
                            }
                            state.h(pending - state.g, state.g())
                        }
                    }
                    if (!(abs(state.g) <= 0.5f)) {
                        consumed -= state.g
                        state.g = 0f
                    }
                }
                -consumed
            }
            15 -> J9.e_2(captured as w_2, 1)
            16 -> J9.e_2(captured as G_2, 3)
            17 -> {
                // A null predicate accepts every argument.
                val predicate = captured as j_2?
                if (predicate != null) predicate.a(arg) else true
            }
            18 -> {
                (captured as b0.e_2).b(arg as l0.n_2)
                true
            }
            19 -> {
                (captured as SmartSet<Any?>).add(arg)
                Unit
            }
            20 -> {
                val delta = (arg as Number).toFloat()
                val pagerState = (captured as P_2).b
                // Pixels become whole pages by rounding, e.g. 250 / 100 = 2.5 gives 3; when `m()`
                // is zero the division is skipped and the page count is 0.
                val pages = (if (pagerState.m() != 0) delta / pagerState.m() else 0f).roundToInt()
                val target = pagerState.h(pagerState.i() + pages)
                pagerState.s.h(target)
                Unit
            }
            21 -> J9.e_2(captured as C0_2, 5)
            22 -> {
                // The flag is static and flipped atomically, so across all instances and threads
                // only the first call to win the flip runs the body.
                if (H0_2.b.compareAndSet(false, true)) {
                    (captured as fn.e_2).h(Unit)
                }
                Unit
            }
            23 -> {
                val scope = arg as d_2
                val layer = captured as I0_2
                val canvas = scope.f0().i()
                // A missing draw block means nothing is drawn.
                val drawBlock = layer.d as Function2<Any?, Any?, Any?>?
                if (drawBlock != null) {
                    drawBlock.invoke(canvas, scope.f0().c as v0.b_2)
                }
                Unit
            }
            24 -> {
                val owner = arg as a1.o_2
                // A pending value is handed back through `a` and cleared before the owner is
                // removed from the registry.
                val pending = owner.b
                if (pending != null) {
                    owner.a(pending)
                    owner.b = null
                }
                val registry = captured as K0_2
                val entries = registry.d
                val items = entries.a
                val size = entries.c
                // Linear search for the first entry equal to the owner; -1 means it is not
                // present, and nothing is removed.
                var index = 0
                while (true) {
                    if (index >= size) {
                        index = -1
                        break
                    }
                    if (items[index] == owner) {
                        break
                    }
                    index++
                }
                if (index >= 0) {
                    entries.l(index)
                }
                // Runs whenever the list is empty after the step, including when the owner was not
                // found and the list was already empty.
                if (entries.c == 0) {
                    registry.b.invoke()
                }
                Unit
            }
            25 -> (arg as ModuleDescriptor).m().q(captured as PrimitiveType)
            // Ignores the argument and returns the captured type unchanged.
            26 -> captured as KotlinType
            27 -> {
                val receiver = arg as S0.w_2
                val key = z_2.c
                val handle = T.y_2(U_2.Cursor, (captured as m_2).a(), x_2.Middle, true)
                (receiver as S0.j_2).p(key, handle)
                Unit
            }
            28 -> {
                val matrix = (arg as s0.y_2).a
                val coordinates = captured as I0.u_2
                // The matrix is changed only when `i()` reports true for the coordinates.
                if (coordinates.i()) {
                    h0_2.g(coordinates).r(coordinates, matrix)
                }
                Unit
            }
            else -> {
                // Clamps the delta so the offset stays within 0 to the limit, e.g. offset 80,
                // limit 100, delta 30 gives delta 20; delta -100 gives -80.
                var delta = (arg as Number).toFloat()
                val state = captured as P0_2
                val offset = state.a
                val target = offset.g() + delta
                val limit = state.b
                if (target > limit.g()) {
                    delta = limit.g() - offset.g()
                } else if (target < 0f) {
                    delta = -offset.g()
                }
                offset.h(offset.g() + delta)
                // Returns the delta actually applied, which may be smaller than the one requested.
                delta
            }
        }
}
