/*
 * One-argument function whose branch is chosen by kind: each branch casts target and arg to the
 * types it expects and forwards the call. Kinds 1 and 2 return a localized string, kind 4 returns
 * a built-in class descriptor, kind 6 returns a SimpleType, and every other branch returns Unit. A
 * target or arg of the wrong type for the chosen kind fails with ClassCastException.
 */
package app.touch

import S0.u_2
import S0.w_2
import app.semantics.SemanticsState
import app.subscription2.SubscriptionViewModel
import app.subscription5.ReactivationViewModel
import app.task.TaskState
import app.translations.StringResource
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.AbstractScopeAdapter
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

class ForwardingLambda(
    var target: Any? = null,
    private val kind: Int = 0,
) : (Any?) -> Any? {
    /**
     * kind is fixed at construction while target is a var, so the receiver can be assigned after
     * the function is built.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val value = arg as Boolean
            (target as SyncStateHolder?)?.let { it.enabled = value }
            Unit
        }
        1 -> {
            val resource = arg as StringResource
            (target as SubscriptionViewModel).getLocalizedString(resource)
        }
        2 -> {
            val resource = arg as StringResource
            (target as ReactivationViewModel).resolveString(resource)
        }
        3 -> {
            val value = arg as Throwable?
            (target as TaskState).complete()
            Unit
        }
        4 -> {
            val name = arg as Name
            val builtInsPackage = StandardNames.k
            // A null scope ends in NullPointerException, so every later step works with a non-null
            // scope.
            val scope = (target as KotlinBuiltIns).k().L(builtInsPackage).p()
            if (scope == null) {
                KotlinBuiltIns.a(11)
                throw NullPointerException()
            }
            // The lookup uses FROM_BUILTINS; a missing name or a descriptor that is not a class
            // ends in AssertionError, so this branch yields a ClassDescriptor or throws.
            val descriptor = (scope as AbstractScopeAdapter).f(name, NoLookupLocation.FROM_BUILTINS)
                ?: throw AssertionError("Built-in class ${builtInsPackage.c(name)} is not found")
            if (descriptor !is ClassDescriptor) {
                throw AssertionError("Must be a class descriptor $name, but was $descriptor")
            }
            descriptor
        }
        5 -> {
            val value = arg as w_2
            u_2.f(value, (target as SemanticsState).semanticsValue)
            Unit
        }
        6 -> {
            val value = arg as KotlinTypeRefiner
            val owner = target as vm.a_2
            // The refiner is applied to owner.b before the type is read from it.
            value.d(owner.b)
            // A result that is not a SimpleType fails with ClassCastException.
            owner.b.c.invoke() as SimpleType
        }
        else -> {
            // Any kind outside 0 to 6, negatives included, lands in this branch.
            val descriptor = arg as CallableMemberDescriptor
            (target as zm.a_2).a.e(descriptor)
            Unit
        }
    }
}
