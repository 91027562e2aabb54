/*
 * Renders a type projection, a constant value or a Kotlin type as text through the held
 * DescriptorRendererImpl, with kind choosing the input: 0 for projections, 1 for constants,
 * anything else for types.
 */
package app.render

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance

class TypeRenderFunction(
    @JvmField val renderer: DescriptorRendererImpl,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // TypeProjection -> String
                val projection = arg as TypeProjection
                // A projection for which c() is true becomes a star; otherwise the rendered type
                // gets the variance's text and a space in front, except for INVARIANT, which adds
                // nothing.
                if (projection.c()) "*" else {
                    val typeStr = renderer.a0(projection.getType())
                    if (projection.a() == Variance.INVARIANT) typeStr else "${projection.a()} $typeStr"
                }
            }
            1 -> {
                // ConstantValue -> String
                renderer.D(arg as ConstantValue<*>)
            }
            else -> {
                // KotlinType -> String
                renderer.a0(arg as KotlinType)
            }
        }
    }
}
