/*
 * Picks one composable call per kind: invoke switches on kind, casts first and second to the types
 * that branch expects, and forwards them with the composer and a value from Z.b_2.t. Kinds 0
 * through 8 each map to one call, and any other kind falls through to the discount section. A kind
 * paired with the wrong payload therefore fails only when invoked, with a ClassCastException. Kind
 * 7 is the one branch that builds its own layout, a background column holding a timeslot message,
 * and the secondary constructor creates exactly that case.
 */
package app.home.cards2

import U.G3_2
import Z.p_2
import app.bag.model.DiscountType
import app.bag3.ErrorCode
import app.bag5.BagViewModel
import app.bag5.CheckoutScreen
import app.bag5.ShoppingBagUi
import app.common.ColumnLayout
import app.common.ProductsColumn
import app.order.OrderBag
import app.res.R
import app.theme.ComponentKey
import app.theme.PretTypography
import app.theme.ThemeLocals
import app.translations.StringResource
import com.valranor.android.shared.api.domain.home.data.model.CallToAction

/**
 * The meaning of first and second depends entirely on kind, and the constructor does not check
 * that they match.
 */
class ComposeActionLambda(
    val first: Any?,
    ignored: Int,
    val kind: Int,
    val second: Any?,
) : (p_2, Int) -> Unit {

    /**
     * Fixes kind at 7, so first must be the bag view model and second the already formatted
     * date-time string that branch reads.
     */
    constructor(viewModel: BagViewModel, formattedDateTime: String) : this(viewModel, 0, 7, formattedDateTime)

    override fun invoke(composer: p_2, changed: Int) {
        when (kind) {
            0 -> {
                CallToActionButton(
                    callAction = first as CallToAction,
                    onClick = second as () -> Unit,
                    composer = composer,
                    changed = Z.b_2.t(1),
                )
            }
            1 -> {
                // This cast requires an ArrayList, so any other List implementation fails here,
                // while kind 4 accepts any List.
                ColumnLayout.Content(
                    orderedProducts = first as ArrayList<*>,
                    onRemoveRecentItem = second as (Any?) -> Unit,
                    composer = composer,
                    changed = Z.b_2.t(49),
                )
            }
            2 -> {
                ThemeLocals.ProvideTypography(
                    typography = first as PretTypography,
                    content = second as h0.b_2,
                    composer = composer,
                    changed = Z.b_2.t(49),
                )
            }
            3 -> {
                ThemeLocals.ProvideComponentKey(
                    componentKey = first as ComponentKey,
                    content = second as h0.b_2,
                    composer = composer,
                    changed = Z.b_2.t(49),
                )
            }
            4 -> {
                ProductsColumn.Content(
                    orderedProducts = first as List<*>,
                    onRemoveRecentItem = second as Collection<*>,
                    composer = composer,
                    changed = Z.b_2.t(1),
                )
            }
            5 -> {
                h2.r_2.c(
                    first as i0.c_2,
                    second as h0.b_2,
                    composer,
                    Z.b_2.t(1),
                )
            }
            6 -> {
                CheckoutScreen.TippingSection(
                    order = first as OrderBag,
                    onTippingClicked = second as (Any?) -> Unit,
                    composer = composer,
                    changed = Z.b_2.t(1),
                )
            }
            7 -> {
                val viewModel = first as BagViewModel
                val formattedDateTime = second as String
                // The second argument is false only when changed and 3 equals 2: changed of 2
                // gives false, and changed of 0 gives true. When the call returns false,
                // composer.R runs instead of the column.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Column with a background that holds the timeslot message text
                    val backgroundColor = s0.p_2.e
                    val shape = s0.E_2.a
                    val modifier = androidx.compose.foundation.q_2.d(l0.m_2.b, backgroundColor, shape)
                    val measurePolicy = G.w_2.a(G.k.c, l0.c_2.m, composer, 0)
                    // The value read here is compared with composer.L() below to decide whether
                    // t2.d_2.k must run.
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = l0.a_2.c(composer, modifier)
                    val nodeFactory = K0.k.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.l0()
                    }
                    Z.b_2.p(composer, measurePolicy, K0.k.f)
                    Z.b_2.p(composer, localMap, K0.k.e)
                    val setKeyHash = K0.k.g
                    if (composer.O || composer.L() != keyHash) {
                        t2.d_2.k(keyHash, composer, keyHash, setKeyHash)
                    }
                    Z.b_2.p(composer, materializedModifier, K0.k.d)
                    val unavailableMessage = StringResource.mobile_shoppingbag_timeslot_unavailable_message
                    // A non-empty translation wins. With a translation of "Unavailable at %s" and
                    // a formattedDateTime of "12:30", the text becomes "Unavailable at 12:30".
                    // String.format uses the default locale and throws if the translation needs
                    // more than the one argument supplied.
                    val template = if (viewModel.translate(unavailableMessage).length > 0) {
                        // Each branch passes its own number to composer.X and calls
                        // composer.p(false) before the text is used.
                        composer.X(748362673)
                        composer.p(false)
                        String.format(viewModel.translate(unavailableMessage), formattedDateTime)
                    } else {
                        composer.X(748660831)
                        // Falls back to the bundled string resource when the translation is empty,
                        // with formattedDateTime as its only format argument.
                        val text = O3.g_2.U(
                            R.string.try_different_timeslot_body_variable_value,
                            arrayOf(formattedDateTime),
                            composer,
                        )
                        composer.p(false)
                        text
                    }
                    // Only the text and the body style from ThemeLocals.LocalTypography are given;
                    // the other positions take the values listed.
                    G3_2.b(
                        template, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.k(ThemeLocals.LocalTypography) as PretTypography).body,
                        composer, 0, 0, 65534,
                    )
                    composer.p(true)
                } else {
                    composer.R()
                }
            }
            8 -> {
                ShoppingBagUi.ErrorSection(
                    errorCode = first as ErrorCode,
                    viewModel = second as BagViewModel,
                    composer = composer,
                    changed = Z.b_2.t(1),
                )
            }
            else -> {
                // Every kind outside 0 to 8, negatives included, lands here and needs a
                // DiscountType and a BagViewModel.
                CheckoutScreen.DiscountSection(
                    discountType = first as DiscountType,
                    viewModel = second as BagViewModel,
                    composer = composer,
                    changed = Z.b_2.t(1),
                )
            }
        }
    }
}
