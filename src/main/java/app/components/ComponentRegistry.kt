/*
 * Implements several callback interfaces, mostly with empty bodies, plus two working pieces:
 * rebuilding a registrar's named components around a factory bound to the name, and choosing
 * between a local and a remote version number. The version choice goes into an e_2 holder, with a
 * and b holding the two numbers and c the pick.
 */
package app.components

import android.content.Context
import com.google.firebase.components.ComponentRegistrar
import e7.e_2
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import p7.d_2
import sa.b_2
import wl.o_2
import xn.F_2

class ComponentRegistry : RegistryCallbacks, p7.c_2, sa.c_2, ReceiverValue, x7.c_2, y8.c_2, o_2 {
    override fun a(context: Context?) {}

    /**
     * Unlike the neighbouring no-op overrides, this forwards to onStart at once.
     */
    override fun b(listener: d_2) {
        listener.onStart()
    }

    override fun c(listener: d_2?) {}

    override fun e(target: H7.a_2?, context: Context) {}

    override fun f(value: Any?) {}

    override fun g(message: String, map: LinkedHashMap<*, *>?, set: HashSet<*>?) {}

    override fun getType(): KotlinType {
        throw IllegalStateException("This method should not be called")
    }

    // Rebuilds every named component with a factory that carries its name.
    fun wrapNamedComponents(registrar: ComponentRegistrar): List<Any?> {
        val list = ArrayList<Any?>()
        // The output keeps the registrar's order and size; components without a name pass through
        // unchanged.
        for (component in registrar.components) {
            var item = component
            val name = item.a_4
            if (name != null) {
                val factory = H8.a_2(20, name, item)
                item = dc.b_2(name, item.b, item.c, item.d, item.e, factory, item.g)
            }
            list.add(item)
        }
        return list
    }

    // Picks the higher version, preferring the local one on a tie; 0 when neither exists.
    override fun l(context: Context?, name: String?, versions: b_2): e_2 {
        val result = e_2()
        result.a = versions.h(context, name)
        // Example: local 3 and remote 5 give 1; local 5 and remote 5 give -1.
        var selection = 1
        // The remote lookup always runs, so b is set even when a local version exists.
        val remote = versions.f(context, name, true)
        result.b = remote
        val local = result.a
        if (local == 0 && remote == 0) {
            result.c = 0
            return result
        }
        if (local >= remote) {
            selection = -1
        }
        result.c = selection
        return result
    }

    override fun test(value: Any?): Boolean {
        throw NullPointerException()
    }

    companion object {
        @JvmStatic
        fun isNotClassFile(path: F_2): Boolean {
            val root = yn.f_2.f
            return !path.g().endsWith(".class", true)
        }
    }
}
