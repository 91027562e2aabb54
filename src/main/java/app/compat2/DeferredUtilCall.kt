/*
 * Wraps one reference so that a library helper can run on it later: kind chooses the helper, the
 * reference is its only argument, and invoke returns that helper's result. Kinds 0 to 11 each name
 * one helper, and every other value uses the last.
 */
package app.compat2

import com.braze.Braze
import com.braze.communication.dust.h_2
import com.braze.managers.j_2
import com.braze.support.ValidationUtils
import com.braze.support.WebContentUtils
import com.braze.ui.support.UriUtils
import kotlin.jvm.internal.Ref

class DeferredUtilCall(
    val ref: Ref.ObjectRef<*>,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> ValidationUtils.e(ref)
            1 -> WebContentUtils.b(ref)
            2 -> WebContentUtils.i(ref)
            3 -> UriUtils.c(ref)
            4 -> UriUtils.b(ref)
            5 -> Braze.C0(ref)
            6 -> Braze.w1(ref)
            7 -> Braze.e(ref)
            8 -> com.braze.communication.dust.g_2.a(ref)
            9 -> h_2.a(ref)
            10 -> h_2.b(ref)
            11 -> j_2.a(ref)
            else -> com.braze.storage.p_2.a(ref)
        }
    }
}
