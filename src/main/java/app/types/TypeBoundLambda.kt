/*
 * Deferred computation whose five untyped fields are read as different types depending on kind.
 * Kind 0 resolves a type parameter through the Java type resolver using attributes derived from
 * the given ones; any other kind passes a function, a v_2 value, a string and an m_2 value to the
 * owner's i method and returns Unit. Each field must hold the type its kind expects, or invoke
 * fails with ClassCastException.
 */
package app.types

import i1.m_2
import m1.s
import m1.v_2
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeResolver
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

class TypeBoundLambda(
    private val owner: Any,         // JavaTypeResolver, or s
    private val typeParameter: Any, // TypeParameterDescriptor, or Function0
    private val typeAttributes: Any, // JavaTypeAttributes, or v_2
    private val typeParameterBounds: Any, // TypeConstructor, or String
    private val notNullTypeParameter: Any, // JavaClassifierType, or m_2
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val resolver = owner as JavaTypeResolver
                @Suppress("UNCHECKED_CAST")
                val typeParam = typeParameter as TypeParameterDescriptor
                val attrs = typeAttributes as JavaTypeAttributes
                // b() may return null, in which case null is passed on instead of r().
                val typeConstructor = (typeParameterBounds as TypeConstructor).b()
                val notNull = notNullTypeParameter as JavaClassifierType
                // JavaTypeAttributes.e is applied twice: the inner call carries the bound's r()
                // value, and the outer one builds on that result and adds notNull.v().
                resolver.d.b(
                    typeParam,
                    JavaTypeAttributes.e(
                        JavaTypeAttributes.e(attrs, null, false, null, typeConstructor?.r(), 31),
                        null,
                        notNull.v(),
                        null,
                        null,
                        59,
                    )
                )
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val position = owner as s
                // At runtime only the function's arity is checked, so a wrong return type shows up
                // only when i calls it.
                @Suppress("UNCHECKED_CAST")
                val positioningStrategy = typeParameter as () -> Any?
                @Suppress("UNCHECKED_CAST")
                val diagnostic = typeAttributes as v_2
                @Suppress("UNCHECKED_CAST")
                position.i(positioningStrategy, diagnostic, typeParameterBounds as String, notNullTypeParameter as m_2)
                Unit
            }
        }
    }
}
