/*
 * Exposes CollectionUtils2.wrap as a single shared function object that takes Annotations and
 * returns the wrapped result.
 */
package app.annotations

import util.CollectionUtils2
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

internal object AnnotationsToMapLambda : Function1<Annotations, Any?> {

    override fun invoke(annotations: Annotations) = CollectionUtils2.wrap(annotations)
}
