/*
 * Defers one of three library calls on a reference and key, chosen by kind.
 */
package app.compat2

import com.braze.storage.f0_2
import com.braze.support.ReflectionUtils
import kotlin.jvm.internal.Ref

class DeferredCall(
    val ref: Ref.ObjectRef<*>,
    val key: String,
    val kind: Int,
) : () -> Any? {
    /**
     * Takes the key first and fixes kind 0.
     */
    constructor(key: String, ref: Ref.ObjectRef<*>) : this(ref, key, 0)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> ReflectionUtils.e(key, ref)
            1 -> com.braze.triggers.managers.a_2.a(ref, key)
            else -> f0_2.a(ref, key)
        }
    }
}
