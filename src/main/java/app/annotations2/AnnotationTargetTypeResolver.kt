/*
 * Finds the type of the allowed-targets parameter on the built-in Target annotation class for the
 * given module. When the lookup yields no parameter, it returns an error type of the
 * unmapped-annotation-target kind, so the result is never null.
 */
package app.annotations2

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.DescriptorResolverUtils
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

internal object AnnotationTargetTypeResolver : Function1<ModuleDescriptor, KotlinType> {
    override fun invoke(module: ModuleDescriptor): KotlinType {
        // The Target class is resolved from the module's own built-ins, and the parameter is then
        // looked up on it by name, which can come back null.
        val parameterDescriptor: ValueDescriptor? = DescriptorResolverUtils.getAnnotationParameterByName(
            JavaAnnotationMapper.TARGET_ANNOTATION_ALLOWED_TARGETS,
            module.builtIns.getBuiltInClassByFqName(StandardNames.FqNames.target)
        )
        return parameterDescriptor?.type
                ?: ErrorUtils.createErrorType(
                    ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE
                )
    }
}
