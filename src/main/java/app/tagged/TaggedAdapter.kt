/*
 * Holds one untyped target and an integer kind fixed at construction, and implements many
 * unrelated callback and factory interfaces over that pair. Each override casts target to the type
 * its role expects. Roles include sending a wallet readiness request over a binder, turning a
 * performance Trace into an N_2 message, menu and panel callbacks for toolbars, swipe-dismiss, and
 * insets handling for a dialog and a bottom bar. Other roles parse authentication error bodies
 * with Gson, handle uncaught exceptions for Crashlytics and remove frame-metrics listeners.
 * Secondary constructors choose the kind, and some build the target through companion helpers.
 * Callers must only invoke methods that match the instance's kind, or the cast throws
 * ClassCastException.
 */
package app.tagged

import Ja.g_2
import Ml.l_2
import P1.A0_2
import P1.U_2
import Q1.p_2
import S5.d_2
import T5.b_2
import T5.c_2
import Va.f_2
import Va.h_2
import Zc.H_2
import Zc.K_2
import Zc.N_2
import a9.e_2
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.K1
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.firebase.perf.metrics.Trace
import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.m_2
import com.google.gson.o_2
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import g7.A_2
import g7.C_2
import g7.D_2
import g7.q_2
import g7.w_2
import app.task.k
import j.G_2
import j.y_2
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import jc.z_2
import settings2.n_2
import o.x_2
import app.payment6.j_2
import sb.s
import sb.t_2
import app.collections2.E_2
import app.collections2.r_2

class TaggedAdapter private constructor(
    @JvmField val _kind: Int,
    @JvmField var target: Any?,
) : h_2,
    k,
    x7.a_2,
    p_2,
    m_2,
    d8.b_2,
    s,
    P1.s,
    f_2,
    q_2,
    C_2,
    hc.a_2,
    x_2,
    o.k,
    jd.b_2 {

    /**
     * Takes its arguments as (target, kind), the reverse of the primary constructor's order.
     */
    constructor(obj: Any?, kind: Int) : this(kind, obj)

    /**
     * Uses kind 6 with dependency as target, then registers a new ac.b_2 built from this adapter
     * and 1 on source before the constructor returns.
     */
    constructor(source: Qn.a_2, dependency: k3.l_2) : this(6, dependency) {
        source.s(ac.b_2(this, 1))
    }

    /**
     * Kind 13 keeps the string in an AtomicReference so that g and b read and replace it
     * atomically.
     */
    constructor(value: String) : this(13 /* kind */, AtomicReference<String>(value))

    constructor(context: Context) : this(15, e7.c_2(context))

    /**
     * Only kinds 7, 8 and 18 receive a built target from initialTarget; every other kind starts
     * with a null target.
     */
    constructor(kind: Int) : this(kind, TaggedAdapter.initialTarget(kind))

    constructor(values: LongArray?) : this(23, TaggedAdapter.initialBits(values))

    /**
     * Kind 27 runs validateKeys before the primary constructor, so invalid keys throw and no
     * instance is created.
     */
    constructor(keys: l_2?, publicKeys: Array<ByteArray?>) : this(27, TaggedAdapter.validateKeys(keys, publicKeys))

    /**
     * Builds the request parcel in AIDL order: the interface token, then a 1 marker before each
     * non-null parcelable (request, then extras), then the callback binder. Transaction code 14 is
     * sent with flag 1 (FLAG_ONEWAY), so no reply parcel is read.
     */
    override fun p(d_: ha.d_2, m_: Va.m_2) {
        val walletClient = d_ as Ja.j_2
        val request = target as Wa.e_2
        val callback = Ja.i_2(m_, 0)
        try {
            val service: Aa.a_2 = walletClient.t() as g_2
            val extras = walletClient.B()
            val parcel = Parcel.obtain()
            parcel.writeInterfaceToken(service.f)
            val codecState = Ja.a_2.a
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
            parcel.writeInt(1)
            extras.writeToParcel(parcel, 0)
            parcel.writeStrongBinder(callback)
            try {
                // One-way transaction; the result arrives through the callback binder.
                service.e.transact(14, parcel, null, 1)
            } finally {
                // Recycles in finally so the parcel goes back to the pool even when transact
                // throws.
                parcel.recycle()
            }
        } catch (e: RemoteException) {
            Log.e("WalletClientImpl", "RemoteException during isReadyToPay", e)
            val resultBundle = Bundle.EMPTY
            // When the binder call fails, the callback is not relied on; FALSE is passed along
            // with Status.g and callback.e instead.
            h8.b_2.q(Status.g, java.lang.Boolean.FALSE, callback.e)
        }
    }

    /**
     * Copies the trace's fields, each entry of e and the attributes into a K_2 builder. It
     * converts every subtrace recursively by wrapping it in a new kind-1 adapter, so nesting depth
     * equals recursion depth. It then adds the list g, snapshotted under a lock.
     */
    fun toProto(): N_2 {
        val metricBuilder: K_2 = N_2.L()
        metricBuilder.o((target as Trace).d)
        metricBuilder.m((target as Trace).k.a)
        val trace = target as Trace
        metricBuilder.n(trace.k.c(trace.l))
        // Makes one builder call per entry, with its key a and the value current at the moment of
        // b.get().
        for (entry in (target as Trace).e.values) {
            val c_ = entry as Tc.c_2
            metricBuilder.l(c_.a, c_.b.get())
        }
        val subtraces = (target as Trace).h
        if (!subtraces.isEmpty()) {
            for (subtrace in subtraces) {
                metricBuilder.k(TaggedAdapter(subtrace as Trace, 1).toProto())
            }
        }
        val b3 = (target as Trace).getAttributes()
        // Both direct writes to metricBuilder.b, the putAll here and the y call below, come right
        // after a j() call.
        metricBuilder.j()
        N_2.w(metricBuilder.b as N_2).putAll(b3)
        val b4: Trace = target as Trace
        val list: List<Wc.a_2>
        // Copies under g's monitor so that concurrent writers to g cannot change it mid-iteration.
        // Null items are dropped, and the snapshot is unmodifiable.
        synchronized(b4.g) {
            val arrayList = ArrayList<Wc.a_2>()
            for (item in b4.g as List<*>) {
                val a_ = item as Wc.a_2?
                if (a_ != null) {
                    arrayList.add(a_)
                }
            }
            list = Collections.unmodifiableList(arrayList)
        }
        val hArr: Array<H_2>? = Wc.a_2.b(list)
        // Adds nothing when Wc.a_2.b returns null.
        if (hArr != null) {
            val asList = Arrays.asList(*hArr)
            metricBuilder.j()
            N_2.y(metricBuilder.b as N_2, asList)
        }
        return metricBuilder.h() as N_2
    }

    @Suppress("UNCHECKED_CAST")
    override fun g(): String {
        return (target as AtomicReference<String>).get()
    }

    override fun get(): Any {
        val store = (target as Tl.a_2<*>).get() as b2.j_2
        return n_2(store)
    }

    @Suppress("UNCHECKED_CAST")
    override fun b(value: String) {
        (target as AtomicReference<String>).set(value)
    }

    /**
     * Kind 18 wraps the A_2(7) target built by initialTarget; any other kind returns a D_2 around
     * this adapter.
     */
    override fun u(v: w_2): g7.p_2 {
        when (_kind) {
            18 -> return g7.c_2(target as A_2, 1)
            else -> return D_2(this)
        }
    }

    override fun o(uri: Uri): a7.e_2 {
        return a7.a_2(target as ContentResolver, uri, 0)
    }

    override fun f(menu: o.m_2, menuItem: MenuItem): Boolean {
        when (_kind) {
            22 -> return false
            else -> {
                val listener = (target as ActionMenuView).A
                var handled = false
                if (listener != null) {
                    val toolbar = (listener as jb.f_2).b as Toolbar
                    val selected: Boolean
                    if (toolbar.G.a(menuItem)) {
                        selected = true
                    } else {
                        val menuCallback = toolbar.I
                        selected = if (menuCallback != null) {
                            ((menuCallback as ia.p_2).b as G_2).b.onMenuItemSelected(0, menuItem)
                        } else {
                            false
                        }
                    }
                    if (selected) {
                        handled = true
                    }
                }
                return handled
            }
        }
    }

    override fun k(menu: o.m_2) {
        when (_kind) {
            // When delegate.a.a.p() is true the panel is closed. Otherwise it opens only if
            // onPreparePanel with feature 0 returns true.
            22 -> {
                val delegate = target as G_2
                val callback = delegate.b
                // 108 is the support action bar panel feature id.
                if (delegate.a.a.p()) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
            }
            else -> {
                // Other kinds forward to the ActionMenuView's v callback when it is set, and do
                // nothing otherwise.
                val menuCallback = (target as ActionMenuView).v
                if (menuCallback != null) {
                    menuCallback.k(menu)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> l(o_: o_2, type: Type): T {
        val gson = (target as TreeTypeAdapter<*>).c
        return gson.b(o_, TypeToken.get(type)) as T
    }

    /**
     * Only when behavior.w accepts the view is it moved one full width sideways and made fully
     * transparent. Example: width 300 with d=0 in LTR moves it +300, while in RTL it moves -300. A
     * rejected view is left untouched and false is returned.
     */
    override fun a(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        if (behavior.w(view)) {
            val viewCompatState = U_2.a
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            val isRtl = view.layoutDirection == 1
            val direction = behavior.d
            view.offsetLeftAndRight(
                if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width,
            )
            view.alpha = 0.0f
            return true
        }
        return false
    }

    override fun i(param: Bundle) {
        (target as Zb.c_2).a("clx", "_ae", param)
    }

    /**
     * Ignores allMenusAreClosing; every close is forwarded to s.
     */
    override fun c(menu: o.m_2, allMenusAreClosing: Boolean) {
        (target as y_2).s(menu)
    }

    /**
     * Always reports true; the window callback hears about feature 108 only when a callback is
     * present.
     */
    override fun j(m_: o.m_2): Boolean {
        val callback = (target as y_2).l.callback
        if (callback != null) {
            callback.onMenuOpened(108, m_)
        }
        return true
    }

    override fun e(): Any {
        val holder = target as F1.d_2
        return c7.l_2(holder.c as ga.f_2, holder.d as j_2)
    }

    /**
     * Replaces the dialog's edge callback. The previous one is removed from f.u0, and a new eb.d_2
     * built from these insets and dialog.i is stored in m and applied to the window. It is then
     * added to u0 only if absent, so repeated insets leave one callback registered. The insets are
     * returned unchanged.
     */
    override fun n(insets: A0_2, view: View): A0_2 {
        val dialog = target as eb.e_2
        val previous = dialog.m
        if (previous != null) {
            dialog.f.u0.remove(previous)
        }
        val edgeCallback = eb.d_2(insets, dialog.i)
        dialog.m = edgeCallback
        edgeCallback.e(dialog.window)
        val behavior = dialog.f
        val current = dialog.m
        val callbacks = behavior.u0
        if (!callbacks.contains(current)) {
            callbacks.add(current)
        }
        return insets
    }

    override fun d(view: View, param: A0_2, t_: t_2): A0_2 {
        val bar = target as BottomAppBar
        if (bar.H0) {
            bar.O0 = param.a()
        }
        var firstChanged = false
        var secondChanged = false
        if (bar.I0) {
            firstChanged = bar.Q0 != param.b()
            bar.Q0 = param.b()
        }
        if (bar.J0) {
            secondChanged = bar.P0 != param.c()
            bar.P0 = param.c()
        }
        if (!firstChanged && !secondChanged) {
            return param
        }
        val runningAnimator = bar.y0
        if (runningAnimator != null) {
            runningAnimator.cancel()
        }
        val otherAnimator = bar.x0
        if (otherAnimator != null) {
            otherAnimator.cancel()
        }
        bar.I()
        bar.H()
        return param
    }

    override fun onComplete(l_: Va.l_2) {
        (target as CountDownLatch).countDown()
    }

    override fun onSuccess(obj: Any?) {
        val result = obj as Void?
        (target as Va.i_2).onCanceled()
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun fromJsonResponse(statusCode: Int, reader: InputStreamReader): c_2 {
        val adapter = (target as com.auth0.android.request.internal.a_2).a as com.google.gson.G_2<*>
        val values = adapter.b(JsonReader(reader)) as Map<String, Any?>
        val error = c_2(0)
        error.c = statusCode
        // "error" wins when both keys exist; a non-string value throws ClassCastException.
        var code = (if (values.containsKey("error")) values["error"] else values["code"]) as String?
        val unknownCode = "a0.sdk.internal_error.unknown"
        if (code == null) {
            code = "a0.sdk.internal_error.unknown"
        }
        error.a = code
        if (!values.containsKey("description")) {
            // When both keys are absent, b stays null.
            error.b = values["error_description"] as String?
            val currentCode = error.a
            // Either of the two OAuth endpoint messages logs a configuration warning and returns
            // early with the same error object.
            if ("invalid_request" == (currentCode ?: unknownCode) &&
                ("OIDC conformant clients cannot use /oauth/access_token" == error.a() ||
                    "OIDC conformant clients cannot use /oauth/ro" == error.a())
            ) {
                Log.w(
                    b_2::class.java.simpleName,
                    "Your Auth0 Application is configured as 'OIDC Conformant' but this instance it's not. To authenticate you will need to enable the flag by calling Auth0#setOIDCConformant(true) on the Auth0 instance you used in the setup.",
                )
                return error
            }
        } else {
            val description = values["description"]
            if (description is String) {
                error.b = description
                return error
            }
            // A map description is expanded only for invalid_password with name
            // PasswordStrengthError; any other map leaves b null.
            if (description is Map<*, *> && "invalid_password" == code && "PasswordStrengthError" == values["name"]) {
                val rules = (description as Map<String, Any?>)["rules"] as List<*>
                val messages = ArrayList<String?>()
                for (item in rules) {
                    val rule = item as Map<String, Any?>
                    // Verified rules add nothing. Each rule must carry a boolean "verified", since
                    // a missing value fails the cast.
                    if (rule["verified"] as Boolean) {
                        continue
                    }
                    val ruleCode = rule["code"] as String
                    when (ruleCode) {
                        "lengthAtLeast" -> {
                            val format = rule["format"] as List<*>
                            val message = rule["message"] as String
                            // Numbers arrive as Double, so they are cast and then truncated to
                            // Int. Example: format [8] with "At least %d characters" yields "At
                            // least 8 characters".
                            messages.add(String.format(message, (format[0] as Double).toInt()))
                        }
                        "containsAtLeast", "shouldContain" -> {
                            val items = rule["items"] as List<*>
                            val itemMessages = ArrayList<String?>()
                            for (entry in items) {
                                itemMessages.add((entry as Map<String, Any?>)["message"] as String?)
                            }
                            // Example: item messages ["numbers", "symbols"] become "numbers,
                            // symbols", appended after a space to the rule message.
                            val joinedItems = TextUtils.join(", ", itemMessages)
                            var message = rule["message"] as String?
                            if (rule.containsKey("format")) {
                                val format = rule["format"] as List<*>
                                message = String.format(
                                    message as String,
                                    (format[0] as Double).toInt(),
                                    (format[1] as Double).toInt(),
                                )
                            }
                            messages.add(message + " " + joinedItems)
                        }
                        "identicalChars" -> {
                            val format = rule["format"] as List<*>
                            val count = format[0] as Double
                            val message = rule["message"] as String
                            // Only the first format value is converted to Int; the second is
                            // passed as read.
                            messages.add(String.format(message, count.toInt(), format[1]))
                        }
                        else -> {}
                    }
                }
                // Joins messages for unmet rules with "; ". When every rule is verified, b becomes
                // an empty string.
                error.b = TextUtils.join("; ", messages)
            }
        }
        return error
    }

    /**
     * Holds the controller's monitor, so concurrent crashes are handled one at a time. Each crash
     * becomes a job stamped with the current time, which is chained onto worker.c under worker.b's
     * lock so that jobs keep submission order. The caller then waits on it through z_2.a. Timeouts
     * and other exceptions are only logged, so the method returns normally.
     */
    fun handleUncaughtException(g_: La.g_2, thread: Thread, t_: Throwable) {
        val controller = target as jc.l_2
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + t_ + "\" from thread " + thread.name
            // Level 3 is Log.DEBUG.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.e.a
            val job = jc.j_2(controller, currentTimeMillis, t_, thread, g_)
            val task: Va.x_2 = synchronized(worker.b) {
                val next = worker.c.g(worker.a, e.b_2(job, 10))
                worker.c = next
                next
            }
            try {
                z_2.a(task)
            } catch (timeout: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (failure: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", failure)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun removeFrameMetricsListener(activity: Activity) {
        // Drops the first weak reference whose referent is this exact activity. Stopping at break
        // right after remove keeps the iterator from being advanced over the modified list.
        val aggregator = target as fa.l_2
        val activities = aggregator.c as ArrayList<Any?>
        val iterator = activities.iterator()
        while (iterator.hasNext()) {
            val reference = iterator.next() as WeakReference<*>
            if (reference.get() === activity) {
                activities.remove(reference)
                break
            }
        }
        // Unregisters the shared listener d even when no reference matched.
        activity.window.removeOnFrameMetricsAvailableListener(aggregator.d as e_2)
    }

    companion object {

        /**
         * Wraps an exception, telling network failures apart from other errors.
         *
         * @param cause the cause of the failure.
         */
        @JvmStatic
        fun fromException(cause: Exception): c_2 {
            // SocketTimeoutException is checked on its own because it is not a SocketException
            // subclass. In both branches the cause is kept inside the wrapped exception.
            if (cause !is SocketException && cause !is SocketTimeoutException && cause !is UnknownHostException) {
                return c_2("Something went wrong", S5.c_2("Something went wrong", cause))
            }
            return c_2(
                "Failed to execute the network request",
                d_2("Failed to execute the network request", cause),
            )
        }

        /**
         * Builds an error from a plain response body.
         *
         * @param statusCode the status code of the response
         * @param responseBody the body of the response, used as the description
         * @param headers the response headers
         */
        @JvmStatic
        fun fromRawResponse(statusCode: Int, responseBody: String?, headers: Map<*, *>): c_2 {
            // Uses the body as the description without parsing it and stores the fixed "plain"
            // code.
            val error = c_2(0)
            error.a = "a0.sdk.internal_error.plain"
            error.b = responseBody
            error.c = statusCode
            return error
        }

        private fun validateKeys(
            params: l_2?,
            publicKeys: Array<ByteArray?>,
        ): Any? {
            // Checks run in order: params non-null, every key non-null, count equal to params.d,
            // then each length equal to params.b. For example, d=2 and b=32 need exactly two
            // 32-byte arrays.
            if (params == null) throw NullPointerException("params == null")
            for (publicKey in publicKeys) {
                if (publicKey == null) throw NullPointerException("publicKey byte array == null")
            }
            if (publicKeys.size != params.d) {
                throw IllegalArgumentException("wrong publicKey size")
            }
            for (publicKey in publicKeys) {
                if (publicKey?.size != params.b) {
                    throw IllegalArgumentException("wrong publicKey format")
                }
            }
            return h8.b_2.f(publicKeys)
        }

        private fun initialTarget(kind: Int): Any? =
            when (kind) {
                // Kind 7 gets nine SparseIntArray slots, an empty reference list and an e_2
                // listener bound to the aggregator, with a set to 1.
                7 -> {
                    val aggregator = fa.l_2()
                    aggregator.b = arrayOfNulls<SparseIntArray>(9)
                    aggregator.c = ArrayList<Any?>()
                    aggregator.d = e_2(aggregator, 1)
                    aggregator.a = 1
                    aggregator
                }
                // Kind 8 uses an async Handler on the main looper, so its messages are not held
                // back by sync barriers.
                8 -> Handler.createAsync(Looper.getMainLooper())
                18 -> A_2(7)
                else -> null
            }

        /**
         * Copies the input first, so later changes to the caller's array do not reach the list. It
         * inserts the values at index b, growing the backing array to max(required, 1.5 ×
         * current); for example, 4 slots needing 5 grow to 6. A null input gives an E_2 created
         * with 16.
         */
        private fun initialBits(bits: LongArray?): r_2 {
            val list: r_2
            if (bits != null) {
                val copy = Arrays.copyOf(bits, bits.size)
                list = E_2(copy.size)
                val start = list.b
                if (start < 0) {
                    y.a_2.d("")
                    throw NullPointerException()
                }
                if (copy.size != 0) {
                    val required = copy.size + start
                    val content = list.a
                    if (content.size < required) {
                        list.a = Arrays.copyOf(content, Math.max(required, content.size * 3 / 2))
                    }
                    val grown = list.a
                    val size = list.b
                    if (start != size) {
                        K1.n(grown, grown, copy.size + start, start, size)
                    }
                    K1.n(copy, grown, start, 0, copy.size)
                    // Advances b by the number of values inserted.
                    list.b += copy.size
                }
            } else {
                list = E_2(16)
            }
            return list
        }
    }
}
