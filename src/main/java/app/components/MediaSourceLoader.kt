/*
 * Implements loader and menu callback interfaces, mostly as no-ops, with three working pieces:
 * feeding a ByteBuffer into a MediaMetadataRetriever through y_2, a version choice where local
 * wins, and a loader built from a factory lookup keyed by f_2 and InputStream. The version choice
 * fills an e_2 holder, -1 in c for local and 1 for remote. getType throws on every call.
 */
package app.components

import android.content.Context
import android.media.MediaMetadataRetriever
import e7.e_2
import g7.f_2
import g7.p_2
import g7.q_2
import g7.w_2
import j7.y_2
import j7.z_2
import java.io.InputStream
import java.nio.ByteBuffer
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import o.m_2
import o.x_2
import sa.b_2
import wl.n_2

class MediaSourceLoader : MediaLoaderCallbacks, q_2, z_2, lc.d_2, x_2, sa.c_2, ReceiverValue, n_2, wl.d_2 {
    override fun a(context: Context?) {}

    override fun apply(input: Any?): Any? {
        val args = input as Array<Any?>
        // Example: a 3-element array throws with a message ending in "but got 3".
        if (args.size != 9) {
            throw IllegalArgumentException("Array of size 9 expected but got " + args.size)
        }
        val t1 = args[0]
        val t2 = args[1]
        val t3 = args[2]
        val t4 = args[3]
        val t5 = args[4]
        val t6 = args[5]
        val t7 = args[6]
        val t8 = args[7]
        val t9 = args[8]
        throw NullPointerException()
    }

    override fun b() {}

    override fun c(menu: m_2?, closing: Boolean) {}

    override fun e(target: H7.a_2?, context: Context) {}

    override fun f(): String? {
        return null
    }

    override fun g(key: String?, value: Long) {}

    override fun getType(): KotlinType {
        throw IllegalStateException("This method should not be called")
    }

    override fun i(retriever: MediaMetadataRetriever, data: Any?) {
        // Any other data type fails this cast before the retriever is touched.
        val buffer = data as ByteBuffer
        retriever.setDataSource(y_2(buffer))
    }

    override fun j(menu: m_2?): Boolean {
        return false
    }

    // Prefers the local version; falls back to the remote one only when no local version exists.
    override fun l(context: Context?, name: String?, versions: b_2): e_2 {
        val result = e_2()
        result.a = versions.h(context, name)
        // A non-zero local version returns at once, so b keeps e_2's default.
        if (result.a != 0) {
            result.c = -1
            return result
        }
        result.b = versions.f(context, name, true)
        // With both versions zero, c is never set and keeps e_2's default.
        if (result.b != 0) {
            result.c = 1
        }
        return result
    }

    override fun u(factory: w_2): p_2 {
        // Passes the factory's result for the f_2 and InputStream pair to g7.z_2, along with 1.
        return g7.z_2(factory.a(f_2::class.java, InputStream::class.java), 1)
    }
}
