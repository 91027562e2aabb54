/*
 * Holds five composable bodies in one Function3 class, and invoke picks among them by kind. The
 * secondary constructors fix kind at 1, 3 or 2 and put their arguments into the four untyped slots
 * in their own order. Each branch casts the slots back, then checks c.O and either emits content
 * or calls c.R. Branches that emit content look up a stored action with c.L and build a new one
 * only when an input is flagged or the value equals Z.l_2.a. The new action is then stored with
 * c.i0.
 */
package app.ui.compose2

import U.O1_2
import account.deletion.Utils
import app.callbacks.SheetContentRenderer
import app.cardactions.CardActionsKt
import app.cardbody.CardBodyKt
import app.cardlisteners.ComposeNodeSetter
import app.cardsummary.CardSummaryKt
import app.clickcollect.CardActionPresenter
import app.dropdown.DropdownSelectAction
import app.dropdownitem.DropdownItemContent
import app.menu.model.Product
import app.trace.UiSupportKt
import app.ui.sheet.ContentKt
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import kotlinx.coroutines.CoroutineScope
import signup.SheetContentState
import signup.SignUpViewModel2
import signup.SignUpViewState

// Composable content lambdas; kind selects the body and what the four captures hold
class ContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Sets kind 1 and stores viewState, coroutineScope, sheetState and viewModel in slots one to
     * four. This differs from the parameter order, and branch 1 reads the slots back in this
     * layout.
     */
    constructor(
        viewState: SignUpViewState,
        viewModel: SignUpViewModel2,
        coroutineScope: CoroutineScope,
        sheetState: O1_2
    ) : this(viewState, coroutineScope, sheetState, viewModel, 1)

    /**
     * Sets kind 3 with onHide first, the scope second, the sheet state third and onSelect fourth,
     * matching the casts in branch 3.
     */
    constructor(
        sheetState: O1_2,
        coroutineScope: CoroutineScope,
        onHide: () -> Unit,
        onSelect: (Any?) -> Unit
    ) : this(onHide, coroutineScope, sheetState, onSelect, 3)

    /**
     * Sets kind 2 with onClickListener in the first slot and cardModifier in the second, even
     * though the parameters list cardModifier first.
     */
    constructor(
        cardModifier: l0.p_2,
        details: CardDetailsDto,
        onClickListener: () -> Unit,
        cardActionListener: CardActionPresenter
    ) : this(onClickListener, cardModifier, details, cardActionListener, 2)

    /**
     * The scope argument is ignored in every branch. A kind paired with slots of the wrong types
     * fails with ClassCastException at the first cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        // Only the primary constructor reaches kind 0 or the else branch, and any kind outside 0
        // to 3 runs the dropdown body.
        when (kind) {

            // ModalBottomSheetLayout sheet content
            0 -> {
                val onHide = first as () -> Unit
                val coroutineScope = second as CoroutineScope
                val state = third as O1_2
                val contentState = fourth as SheetContentState
                val c = composer as Z.p_2
                val bits = changed as Int
                // Passes the low bit of changed and whether its 0x11 bits differ from 16. For
                // changed = 16 that is 0 and false, and for changed = 17 it is 1 and true.
                if (c.O(bits and 1, (bits and 0x11) != 16)) {
                    val content = h0.g_2.d(-1247645914, ComposeLambda(contentState, 0), c)
                    // Uses the non-short-circuit or, so every c.g and c.i call is made even after
                    // an earlier one returns true.
                    val needRemember = c.g(onHide) or c.i(coroutineScope) or c.i(state)
                    var action = c.L()
                    if (needRemember || action == Z.l_2.a) {
                        // Here the arguments are onHide, the scope and the state, while branch 3
                        // passes the same three values as scope, state and onHide.
                        action = DeferredLaunchAction(onHide, coroutineScope, state)
                        c.i0(action)
                    }
                    ContentKt.SheetContent(content, false, action as () -> Unit, c, 6, 2)
                } else {
                    c.R()
                }
            }

            // ModalBottomSheetLayout sheet content built from the view state
            1 -> {
                val viewState = first as SignUpViewState
                val viewModel = fourth as SignUpViewModel2
                val coroutineScope = second as CoroutineScope
                val state = third as O1_2
                val c = composer as Z.p_2
                val bits = changed as Int
                if (c.O(bits and 1, (bits and 0x11) != 16)) {
                    val content = h0.g_2.d(1425057054, ComposeLambda(viewState, 1), c)
                    // The stored action is rebuilt if any one of the four captures is flagged.
                    val needRemember = c.i(viewState) or c.i(viewModel) or c.i(coroutineScope) or c.i(state)
                    var action = c.L()
                    if (needRemember || action == Z.l_2.a) {
                        // SheetStateAction gets all four captures plus 0.
                        val newAction = SheetStateAction(viewState, viewModel, coroutineScope, state, 0)
                        c.i0(newAction)
                        action = newAction
                    }
                    ContentKt.SheetContent(content, false, action as () -> Unit, c, 6, 2)
                } else {
                    c.R()
                }
            }

            // BoxWithConstraints content of the card: a scrollable column
            2 -> {
                val cardModifier = second as l0.p_2
                val details = third as CardDetailsDto
                val onClickListener = first as () -> Unit
                val cardActionListener = fourth as CardActionPresenter
                val c = composer as Z.p_2
                val bits = changed as Int
                if (c.O(bits and 1, (bits and 0x11) != 16)) {
                    val modifier = androidx.compose.foundation.q_2.j(
                        G.c_2.e(cardModifier).e(androidx.compose.foundation.layout.c_2.c),
                        androidx.compose.foundation.q_2.i(c),
                        true
                    )

                    // The column is built with flag 48, whereas the empty row in branch 3 uses 0.
                    val column = G.w_2.a(G.k.c, l0.c_2.n, c, 48)
                    val compositeKeyHash = c.P
                    val density = c.m()
                    val composed = l0.a_2.c(c, modifier)
                    val factory = K0.k.b
                    // Starts the sequence that c.p(true) ends after the children are added. c.O
                    // then selects c.l with the factory or c.l0.
                    c.b0()
                    if (c.O) {
                        c.l(factory)
                    } else {
                        c.l0()
                    }
                    Z.b_2.p(c, column, K0.k.f)
                    Z.b_2.p(c, density, K0.k.e)
                    val setHash = K0.k.g
                    // Writes the hash through t2.d_2.k only when c.O is true or the stored value
                    // differs from compositeKeyHash.
                    if (c.O || c.L() != compositeKeyHash) {
                        t2.d_2.k(compositeKeyHash, c, compositeKeyHash, setHash)
                    }
                    Z.b_2.p(c, composed, K0.k.d)
                    // The children come in order: summary, spacer, body, then actions.
                    CardSummaryKt.CardSummary(null, details, c, 0, 1)
                    Utils.DimensionSpacer(2131166133, c, l0.m_2.b, c)
                    CardBodyKt.CardBody(details, onClickListener, c, 0)

                    // The action is rebuilt only when cardActionListener is flagged. It is passed
                    // to CardActions cast as a two-argument function.
                    val needRemember = c.i(cardActionListener)
                    var action = c.L()
                    if (needRemember || action == Z.l_2.a) {
                        action = ComposeNodeSetter(cardActionListener, 1)
                        c.i0(action)
                    }
                    CardActionsKt.CardActions(details, action as Function2<Any?, Any?, Any?>, c, 0)
                    c.p(true)
                } else {
                    c.R()
                }
            }

            // ModalBottomSheetLayout sheet content, or an empty row while the sheet is hidden
            3 -> {
                val state = third as O1_2
                val coroutineScope = second as CoroutineScope
                val onHide = first as () -> Unit
                val onSelect = fourth as (Any?) -> Unit
                val c = composer as Z.p_2
                val bits = changed as Int
                if (c.O(bits and 1, (bits and 0x11) != 16)) {
                    // The value of state.d() picks the branch. Each branch opens with c.X and its
                    // own integer and closes with c.p(false).
                    if (state.d()) {
                        c.X(-837651719)
                        // Only onSelect reaches the rendered content. onHide goes into the stored
                        // action instead.
                        val content = h0.g_2.d(-1141062925, SheetContentRenderer(onSelect, 0), c)
                        val needRemember =
                            c.i(coroutineScope) or
                                    c.i(state) or
                                    c.g(onHide)
                        var action = c.L()
                        if (needRemember || action == Z.l_2.a) {
                            action = DeferredLaunchAction(coroutineScope, state, onHide)
                            c.i0(action)
                        }
                        ContentKt.SheetContent(content, false, action as () -> Unit, c, 6, 2)
                        c.p(false)
                    } else {
                        c.X(-837049730)
                        // This row gets no children, so c.p(true) follows straight after the
                        // node's values are set.
                        val modifier = androidx.compose.foundation.layout.c_2.a(l0.m_2.b, Float.NaN, 1)
                        val row = G.f0_2.a(G.k.a, l0.c_2.j, c, 0)
                        val compositeKeyHash = c.P
                        val density = c.m()
                        val composed = l0.a_2.c(c, modifier)
                        val factory = K0.k.b
                        c.b0()
                        if (c.O) {
                            c.l(factory)
                        } else {
                            c.l0()
                        }
                        Z.b_2.p(c, row, K0.k.f)
                        Z.b_2.p(c, density, K0.k.e)
                        val setHash = K0.k.g
                        if (c.O || c.L() != compositeKeyHash) {
                            t2.d_2.k(compositeKeyHash, c, compositeKeyHash, setHash)
                        }
                        Z.b_2.p(c, composed, K0.k.d)
                        c.p(true)
                        c.p(false)
                    }
                } else {
                    c.R()
                }
            }

            // DropdownMenu items, one per product
            else -> {
                // An empty list emits no items. An element that is not a Product throws at the
                // cast in the loop.
                val items = first as ArrayList<*>
                val onSelect = second as (Any?) -> Unit
                val counter = third as Z.g0_2
                val selectedId = fourth as Z.a0_2
                val c = composer as Z.p_2
                val bits = changed as Int
                if (c.O(bits and 1, (bits and 0x11) != 16)) {
                    items.forEachIndexed { index, item ->
                        val item2 = item as Product
                        // Mixing in c.e(index) ties each stored action to its position. For three
                        // products that gives three DropdownSelectAction objects with indices 0, 1
                        // and 2.
                        val needRemember = c.e(index) or c.g(onSelect) or c.i(item2)
                        var action = c.L()
                        if (needRemember || action == Z.l_2.a) {
                            // All items share the same counter and selectedId, so every item's
                            // action works on the same two values.
                            action = DropdownSelectAction(index, onSelect, item2, counter, selectedId)
                            c.i0(action)
                        }
                        // Each item's click goes through rememberLabeledClick with the label "drop
                        // down click". DropdownItemContent renders the item with kind 9.
                        U.A_2.b(
                            UiSupportKt.rememberLabeledClick("drop down click", action as () -> Unit, c, 6),
                            null,
                            false,
                            null,
                            h0.g_2.d(-316899844, DropdownItemContent(item2, 9), c),
                            c,
                            196608
                        )
                    }
                } else {
                    c.R()
                }
            }
        }
    }
}
