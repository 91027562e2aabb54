/*
 * Holds an optional session, the callback narrowed to Lambda, and a ConstraintAnchors pool. While
 * session is null, schedule returns BagStateHolder; otherwise it builds a PlanNotFound, enqueues
 * it on the session's shared BagRepository, and then returns it.
 */
package app.report

import app.holder.ConstraintAnchors
import app.holder.MultiHolder
import kotlin.jvm.internal.Lambda

class RequestHolder(function: Function1<*, *>) {
    @JvmField
    var session: MultiHolder? = null
    @JvmField
    val callback: Lambda<*> = function as Lambda<*>
    @JvmField
    val pool = ConstraintAnchors(4)

    fun schedule(index: Int, constraints: Long): ShopByAddressFailure = this.session.let { current ->
        if (current == null) BagStateHolder else {
            PlanNotFound(current, index, constraints, pool).apply {
                (current.shared as BagRepository).enqueue(this)
            }
        }
    }
}
