/*
 * Supplies the fixed argument map for a Deprecated annotation mapped from Java: a single message
 * entry whose text is "Deprecated in Java".
 */
package app.annotations2

import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue

internal object DeprecatedAnnotationArgs : Function0<Map<Name, StringValue>> {
    override fun invoke(): Map<Name, StringValue> {
        // Each call builds a new single-entry map.
        return mapOf(
            Pair(
                JavaAnnotationMapper.DEPRECATED_ANNOTATION_MESSAGE,
                StringValue("Deprecated in Java")
            )
        )
    }
}
