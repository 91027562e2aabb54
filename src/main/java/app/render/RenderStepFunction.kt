/*
 * Packs four one-argument render steps into one Lambda subclass whose mode field picks the branch
 * in invoke, and the companion keeps one shared arity-1 instance per mode. Each branch casts its
 * argument before returning, so an argument of the wrong type fails with a ClassCastException.
 */
package app.render

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.StubTypeForBuilderInference

class RenderStepFunction(arity: Int, @JvmField val mode: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * Only mode 0 casts to a nullable type and so accepts null, and any mode above 3 falls through
     * to the identity cast.
     */
    override fun invoke(arg: Any?): Any? = when (mode) {
        0 -> {
            arg as ValueParameterDescriptor?
            ""
        }
        1 -> {
            // stub types are mapped to null
            (arg as KotlinType).takeIf { it !is StubTypeForBuilderInference }
        }
        2 -> {
            arg as ValueParameterDescriptor
            "..."
        }
        else -> arg as KotlinType
    }

    companion object {
        @JvmField
        val PARAMETER_EMPTY: RenderStepFunction = RenderStepFunction(1, 0)
        @JvmField
        val STUB_TYPE_FILTER: RenderStepFunction = RenderStepFunction(1, 1)
        @JvmField
        val PARAMETER_ELLIPSIS: RenderStepFunction = RenderStepFunction(1, 2)
        @JvmField
        val TYPE_IDENTITY: RenderStepFunction = RenderStepFunction(1, 3)
    }
}
