/*
 * Implements one two-argument function object whose arity field picks one of eight bodies when
 * invoked. Each body casts the first argument to Z.p_2 and works from the stored text. Branches 0,
 * 1, 3, 4, 6 and the default pass text to a single named composable, with a flag from Z.b_2.t(1),
 * and ignore the incoming Int. Branches 2 and 5 instead use that Int as a bit mask tested by c.O,
 * build their content inline, and call c.R() when the test fails. Every branch returns Unit.
 */
package app.ui.compose2

import I0.M_2
import I0.h0_2

import L0.z0_2

import U.G3_2

import Z.a0_2
import Z.c0_2
import Z.j0_2

import androidx.compose.foundation.layout.FillElement

import app.shared.ui.ComposeHelpers
import app.subscription9.SubscriptionComposablesKt
import labels.LabelComposables
import layouts.InvalidateLambda
import layouts.MeasurePolicyLambda
import layouts.MeasurerSemanticsLambda
import nodes.HashHelper
import app.theme.AppTypography
import app.theme.ThemeLocals
import app.wallet.ui.WalletScreensKt
import app.wallet.ui.WalletSheetContent

/**
 * arity is a selector, not a parameter count: 0 to 6 choose a named branch, and any other value,
 * including a negative one, falls to the default branch that calls ComposeHelpers.textContent.
 */
class ContentLambda3(@JvmField val text: String?, @JvmField val arity: Int) : (Any?, Any?) -> Any {
    /**
     * The middle Int is accepted and dropped and nav becomes the selector, so ContentLambda3(t, 9,
     * 5) behaves exactly like ContentLambda3(t, 5).
     */
    constructor(text: String?, param: Int, nav: Int) : this(text, nav)

    override fun invoke(p0: Any?, p1: Any?): Any {
        when (arity) {
            0 -> {
                val c = p0 as Z.p_2
                // The cast is kept only for its check: a second argument that is not an Int throws
                // ClassCastException even though its value is never read.
                p1 as Int
                // The flag comes from Z.b_2.t(1) rather than from the second argument, so every
                // call passes the same value whatever the caller supplied.
                val flag = Z.b_2.t(1)
                AccountScreens.showSuccess(text, c, flag)
                return Unit
            }
            1 -> {
                val c = p0 as Z.p_2
                p1 as Int
                val flag = Z.b_2.t(1)
                LabelComposables.label(text, c, flag)
                return Unit
            }
            2 -> {
                val c = p0 as Z.p_2
                val flag = p1 as Int
                // c.O receives the lowest bit of flag and whether the low two bits differ from 2;
                // for example flag 2 gives (0, false) and flag 3 gives (1, true). When it returns
                // false, only c.R() runs and nothing below is built.
                if (c.O(flag and 1, (flag and 3) != 2)) {
                    val modifier: FillElement = androidx.compose.foundation.layout.c_2.c
                    val innerBox = G.q_2.d(l0.c_2.a, false)
                    val density = c.P
                    val layoutDirection = c.m()
                    val composed = l0.a_2.c(c, modifier)
                    val content = K0.k.b
                    // The sequence of c.b0(), then c.l or c.l0, then the three Z.b_2.p calls
                    // around the density check, is the same one ScreenLambda branch 2 uses with a
                    // different modifier and measure object.
                    c.b0()
                    if (c.O) {
                        c.l(content)
                    } else {
                        c.l0()
                    }
                    Z.b_2.p(c, innerBox, K0.k.f)
                    Z.b_2.p(c, layoutDirection, K0.k.e)
                    val density1 = K0.k.g
                    // density is read from c.P before c.b0(), and HashHelper.applyKeyHash runs
                    // when c.O is true or c.L() returns something other than that value.
                    if (c.O || c.L() != density) {
                        HashHelper.applyKeyHash(density, c, density, density1)
                    }
                    Z.b_2.p(c, composed, K0.k.d)
                    c.X(-1003410150)
                    c.X(212064437)
                    c.p(false)
                    val activity = c.k(z0_2.h) as i1.c_2
                    // Each of the next five blocks reads c.L() and builds a new object only when
                    // the result is the Z.l_2.a marker, passing it to c.i0. The cast after each
                    // block expects that block's type, so the blocks must stay in this order.
                    var host = c.L()
                    val emptyMarker = Z.l_2.a
                    if (host == emptyMarker) {
                        host = o1.m_2(activity)
                        c.i0(host)
                    }
                    val scopeBinder = host as o1.m_2
                    var element = c.L()
                    if (element == emptyMarker) {
                        element = o1.h_2()
                        c.i0(element)
                    }
                    val contentHost = element as o1.h_2
                    var updater = c.L()
                    if (updater == emptyMarker) {
                        updater = Z.b_2.l(false)
                        c.i0(updater)
                    }
                    val isOpen = updater as a0_2<*>
                    var toggle = c.L()
                    if (toggle == emptyMarker) {
                        // toggle is built from contentHost, so the block that creates element has
                        // to run before this one.
                        toggle = o1.j_2(contentHost)
                        c.i0(toggle)
                    }
                    val reference = toggle as o1.j_2
                    var data = c.L()
                    if (data == emptyMarker) {
                        val state = j0_2(Unit, c0_2.b)
                        c.i0(state)
                        data = state
                    }
                    var mediatorRef = data as a0_2<*>
                    // The non-short-circuit or ensures both c.i(scopeBinder) and c.e(257) are
                    // called every time. The MeasurePolicyLambda is rebuilt when either returns
                    // true or when nothing was stored yet, always with selector 5.
                    val measureKey = c.i(scopeBinder) or c.e(257)
                    var measurePolicy = c.L()
                    if (measureKey || measurePolicy == emptyMarker) {
                        measurePolicy = MeasurePolicyLambda(mediatorRef, scopeBinder, reference, isOpen, 5)
                        c.i0(measurePolicy)
                    }
                    val measurePolicyImpl = measurePolicy as M_2
                    var toggleCallback = c.L()
                    // Unlike the measure policy, this callback has no key check: it is built only
                    // when c.L() returns the marker.
                    if (toggleCallback == emptyMarker) {
                        toggleCallback = InvalidateLambda(isOpen, reference, 5)
                        c.i0(toggleCallback)
                    }
                    val onToggle = toggleCallback as () -> Unit
                    val interaction = c.i(scopeBinder)
                    var lambda2 = c.L()
                    if (interaction || lambda2 == emptyMarker) {
                        lambda2 = MeasurerSemanticsLambda(scopeBinder, 5)
                        c.i0(lambda2)
                    }
                    // The clickable modifier wraps the same FillElement used for the layout above.
                    // Its MeasurerSemanticsLambda is rebuilt whenever c.i(scopeBinder) is true.
                    val clickable = S0.m_2.b(modifier, false, lambda2 as (Any?) -> Unit)
                    // The body lambda captures mediatorRef, contentHost, onToggle and text, so the
                    // sheet content shares the state objects built above.
                    val body = h0.g_2.d(1200550679, WalletSheetContent(mediatorRef, contentHost, onToggle, text, 0), c)
                    h0_2.a(clickable, body, measurePolicyImpl, c, 48)
                    c.p(false)
                    c.p(true)
                } else {
                    c.R()
                }
                return Unit
            }
            3 -> {
                val c = p0 as Z.p_2
                p1 as Int
                val flag = Z.b_2.t(1)
                WalletScreensKt.walletHeader(text, c, flag)
                return Unit
            }
            4 -> {
                val c = p0 as Z.p_2
                p1 as Int
                val flag = Z.b_2.t(1)
                WalletScreensKt.walletMessage(text, c, flag)
                return Unit
            }
            5 -> {
                val c = p0 as Z.p_2
                val flag = p1 as Int
                // The mask test is the same as in branch 2. A null text still gets a c.X call,
                // with a different key, so both paths reach the shared c.p(false) below.
                if (c.O(flag and 1, (flag and 3) != 2)) {
                    if (text != null) {
                        c.X(1773657416)
                        val typography = c.k(ThemeLocals.LocalTypography) as AppTypography
                        // The text is drawn with the theme's labelStyle, and every other argument
                        // is a fixed literal, so callers can only change the string.
                        G3_2.b(text, null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null,
                            typography.labelStyle, c, 0, 3120, 55294)
                    } else {
                        c.X(1770796457)
                    }
                    c.p(false)
                } else {
                    c.R()
                }
                return Unit
            }
            6 -> {
                val c = p0 as Z.p_2
                p1 as Int
                val flag = Z.b_2.t(1)
                SubscriptionComposablesKt.subscriptionText(text, c, flag)
                return Unit
            }
            else -> {
                val c = p0 as Z.p_2
                p1 as Int
                val flag = Z.b_2.t(1)
                // This default branch catches every arity outside 0 to 6.
                ComposeHelpers.textContent(text, c, flag)
                return Unit
            }
        }
    }
}
