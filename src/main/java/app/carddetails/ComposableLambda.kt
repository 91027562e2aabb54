/*
 * Implements a two-argument function whose kind, fixed at construction, selects one of 29 numbered
 * bodies or a fallback. Each body casts the stored firstArg and secondArg and the call-time
 * arguments to concrete types, then either forwards them to another function or emits content
 * itself through the composer passed as first. Most kinds only forward, adding a constant from
 * Z.b_2.t as the last argument. Kinds 3, 19, 20, 23, 28 and the fallback instead read second as an
 * Int bitmask and call R() in place of emitting when O rejects it. Kind 4 alone takes a String and
 * a Boolean at call time. A kind paired with arguments of the wrong types fails with
 * ClassCastException at the first mismatched cast.
 */
package app.carddetails

import I.D_2
import Ng.v_2
import U.G3_2
import U.n1_2
import U.p1_2
import Z.a1_2
import androidx.compose.foundation.C_2
import androidx.lifecycle.r_2
import com.valranor.android.features.shop.domain.model.ShopFeature
import com.valranor.android.features.subscription.presentation.common.model.InvoiceUi
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.NativeAppIconFeatureList
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.Plan
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import account.deletion.f0_2
import dn.H_2
import dn.V
import app.home3.u_2
import app.common.M_2
import app.subscription.manage.Z_2
import app.subscription.manage.s0_2
import app.subscription.manage.w_2
import kotlin.jvm.internal.MutablePropertyReference0Impl
import mc.u0_2
import s0.J_2
import app.subscription9.E_2
import x2.A_2
import y0.I_2

// One shared lambda class; kind selects which body runs.
class ComposableLambda(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : (Any?, Any?) -> Any? {

    // The extra int argument is accepted but not stored.
    constructor(firstArg: Any?, flags: Int, kind: Int, secondArg: Any?) : this(kind, firstArg, secondArg)

    /**
     * Same object as the primary constructor with the arguments reordered: secondArg comes first
     * and firstArg must already be a Function1, as kinds 0, 5, 7, 8, 16, 24 and 25 expect; kind is
     * still last and flags is dropped.
     */
    constructor(secondArg: Any?, firstArg: Function1<*, *>, flags: Int, kind: Int) : this(kind, firstArg, secondArg)

    override fun invoke(first: Any?, second: Any?): Any? {
        // Both are read on every call whatever the kind; emptyModifier is used by kinds 3 and 28,
        // and emptySlot is compared by identity with what L() returns, so a slot still holding it
        // forces a new callback to be built.
        val emptyModifier = l0.m_2.b
        val emptySlot = Z.l_2.a
        // Kinds with no branch below, including negatives and anything above 28, run the else
        // body.
        when (kind) {
            0 -> {
                // Forwarding kinds such as this one never read second and pass Z.b_2.t(1) as the
                // last argument.
                val onContinue = firstArg as Function1<*, *>
                val onCancel = secondArg as Function1<*, *>
                val composer = first as Z.p_2
                C0.c_2.f(onContinue, onCancel, composer, Z.b_2.t(1))
            }
            1 -> {
                val ctas = firstArg as List<*>
                val lifecycle = secondArg as r_2
                val composer = first as Z.p_2
                Ro.c_2.e(ctas, lifecycle, composer, Z.b_2.t(1))
            }
            2 -> {
                val state = firstArg as J9.g_2
                val lifecycle = secondArg as r_2
                val composer = first as Z.p_2
                Ro.c_2.d(state, lifecycle, composer, Z.b_2.t(1))
            }
            3 -> {
                val localizer = firstArg as v_2
                val errorState = secondArg as a1_2
                val composer = first as Z.p_2
                val changed = second as Int
                // O gets bit 0 of changed and whether the low two bits differ from 2; for changed
                // = 2 that is (0, false), for changed = 3 it is (1, true). When O returns false
                // nothing is emitted and R() runs instead.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // The title key is fixed; only the description switches, to the reactivate
                    // text when errorState.value equals Mg.c_2.a under ==, otherwise to the
                    // generic description.
                    sj.a_2.j(
                        G.c_2.e(emptyModifier), 0, localizer.r(Si.d_2.mobile_error_alert_title),
                        if (errorState.value == Mg.c_2.a)
                            localizer.r(Si.d_2.mobile_error_alert_reactivate_subscription)
                        else localizer.r(Si.d_2.mobile_error_alert_description),
                        composer, 0
                    )
                } else {
                    composer.R()
                }
            }
            4 -> {
                val viewModel = firstArg as Oe.g_2
                val screenName = secondArg as String
                val sku = first as String
                val showReviews = second as Boolean
                // The work built by Oe.c_2 from viewModel, screenName and sku goes to H_2.o with
                // the value c0_2.i derives from viewModel; only after H_2.o returns is a
                // ProductDetailsScreenDestination carrying sku and showReviews handed to
                // viewModel.c.
                H_2.o(androidx.lifecycle.c0_2.i(viewModel), V.a, null, Oe.c_2(viewModel, screenName, sku, null), 2)
                Pj.c_2.c(
                    viewModel.c,
                    NavigatorDestination.ProductDetailsScreenDestination(sku, false, showReviews, 2, null),
                    false, null, 62
                )
            }
            5 -> {
                // Here the data object sits in secondArg and the Function1 in firstArg, the layout
                // the second constructor produces; kinds 7, 8, 16, 24 and 25 use the same layout.
                val paymentMethodResult = secondArg as Rf.b_2
                val finishState = firstArg as Function1<*, *>
                val composer = first as Z.p_2
                sa.e_2.d(paymentMethodResult, finishState, composer, Z.b_2.t(1))
            }
            6 -> {
                val modifier = firstArg as l0.p_2
                val paymentModel = secondArg as Rf.a_2
                val composer = first as Z.p_2
                // Kinds 6 and 10 pass Z.b_2.t(7) and kind 9 passes Z.b_2.t(49) instead of t(1);
                // the value is fixed per kind and never taken from second.
                D8.g_2.d(modifier, paymentModel, composer, Z.b_2.t(7))
            }
            7 -> {
                val selectedPlan = secondArg as Plan
                val onBackClicked = firstArg as Function1<*, *>
                val composer = first as Z.p_2
                Ma.c_2.c(selectedPlan, onBackClicked, composer, Z.b_2.t(1))
            }
            8 -> {
                val state = secondArg as Rk.i_2
                val selectAddress = firstArg as Function1<*, *>
                val composer = first as Z.p_2
                a.a_2.g(state, selectAddress, composer, Z.b_2.t(1))
            }
            9 -> {
                val features = firstArg as NativeAppIconFeatureList
                val modifier = secondArg as l0.p_2
                val composer = first as Z.p_2
                Dd.a_2.a(features, modifier, composer, Z.b_2.t(49))
            }
            10 -> {
                val modifier = firstArg as l0.p_2
                val cardDetails = secondArg as CardDetailsDto
                val composer = first as Z.p_2
                O3.g_2.e(modifier, cardDetails, composer, Z.b_2.t(7))
            }
            11 -> {
                val guarantees = firstArg as ge.b_2
                val hint = secondArg as u_2
                val composer = first as Z.p_2
                f0_2.b(guarantees, hint, composer, Z.b_2.t(1))
            }
            12 -> {
                val subscriptionName = firstArg as Function0<*>
                val onClose = secondArg as Function0<*>
                val composer = first as Z.p_2
                eh.a_2.b(subscriptionName, onClose, composer, Z.b_2.t(1))
            }
            13 -> {
                val modifier = firstArg as l0.p_2
                val priceIncreaseDetails = secondArg as fh.b_2
                val composer = first as Z.p_2
                eh.a_2.c(modifier, priceIncreaseDetails, composer, Z.b_2.t(1))
            }
            14 -> {
                val modifier = firstArg as l0.p_2
                val infoTextDetail = secondArg as fh.c_2
                val composer = first as Z.p_2
                eh.a_2.d(modifier, infoTextDetail, composer, Z.b_2.t(1))
            }
            15 -> {
                val modifier = firstArg as l0.p_2
                val infoTextTitle = secondArg as fh.f_2
                val composer = first as Z.p_2
                eh.a_2.f(modifier, infoTextTitle, composer, Z.b_2.t(1))
            }
            16 -> {
                val customerOperations = secondArg as kg.b_2
                val sendOperationDetailsEmail = firstArg as Function1<*, *>
                val composer = first as Z.p_2
                hg.a_2.g(customerOperations, sendOperationDetailsEmail, composer, Z.b_2.t(1))
            }
            17 -> {
                // Kinds 16, 17 and 18 all need a kg.b_2, but kind 16 reads it from secondArg while
                // 17 and 18 read it from firstArg, so instances must be built to match.
                val shopState = firstArg as kg.b_2
                val feature = secondArg as ShopFeature
                val composer = first as Z.p_2
                hg.a_2.c(shopState, feature, composer, Z.b_2.t(1))
            }
            18 -> {
                val shopState = firstArg as kg.b_2
                val entry = secondArg as Map.Entry<*, *>
                val composer = first as Z.p_2
                hg.a_2.d(shopState, entry, composer, Z.b_2.t(1))
            }
            19 -> {
                val showError = firstArg as lg.c_2
                val onRetryClick = secondArg as Function0<*>
                val composer = first as Z.p_2
                val changed = second as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Each branch opens a group with its own key through X, and the single
                    // p(false) after the if runs for both, so there is exactly one p per X.
                    if (showError.a()) {
                        composer.X(190945142)
                        // The wrapper from eh.o_2 is rebuilt only when g reports onRetryClick
                        // changed or L() still gives emptySlot; the new one is written back with
                        // i0, otherwise the stored wrapper is reused.
                        val callbackChanged = composer.g(onRetryClick)
                        var callback = composer.L()
                        if (callbackChanged || callback === emptySlot) {
                            callback = eh.o_2(onRetryClick, 8)
                            composer.i0(callback)
                        }
                        val clickModifier = C_2.c(l0.m_2.b, false, null, null, callback as Function0<*>, 7)
                        // The field lives on u0_2, not on this instance, so every instance and
                        // call shares it: the vector is built whenever it is null and reused while
                        // it holds a value.
                        var clearIcon: y0.f_2? = u0_2.e_3
                        // Builds the "clear" vector once and caches it.
                        if (clearIcon == null) {
                            // All four size arguments are 24, so the path runs on a 24-unit grid
                            // and every point below lies between 5 and 19.
                            val builder = y0.e_2("Filled.Clear", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val emptyPath = I_2.a
                            val fill = J_2(s0.p_2.b)
                            val pathBuilder = g3.l_2(2)
                            // moveTo and the eleven a calls give twelve points symmetric about
                            // (12, 12); for example (19, 6.41) mirrors (5, 17.59). y0.j_2.c is
                            // appended after the last point, before nodes and fill go to y0.e_2.a.
                            val moveTo = y0.n_2(19.0f, 6.41f)
                            val nodes = pathBuilder.a
                            nodes.add(moveTo)
                            pathBuilder.a(17.59f, 5.0f)
                            pathBuilder.a(12.0f, 10.59f)
                            pathBuilder.a(6.41f, 5.0f)
                            pathBuilder.a(5.0f, 6.41f)
                            pathBuilder.a(10.59f, 12.0f)
                            pathBuilder.a(5.0f, 17.59f)
                            pathBuilder.a(6.41f, 19.0f)
                            pathBuilder.a(12.0f, 13.41f)
                            pathBuilder.a(17.59f, 19.0f)
                            pathBuilder.a(19.0f, 17.59f)
                            pathBuilder.a(13.41f, 12.0f)
                            nodes.add(y0.j_2.c)
                            y0.e_2.a(builder, nodes, fill)
                            clearIcon = builder.b()
                            u0_2.e_3 = clearIcon
                        }
                        // clickModifier carries the cached retry wrapper, so it must be built
                        // before this call; 3120 and 0 are fixed.
                        p1_2.b(clearIcon, null, clickModifier, s0.p_2.c, composer, 3120, 0)
                    } else {
                        composer.X(188684467)
                    }
                    composer.p(false)
                } else {
                    composer.R()
                }
            }
            20 -> {
                val viewModel = firstArg as kh.i_2
                val onCloseRequest = secondArg as Function0<*>
                val composer = first as Z.p_2
                val changed = second as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    composer.X(182516820)
                    // An empty string from viewModel.o falls back to the lookup through O3.g_2.T;
                    // both happen inside group 182516820, which p(false) closes right after.
                    val text = viewModel.o(Si.d_2.mobile_subscription_manage_cancel_infobox_button_title)
                    val buttonText = if (text.length == 0) O3.g_2.T(2131952685, composer) else text
                    composer.p(false)
                    val colorsKey = xj.i_2.b
                    // Text and border both read field f of the same composition local, so they
                    // always get the same color.
                    val textColor = (composer.k(colorsKey) as xj.d_2).f
                    val borderColor = (composer.k(colorsKey) as xj.d_2).f
                    val callbackChanged = composer.g(onCloseRequest)
                    var callback = composer.L()
                    if (callbackChanged || callback === emptySlot) {
                        callback = eh.o_2(onCloseRequest, 9)
                        composer.i0(callback)
                    }
                    // The wrapper is cached as in kind 19, from the same factory eh.o_2 but with 9
                    // instead of 8.
                    E_2.g(buttonText, null, false, borderColor, 0L, textColor, false, callback as Function0<*>, composer, 0, 86)
                } else {
                    composer.R()
                }
            }
            21 -> {
                val newInvoiceUi = firstArg as InvoiceUi
                val showNewInvoice = secondArg as Function0<*>
                val composer = first as Z.p_2
                w_2.g(newInvoiceUi, showNewInvoice, composer, Z.b_2.t(1))
            }
            22 -> {
                val navActions = firstArg as jh.e_2
                val optionalOdtAction = secondArg as app.subscription5.H_2
                val composer = first as Z.p_2
                Z_2.c(navActions, optionalOdtAction, composer, Z.b_2.t(1))
            }
            23 -> {
                @Suppress("UNCHECKED_CAST")
                val getString = firstArg as (Any?) -> Any?
                val subscription = secondArg as Subscription
                val composer = first as Z.p_2
                val changed = second as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val background = xj.a_2.v
                    val shape = s0.E_2.a
                    val base = l0.m_2.b
                    // The values named row and column below are emitted inline: the row holds an
                    // image, a spacer and the column, and both blocks repeat one emit sequence.
                    val rowModifier = androidx.compose.foundation.q_2.d(base, background, shape)
                    val rowPolicy = G.f0_2.a(G.k.a, l0.c_2.j, composer, 0)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = l0.a_2.c(composer, rowModifier)
                    val nodeConstructor = K0.k.b
                    // After b0, l(nodeConstructor) runs when composer.O is true and l0()
                    // otherwise; the policy, locals, hash and modifier setters then follow in that
                    // order, the same for the column block.
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.l0()
                    }
                    val setPolicy = K0.k.f
                    Z.b_2.p(composer, rowPolicy, setPolicy)
                    val setLocals = K0.k.e
                    Z.b_2.p(composer, rowLocals, setLocals)
                    val setHash = K0.k.g
                    // The hash setter runs only when composer.O is true or L() differs from
                    // rowHash; on a later pass with an unchanged P nothing is written.
                    if (composer.O || composer.L() != rowHash) {
                        t2.d_2.k(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = K0.k.d
                    Z.b_2.p(composer, rowMaterialized, setModifier)
                    p1_2.a(
                        Dd.a_2.I(2131231001, composer, 0), null,
                        androidx.compose.foundation.layout.a_2.p(base, 0.0f, 2.0f, 0.0f, 0.0f, 13), xj.a_2.u, composer,
                        432, 0
                    )
                    // G.c_2.b inserts spacers twice: c_2.o with 10 between image and column, and
                    // c_2.f with 8 between title and info text.
                    G.c_2.b(composer, androidx.compose.foundation.layout.c_2.o(base, 10))
                    val columnPolicy = G.w_2.a(G.k.c, l0.c_2.m, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = l0.a_2.c(composer, base)
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.l0()
                    }
                    Z.b_2.p(composer, columnPolicy, setPolicy)
                    Z.b_2.p(composer, columnLocals, setLocals)
                    if (composer.O || composer.L() != columnHash) {
                        t2.d_2.k(columnHash, composer, columnHash, setHash)
                    }
                    Z.b_2.p(composer, columnMaterialized, setModifier)
                    // getString is firstArg called with a string key and cast to String, so a
                    // non-String result throws here.
                    val title = getString(Si.d_2.mobile_subscriptions_manage_payment_methods_title) as String
                    val typographyKey = xj.i_2.c
                    val titleStyle = (composer.k(typographyKey) as xj.e_2).x
                    G3_2.b(title, null, xj.a_2.w, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    G.c_2.b(composer, androidx.compose.foundation.layout.c_2.f(base, 8))
                    // The branches differ only in group key and string key; each opens with X and
                    // closes with p(false), so the group count matches either way.
                    if (subscription.hasPendingPlanMigration) {
                        composer.X(199167029)
                        val infoText = getString(Si.d_2.mobile_price_increase_info_text_android) as String
                        val bodyStyle = (composer.k(typographyKey) as xj.e_2).n
                        G3_2.b(
                            infoText, null, (composer.k(xj.i_2.b) as xj.d_2).f, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            bodyStyle, composer, 0, 0, 65530
                        )
                        composer.p(false)
                    } else {
                        composer.X(199460971)
                        val infoText = getString(Si.d_2.mobile_price_increase_info_alternate_text_android) as String
                        val bodyStyle = (composer.k(typographyKey) as xj.e_2).n
                        G3_2.b(
                            infoText, null, (composer.k(xj.i_2.b) as xj.d_2).f, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            bodyStyle, composer, 0, 0, 65530
                        )
                        composer.p(false)
                    }
                    // These two p(true) calls pair with the two b0 calls: the first ends the
                    // column block, the second the row block.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.R()
                }
            }
            24 -> {
                val status = secondArg as Subscription.Status
                val onAction = firstArg as Function1<*, *>
                val composer = first as Z.p_2
                s0_2.a(status, onAction, composer, Z.b_2.t(1))
            }
            25 -> {
                val modifier = secondArg as l0.p_2
                val getString = firstArg as Function1<*, *>
                val composer = first as Z.p_2
                h8.g_2.d(modifier, getString, composer, Z.b_2.t(1))
            }
            26 -> {
                val propertyReference = firstArg as MutablePropertyReference0Impl
                val showRemoveCardConfirmDialog = secondArg as Function0<*>
                val composer = first as Z.p_2
                h8.c_2.b(propertyReference, showRemoveCardConfirmDialog, composer, Z.b_2.t(1))
            }
            27 -> {
                val text = firstArg as String
                val controller = secondArg as A_2
                val composer = first as Z.p_2
                sj.a_2.o(text, controller, composer, Z.b_2.t(1))
            }
            28 -> {
                val onNavigateUp = firstArg as Function0<*>
                val icon = secondArg as y0.f_2
                val composer = first as Z.p_2
                val changed = second as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // upModifier tags emptyModifier with "up_button"; the callback is then cached
                    // as in kind 19, using ih.c_2(onNavigateUp, 22).
                    val upModifier = androidx.compose.ui.platform.a_2.a(emptyModifier, "up_button")
                    val callbackChanged = composer.g(onNavigateUp)
                    var callback = composer.L()
                    if (callbackChanged || callback === emptySlot) {
                        callback = ih.c_2(onNavigateUp, 22)
                        composer.i0(callback)
                    }
                    // icon enters through Bf.b_2(icon, 22) wrapped by h0.g_2.d with key 570135596,
                    // while "navigate up" and the cached callback go through Ma.c_2.A.
                    n1_2.a(
                        Ma.c_2.A("navigate up", callback as Function0<*>, composer, 6), upModifier, false,
                        h0.g_2.d(570135596, Bf.b_2(icon, 22), composer), composer, 24624
                    )
                } else {
                    composer.R()
                }
            }
            else -> {
                // Every kind not matched above lands here and expects an s0.e_2 in firstArg and a
                // D_2 in secondArg.
                val image = firstArg as s0.e_2
                val listState = secondArg as D_2
                val composer = first as Z.p_2
                val changed = second as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    // image is wrapped by x0.a_2 and passed with fillMaxSize and listState to
                    // M_2.f; 48 is fixed.
                    M_2.f(x0.a_2(image), fillMaxSize, 0L, null, null, 0.0f, 0.0f, null, false, listState, composer, 48)
                } else {
                    composer.R()
                }
            }
        }
        // Every branch reaches this return, so the result is always Unit.
        return Unit
    }
}
