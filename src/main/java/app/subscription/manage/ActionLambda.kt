/*
 * Packs twenty unrelated one-argument callbacks into one function object. The kind fixed at
 * construction picks a branch in invoke, and that branch casts the stored target and the call
 * argument to its own types. Several branches update a view model's MutableStateFlow with a
 * compareAndSet retry loop, and one of them then launches a coroutine in viewModelScope. Others
 * fill kotlinx.serialization descriptor builders, render a Kotlin type projection, or return a
 * copied MainViewState. Any kind outside 0 to 18 falls to the last branch, so a wrong kind or
 * target surfaces only as a ClassCastException at a cast.
 */
package app.subscription.manage

import androidx.lifecycle.viewModelScope
import app.di5.ThemeConfig
import app.dispatch.FeatureFlagReader
import app.home5.BaristaMenuViewModel
import app.main.MainViewState
import app.subscription5.InvoicePdfCoroutine
import app.subscription5.InvoiceViewModel
import app.subscription5.ReactivationViewModel
import app.subscription5.SubscriptionViewModel2
import app.translations.StringResource
import app.ui.SemanticsState
import account.deletion.Utils
import billing.viewstate.BillingHistoryViewState
import billing.viewstate.ReactivateSubscriptionViewState
import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

/**
 * target must have the type that the chosen kind casts it to. The pairing is checked only when
 * invoke runs, not at construction.
 */
class ActionLambda(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    constructor(kind: Int, target: Any?, unused: Any?) : this(target, kind)

    /**
     * Returns the branch's value, or Unit for branches run only for their effects. Kinds 6 and 15
     * can return null.
     */
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val viewModel = target as InvoiceViewModel
                val invoiceId = p as String
                val flow: MutableStateFlow<BillingHistoryViewState> = viewModel.uiStateHolder.state
                // Retries until compareAndSet succeeds, so an update by another writer between the
                // read and the write is not overwritten.
                while (true) {
                    val value = flow.value
                    val current = flow.value
                    if (flow.compareAndSet(value, current.copy(invoicePdfState = ThemeConfig.loading))) break
                }
                // The coroutine runs in viewModelScope, so it is cancelled when the view model is
                // cleared. It is launched only after the loading state has been published.
                viewModel.viewModelScope.launch(block = InvoicePdfCoroutine(viewModel, invoiceId, null))
                return Unit
            }
            1 -> {
                val viewModel = target as SubscriptionViewModel2
                val text = p as StringResource
                return viewModel.resolveString(text)
            }
            2 -> {
                val viewModel = target as ReactivationViewModel
                val couponId = p as String
                // Stored before the loop, so every retry copies the same pendingCouponId into the
                // new state.
                viewModel.pendingCouponId = couponId
                val flow: MutableStateFlow<ReactivateSubscriptionViewState> = viewModel.state
                while (true) {
                    val value = flow.value
                    // Replaces only couponId and keeps the other fields of the state just read.
                    if (flow.compareAndSet(value, value.copy(couponId = viewModel.pendingCouponId))) break
                }
                return Unit
            }
            3 -> {
                // Renders one type argument: "*", "T", "in T" or "out T"
                target as TypeReference
                val projection = p as KTypeProjection
                val variance = projection.variance
                val type = projection.type
                // A null variance marks the star projection, whose type is also null, so this must
                // return before type is used.
                if (variance == null) {
                    return "*"
                }
                // TypeReference types render through asString(true), and any other KType falls
                // back to toString. An OUT projection thus yields "out " followed by that text.
                val typeString = (type as? TypeReference)?.asString(true) ?: type.toString()
                return when (variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in " + typeString
                    KVariance.OUT -> "out " + typeString
                }
            }
            4 -> {
                val lock = target as ln.c_2
                p as Throwable?
                lock.g(null)
                return Unit
            }
            5 -> {
                val serializer = target as on.d_2
                val builder = p as ClassSerialDescriptorBuilder
                // Element order sets the indices: the string "type" element is 0 and the
                // contextual "value" element is 1.
                builder.element("type", String.serializer().descriptor)
                // If serializer.a.k() returns Foo, the name is
                // kotlinx.serialization.Polymorphic<Foo>.
                val name = "kotlinx.serialization.Polymorphic<" + serializer.a.k() + ">"
                val descriptors = emptyArray<SerialDescriptor>()
                builder.element("value", app.common.M_2.i(name, SerialKind.CONTEXTUAL, descriptors))
                // Annotations are taken from serializer.b after both elements are added.
                builder.annotations = serializer.b
                return Unit
            }
            6 -> {
                val applier = target as pd.s
                val marker = p as Na.e_2
                // Linear scan that returns the first pd.d0_2 in applier.h whose b equals marker.
                // It returns null when the list is empty or nothing matches.
                for (node in applier.h) {
                    if (node is pd.d0_2 && node.b == marker) {
                        return node
                    }
                }
                return null
            }
            7 -> {
                val state = target as SemanticsState
                val scope = p as S0.w_2
                S0.u_2.f(scope, state.text)
                return Unit
            }
            8 -> {
                val information = target as ScheduledChangePlanInformation
                val scope = p as S0.w_2
                val title = information.title
                // A null title becomes the empty string, so S0.u_2.f always receives a String.
                S0.u_2.f(scope, title ?: "")
                return Unit
            }
            9 -> {
                val serializer = target as sn.a0_2
                val builder = p as ClassSerialDescriptorBuilder
                // Only annotations are set and no elements are added, so this descriptor ends up
                // with zero elements.
                builder.annotations = serializer.b
                return Unit
            }
            10 -> {
                val index = p as Int
                val descriptor = target as SerialDescriptor
                // For an element named id with a kotlin.Int descriptor, index 0 gives "id:
                // kotlin.Int".
                return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            11 -> {
                val triple = target as sn.u0_2
                val builder = p as ClassSerialDescriptorBuilder
                // The order first, second, third gives these elements indices 0, 1 and 2.
                builder.element("first", triple.a.descriptor)
                builder.element("second", triple.b.descriptor)
                builder.element("third", triple.c.descriptor)
                return Unit
            }
            12 -> {
                val alpha = target as Z.a1_2
                val scope = p as s0.F_2
                // alpha.value must be a Number, and it is converted to Float for scope.i.
                scope.i((alpha.value as Number).toFloat())
                // scope.d receives scope.r.a() times 12, so 2.0 gives 24.0.
                scope.d(scope.r.a() * 12.0f)
                return Unit
            }
            13 -> {
                val category = target as Category
                val scope = p as S0.w_2
                // The label is built from category.name and " button." through Utils.concatPair.
                S0.u_2.i(scope, V0.h_2(Utils.concatPair(category.name, " button.")))
                return Unit
            }
            14 -> {
                val counter = target as Z.g0_2
                // When a is a Long, shifting right by 32 and truncating to Int keeps its upper 32
                // bits. For example, 0x0000000500000003 yields 5.
                counter.h(((p as i1.l_2).a shr 32).toInt())
                return Unit
            }
            15 -> {
                val controller = target as x2.L_2
                val entry = p as x2.i_2
                val helper = entry.h
                val destination = entry.b
                // result stays null when entry.b is null or controller.c finds nothing for it.
                var result: Any? = null
                if (destination != null) {
                    helper.a()
                    val found = controller.c(destination)
                    if (found != null) {
                        // A found value equal to destination returns the entry unchanged. Any
                        // other value builds a new result from found and found.b(helper.a())
                        // through controller.b().b.
                        result = if (found == destination) {
                            entry
                        } else {
                            controller.b().b(found, found.b(helper.a()))
                        }
                    }
                }
                return result
            }
            16 -> {
                val viewModel = target as BaristaMenuViewModel
                val text = p as String
                FeatureFlagReader.set(viewModel.sessionState, text)
                return Unit
            }
            17 -> {
                return com.braze.storage.h0_2.a(target as com.braze.storage.h0_2, p as String)
            }
            18 -> {
                val flag = target as Boolean?
                val view = p as MainViewState
                // Only displayClickAndCollect changes, and a null flag is stored as null.
                return view.copy(displayClickAndCollect = flag)
            }
            else -> {
                // Reached by every kind other than 0 to 18. It replaces only the subscription
                // field of the MainViewState.
                val subscription = target as Subscription
                val view = p as MainViewState
                return view.copy(subscription = subscription)
            }
        }
    }
}
