/*
 * Gives an abstract g7.q_2 implementation two untyped slots, first and second, whose contents
 * depend on the constructor that ran. Each method casts the slots to the type it needs, so calling
 * a method that does not match the constructor throws ClassCastException. register and unregister
 * work as a pair: register always unregisters first, and it creates the N1_2 receiver in first
 * only when needed. wrapMenuItem keeps a lazily built cache in second, so each item is wrapped
 * once.
 */
package analytics.event

import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.view.MenuItem
import Qa.N1_2
import dependencies.BaseDependencies
import java.io.File
import x.f0_2

abstract class LinkItem : g7.q_2{

    /**
     * Its type depends on use: a list, IntArray, j.y_2, Class, cache or
     * CompositeAnalyticsListener.
     */
    var second: Any? = null
    /**
     * Holds a Context, a String, an N1_2 receiver or BaseDependencies, depending on use.
     */
    var first: Any? = null

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    constructor(context: Context) {
        this.first = context
    }

    /**
     * Leaves both slots null.
     */
    constructor(first: Int, second: Int) {}

    /**
     * Fills a new list with count fresh vb.i_2 entries; zero or a negative count leaves it empty.
     */
    constructor(count: Int) {
        val items = ArrayList<Any?>()
        this.second = items
        var i = 0
        while (i < count) {
            items.add(vb.i_2())
            i++
        }
    }

    constructor() {
        // Sets up the two-slot array that packIndices writes into.
        this.second = IntArray(2)
    }

    constructor(delegate: j.y_2) {
        this.second = delegate
    }

    abstract fun reset()
    abstract fun release()
    abstract fun bindItem(t: vb.c_2)
    abstract fun getRangeFor(i: Int): IntArray?
    abstract fun getCount(): Int
    abstract fun createIntentFilter(): IntentFilter
    abstract fun initialize()
    abstract fun onConnected()
    abstract fun onDisconnected()
    abstract fun cleanup()
    abstract fun getIndexArray(i: Int): IntArray?

    fun packIndices(start: Int, end: Int): IntArray? =
        if (start < 0 || end < 0 || start == end) null
        else {
            // Reuses one shared array, so each call overwrites the last result; for example, (2,5)
            // gives [2,5] and (3,3) gives null.
            val tuple = this.second as IntArray
            tuple[0] = start
            tuple[1] = end
            tuple
        }

    /**
     * A null first throws as if an unset lateinit text were read; a non-String first throws
     * ClassCastException instead.
     */
    fun getText(): String = this.first as String?
        ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")

    fun unregister() {
        (this.first as N1_2?)?.let {
            // Swallowing IllegalArgumentException lets unregister run when nothing is registered.
            try {
                (this.second as j.y_2).k.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                // receiver was not registered
            }
            // Clearing first makes the next register build a fresh receiver.
            this.first = null
        }
    }

    fun register() {
        // Unregistering first stops the same receiver from being registered twice.
        unregister()
        val f = createIntentFilter()
        // A filter with no actions leaves the receiver unregistered, with first already cleared.
        if (f.countActions() == 0) return
        if (this.first as N1_2? == null) this.first = N1_2(this, 2)
        (this.second as j.y_2).k.registerReceiver(this.first as N1_2, f)
    }

    /**
     * Takes the Context from first and the Class from second, and passes them with the factory's
     * File and Uri results for that class.
     */
    override fun u(factory: g7.w_2): g7.p_2 {
        val clazz = this.second as Class<*>
        return h7.e_2(
            this.first as Context,
            factory.a(File::class.java, clazz),
            factory.a(Uri::class.java, clazz),
            clazz
        )
    }

    fun wrapMenuItem(item: MenuItem): MenuItem {
        // Items that are not I1.a_2 are returned unwrapped.
        if (item !is I1.a_2) return item
        var cache = this.second as f0_2?
        if (cache == null) {
            cache = f0_2(0)
            this.second = cache
        }
        // The same item gets the same wrapper on every later call.
        var wrapped = cache.get(item) as MenuItem?
        if (wrapped == null) {
            wrapped = o.t_2(this.first as Context, item)
            cache.put(item, wrapped)
        }
        return wrapped
    }

    suspend fun fetchPretId(): Any? {
        val aliases = this.first as BaseDependencies
        // The ID is read only when consent is granted; otherwise a blank value is sent instead.
        val id = if (aliases.privacy.consent.isGranted()) aliases.idProvider.getId().toString() else ""
        // Sends the value under the key pretID.
        return Vl.h_2.X(Pair("pretID", id))
    }

    /**
     * Wraps the error fields in a GenericErrorEvent and sends it through the composite listener
     * held in second.
     */
    fun reportError(errorCode: String, extra: String?, message: String, subAction: String?) {
        (this.second as CompositeAnalyticsListener).trackEvent(
            GenericErrorEvent(
                analytics.AnalyticsEvents.errorProperties(errorCode, extra, message, subAction)
            )
        )
    }
}
