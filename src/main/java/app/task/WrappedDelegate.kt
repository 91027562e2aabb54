/*
 * Wraps one object, component2, behind many callback interfaces, with component1 as an integer tag
 * set by the constructors (27, 8, 26, 4, or the given int). Every method casts component2 to the
 * one type its role needs, so calling a method meant for another role fails with
 * ClassCastException. The int constructor builds the wrapped object itself. Roles include button
 * size queries, list sorting, menu callbacks, transform steps that pack two floats into one Long,
 * level-gated logging, a Parcel call and digest updates.
 */
package app.task

import android.os.Parcel
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.c0_2
import androidx.work.impl.WorkDatabase
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import app.task.k
import p.U0_2
import p.U_2
import java.lang.ref.WeakReference
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.Collections
import java.util.Comparator
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One class serving as several small callbacks; [component1] tells which role
 * [component2] is wrapped for.
 */
class WrappedDelegate(val component2: Any, val component1: Int) : U_2, U0_2,
	Z6.g_2, jb.i_2, Va.k, o.x_2, o.k, p7.h_2, rb.f_2, wl.n_2, wl.f_2, k {

	/**
	 * The source argument is not kept; only the request is wrapped, and p later writes it into the
	 * Parcel.
	 */
	constructor(source: za.b_2, request: ca.e_2) : this(request, 27)

	constructor(workDatabase: WorkDatabase) : this(workDatabase, 8)

	/**
	 * The target is held through a WeakReference, so this wrapper does not keep it reachable.
	 */
	constructor(target: i0.c_2) : this(WeakReference(target), 26)

	constructor(i: Int) : this(createTarget(i), i)

	constructor(view: TextView) : this(j2.g_2(view), 4)

	override fun a(): Int =
		(component2 as ExtendedFloatingActionButton)
			.measuredHeight

	override fun accept(value: Any?) {
		(component2 as wl.f_2).also {
			// A null value fails here with a NullPointerException reading "value is null", before
			// the value passes through tl.k to the wrapped consumer.
			Objects.requireNonNull(value, "value is null")
			it.accept(tl.k(value))
		}
	}

	/**
	 * The list is sorted in place with the wrapped Comparator, and the same list object is
	 * returned; an unmodifiable list makes the sort throw.
	 */
	override fun apply(value: Any?): Any? {
		value as MutableList<Any?>
		Collections.sort(value, component2 as Comparator<Any?>)
		return value
	}

	// Collapsed width plus the extended start and end paddings.
	override fun b(): Int {
		(component2 as ExtendedFloatingActionButton).also {
			// For example, measuredWidth 200, collapsedPadding 16, z 24 and A 24 give 200 - 32 +
			// 24 + 24 = 216.
			return it.measuredWidth - it.collapsedPadding * 2 + it.z + it.A
		}
	}

	override fun c(menu: o.m_2?, allMenusAreClosing: Boolean) {
		// For an o.E_2 menu, c(false) runs on z.k() first, and then the presenter's callback e, if
		// set, sees the close.
		if (menu is o.E_2) {
			menu.z.k().c(false)
		}
		(component2 as androidx.appcompat.widget.a_2).e?.c(menu, allMenusAreClosing)
	}

	fun scaleAbout(f: Float, pivot: Long) {
		val i = (component2 as q4.j_2).i()
		// The pivot packs x in the high 32 bits and y in the low 32 bits as float bit patterns, so
		// a pivot of (10, 20) gives o(10, 20), d(f), then o(-10, -20).
		val f2 = Float.fromBits((pivot shr 32).toInt())
		val f3 = Float.fromBits((pivot and 0xFFFFFFFF).toInt())
		i.o(f2, f3)
		i.d(f)
		i.o(-f2, -f3)
	}

	fun setRectangle(left: Float, top: Float, right: Float, bottom: Float) {
		val drawContext = component2 as q4.j_2
		val i = drawContext.i()
		// The remaining width is the high float of j() minus left and right, e.g. 100 - (10 + 20)
		// = 70; the height works the same way from the low float.
		val width = java.lang.Float.intBitsToFloat((drawContext.j() shr 32).toInt()) - (right + left)
		val height = java.lang.Float.intBitsToFloat((drawContext.j() and 0xFFFFFFFFL).toInt()) - (bottom + top)
		// Masking the height keeps its sign-extended bits from overwriting the width in the high
		// half.
		val size =
			width.toRawBits().toLong().shl(32) or
				(height.toRawBits().toLong() and 0xFFFFFFFFL)
		if (!(java.lang.Float.intBitsToFloat((size shr 32).toInt()) >= 0.0f &&
				java.lang.Float.intBitsToFloat((size and 0xFFFFFFFFL).toInt()) >= 0.0f)) {
			// Negative width or height, e.g. insets wider than the area, goes to s0.x_2.a with
			// this message before q(size).
			s0.x_2.a("Width and height must be greater than or equal to zero")
		}
		drawContext.q(size)
		i.o(left, top)
	}

	/**
	 * The pivot is unpacked as in scaleAbout, and b(f, f2) runs between the shift to the pivot and
	 * the shift back.
	 */
	fun translateAbout(f: Float, f2: Float, pivot: Long) {
		val i = (component2 as q4.j_2).i()
		val f3 = Float.fromBits((pivot shr 32).toInt())
		val f4 = Float.fromBits((pivot and 0xFFFFFFFF).toInt())
		i.o(f3, f4)
		i.b(f, f2)
		i.o(-f3, -f4)
	}

	fun translate(f: Float, f2: Float) {
		(component2 as q4.j_2).i().o(f, f2)
	}

	/**
	 * Each log method compares the threshold f with Android priorities (6 error, 5 warn, 4 info, 3
	 * debug); f = 4 lets error, warn and info through and drops debug.
	 */
	fun logError(tag: String, msg: String) {
		if ((component2 as o3.a_2).f <= 6) {
			logPrintln(6, tag, msg)
		}
	}

	fun logWarn(tag: String, msg: String?) {
		if ((component2 as o3.a_2).f <= 5) {
			logPrintln(5, tag, msg)
		}
	}

	fun logDebug(tag: String, msg: String) {
		if ((component2 as o3.a_2).f <= 3) {
			logPrintln(3, tag, msg)
		}
	}

	fun logInfo(tag: String, msg: String) {
		if ((component2 as o3.a_2).f <= 4) {
			logPrintln(4, tag, msg)
		}
	}

	override fun h(): Int =
		(component2 as ExtendedFloatingActionButton)
			.A

	override fun t(): Int =
		(component2 as ExtendedFloatingActionButton)
			.z

	/**
	 * With no Q callback, the item counts as unhandled and the result is false.
	 */
	override fun f(menu: o.m_2?, item: MenuItem?): Boolean =
		(component2 as Toolbar).Q?.f(menu, item) ?: false

	override fun toString(): String =
		when (component1) {
			// Only tag 15 adds the wrapped object to the text.
			15 -> super.toString() + "{fragment=" + (component2 as p7.f_2) + "}"
			else -> super.toString()
		}

	override fun j(subMenu: o.m_2?): Boolean {
		val presenter = component2 as androidx.appcompat.widget.a_2
		// The presenter's own menu c is refused; any other sub-menu must be an o.E_2, or the cast
		// throws.
		if (subMenu === presenter.c) return false
		subMenu as o.E_2
		return presenter.e?.j(subMenu) ?: false
	}

	override fun k(menu: o.m_2?) {
		(component2 as Toolbar).run {
			val presenter = a.t
			// Menu providers are only told when the overflow menu is not showing.
			if (presenter == null || !presenter.k()) {
				// Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or removed
				// during the loop do not disturb it.
				for (provider in G.b as CopyOnWriteArrayList<*>) (provider as c0_2).a.t(menu)
			}
			// The Q callback hears of the menu whether or not the providers were told.
			Q?.k(menu)
		}
	}

	override fun p(client: ha.d_2?, taskSource: Va.m_2?) {
		val gmsClient = client as za.c_2
		val callback = za.a_2(taskSource, 1)
		val service = gmsClient.t() as za.k
		val request = component2 as ca.e_2
		val parcel = Parcel.obtain()
		// The token, the callback binder and then the request are written in this order, which
		// must match the order the receiving side reads them.
		parcel.writeInterfaceToken(service.f)
		parcel.writeStrongBinder(callback)
		za.f_2.c(parcel, request)
		service.a(parcel, 1)
	}

	fun dispatchAndClear(delegate: k3.m_2?) {
		(component2 as La.g_2).run {
			// The pending operations run in list order and the list is emptied afterwards, so each
			// runs at most once; b is cleared last.
			a = delegate
			val pending = c as LinkedList<*>
			for (operation in pending) (operation as ra.e_2).b()
			pending.clear()
			b = null
		}
	}

	override fun then(result: Any?): Va.l_2 {
		val settings = result as rc.a_2?
		val owner = component2 as k3.e_2
		// Null settings only log a warning, and both paths return Ro.c_2.r(null).
		if (settings == null) {
			Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
			return Ro.c_2.r(null)
		}
		val controller = owner.c as jc.l_2
		jc.l_2.a(controller)
		controller.m.r(controller.e.a, null)
		controller.q.d(null)
		return Ro.c_2.r(null)
	}

	/**
	 * The given bytes go in first, then the Long's 8 big-endian bytes; a non-Long value makes the
	 * cast throw.
	 */
	override fun d(bytes: ByteArray, value: Any?, digest: MessageDigest) {
		val intValue = value as Long
		digest.update(bytes)
		val byteBuffer = component2 as ByteBuffer
		// The shared buffer is locked and rewound to 0, so putLong overwrites the same 8 bytes on
		// each call.
		synchronized(byteBuffer) {
			(byteBuffer as Buffer).position(0)
			digest.update(byteBuffer.putLong(intValue).array())
		}
	}

	fun notifyVisibility(view: View, virtualId: Int, isVisible: Boolean) {
		(component2 as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
	}

	@Synchronized
	fun recycle(request: Y6.c_2) {
		// b and c are cleared before the request returns to the wrapped deque, and @Synchronized
		// guards that ArrayDeque, which is not thread-safe on its own.
		request.run {
			b = null
			c = null
			(component2 as ArrayDeque<Any>).offer(this)
		}
	}

	fun logPrintln(priority: Int, tag: String?, msg: String?) {
		// Flag g suppresses all output, even for messages that pass the level check.
		if (!(component2 as o3.a_2).g) {
			Log.println(priority, tag, msg)
		}
	}

	/**
	 * -2 is WRAP_CONTENT, so both sizes wrap the content.
	 */
	override fun m(): ViewGroup.LayoutParams = ViewGroup.LayoutParams(-2, -2)

	companion object {
		private fun createTarget(i: Int): Any =
			when (i) {
				10 -> w7.j_2.a.let { ArrayDeque<Any>(0) }
				// With access order true, each get moves its entry to the end, as an LRU cache
				// needs.
				22 -> LinkedHashMap<Any, Any>(0, 0.75f, true)
				else -> ByteBuffer.allocate(8)
			}
	}
}
