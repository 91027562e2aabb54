/*
 * Bundles six deferred computations behind one no-argument invoke, returning a classifier result,
 * a TypeWrapper, a counter step, a string array built from Jsr305Settings, or the argument map of
 * a Java Retention or Target annotation descriptor. Each branch casts target to its own type, so
 * target must match index, and any index outside 0 to 4 runs the Target branch.
 */
package app.annotations

import app.runtime.state.Counter
import holders.ClassifierHolder
import state.CounterHolder
import wrappers.TypeWrapper
import kotlin.Unit
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.Jsr305Settings
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationTargetMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaRetentionAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaTargetAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaArrayAnnotationArgument
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaEnumValueAnnotationArgument
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue

/**
 * Several deferred computations in one class; [index] selects the one that runs on [target].
 */
internal class AnnotationArgumentsLambda(val target: Any?, val index: Int) : Function0<Any?> {

    override fun invoke(): Any? {

        when (index) {

            0 -> {

                val psiClass = (target as BuiltInAnnotationDescriptor).a.i(target.b).r()

                return psiClass

            }

            1 -> {

                val psiClass = (target as ClassifierHolder).delegate.resolve()

                // The resolved classifier is wrapped, so this branch returns a TypeWrapper, while
                // branch 0 returns its chain's result as is.
                return TypeWrapper(psiClass)

            }

            2 -> {

                val type = target as CounterHolder

                // The counter moves only while it equals targetIndex, so repeated calls step it
                // once: targetIndex 3 with count 3 becomes 4, and a second call sees 4 and leaves
                // it.
                if (type.targetIndex == type.counter.count) {

                    val counter: Counter = type.counter
                    val count = counter.count

                    counter.count = count + 1

                }
                return Unit
            }

            3 -> {
                val settings = target as Jsr305Settings

                // The order is fixed: the first entry, then an under-migration entry only when
                // settings.b is non-null, then one "@key:value" entry for each map entry.
                return buildList<String> {

                    add(settings.a.c())

                    settings.b?.let { add("under-migration:" + it.c()) }

                    settings.c.forEach { add("@" + it.key + ":" + it.value.c()) }

                }.toTypedArray()
            }

            4 -> {
                val argument = (target as JavaRetentionAnnotationDescriptor).d as? JavaEnumValueAnnotationArgument

                // A non-enum argument, or a key the mapper table lacks, gives null here, and the
                // branch then returns an empty map.
                val retention = argument?.let { JavaAnnotationTargetMapper.c[it.d().g()] }

                val value = retention?.let {
                    EnumValue(
                        ClassId.j(StandardNames.FqNames.w),
                        Name.l(it.name)
                    )
                }

                val l = value?.let {
                    mapOf(JavaAnnotationMapper.d to it) }
                return l ?: mapOf()

            }

            else -> {

                val argument = (target as JavaTargetAnnotationDescriptor).d
                // An array passes all its elements and a lone enum value is wrapped in a
                // one-element list, so both reach the same mapper call; any other argument kind,
                // or a null mapper result, gives an empty map.
                val jo: Any? = when (argument) {
                    is JavaArrayAnnotationArgument -> JavaAnnotationTargetMapper.a(argument.elements)
                    is JavaEnumValueAnnotationArgument -> JavaAnnotationTargetMapper.a(listOf(argument))
                    else -> null
                }
                val l = if (jo != null) { mapOf(JavaAnnotationMapper.c to jo) } else null
                return l ?: mapOf()

            }

        }

    }

}
