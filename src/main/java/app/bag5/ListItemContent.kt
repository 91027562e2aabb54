/*
 * Renders one of two list entries, chosen by kind, and kind is fixed by whichever constructor ran.
 * The shared fields item, label and extra are typed Any and are cast back per kind inside invoke,
 * so each field means something different in each mode. Both branches read each CheckoutViewModel
 * callback back from composer.L. They create and store a new one with composer.i0 only when
 * composer.i(vm) returns true or the stored value equals Z.l_2.a. Kind 0 draws a header, a body
 * chosen by state type, action and option sections and an empty-bag block. Kind 1 draws one
 * line-item row.
 */
package app.bag5

import androidx.compose.foundation.layout.c_2
import app.bag.model.LineItem2
import app.bag.model.LineItemSubSet
import app.bag.model.NewLineItem
import app.order.OrderBag
import app.sheets.SheetComponents
import app.di5.ErrorState
import app.uistate.InitialState
import app.uistate.LoadingState
import app.uistate.SuccessState
import app.util.UiUtils
import com.google.android.gms.internal.measurement.E1_2

class ListItemContent : Function3<I.b_2, Z.p_2, Int, Unit> {
    /**
     * kind is 0 from the header constructor and 1 from the line-item constructor; invoke treats
     * any value other than 0 as the line-item branch.
     */
    val kind: Int
    val sheetData: OrderBag
    /**
     * item holds the E1_2 state for kind 0 and a NewLineItem for kind 1.
     */
    val item: Any
    /**
     * In kind 0, isLoading picks PickupTimeRow over OrderSummaryHeader and isLast adds
     * OptionsSection. In kind 1, both are passed straight to LineItemRow.
     */
    val isLoading: Boolean
    val isLast: Boolean
    val viewModel: CheckoutViewModel
    /**
     * label holds the query string for kind 0 and the header Function2 for kind 1. extra holds the
     * title string or the long-press callback.
     */
    val label: Any
    val onAction: (Any?) -> Unit
    val extra: Any

    /**
     * Line-item form: header is stored in label and onLongPress in extra, and kind 1 casts them
     * back to Function2 and (Any?) -> Unit.
     */
    constructor(
        sheetData: OrderBag,
        item: NewLineItem,
        isLoading: Boolean,
        isLast: Boolean,
        viewModel: CheckoutViewModel,
        header: Function2<*, *, *>,
        onAction: (Any?) -> Unit,
        onLongPress: (Any?) -> Unit
    ) {
        kind = 1
        this.sheetData = sheetData
        this.item = item
        this.isLoading = isLoading
        this.isLast = isLast
        this.viewModel = viewModel
        label = header
        this.onAction = onAction
        extra = onLongPress
    }

    /**
     * Header form: the E1_2 argument becomes item and the two strings become label and extra,
     * which kind 0 reads as query and title.
     */
    constructor(
        isLoading: Boolean,
        sheetData: OrderBag,
        viewModel: CheckoutViewModel,
        onAction: (Any?) -> Unit,
        isLast: Boolean,
        item: E1_2,
        label: String,
        extra: String
    ) {
        kind = 0
        this.isLoading = isLoading
        this.sheetData = sheetData
        this.viewModel = viewModel
        this.onAction = onAction
        this.isLast = isLast
        this.item = item
        this.label = label
        this.extra = extra
    }

    override fun invoke(
        scope: I.b_2,
        composer: Z.p_2,
        changed: Int
    ) {
        when (kind) {
            0 -> {
                val state = item as E1_2
                val query = label as String
                val title = extra as String
                // When composer.O returns false, the whole branch is replaced by composer.R(), so
                // no callback is built and vm.load is not reached.
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val vm = viewModel
                    val empty = Z.l_2.a
                    // With isLoading true, the header is the pickup-time row for
                    // sheetData.pickupTimeStart. Otherwise OrderSummaryHeader gets onAction
                    // directly, plus a view-model callback for its other action.
                    if (isLoading) {
                        composer.X(-581275362)
                        val pickupTime = sheetData.pickupTimeStart
                        val vmChanged = composer.i(vm)
                        var onPickup = composer.L()
                        if (vmChanged || onPickup === empty) {
                            onPickup = ViewModelCallback(vm, 9)
                            composer.i0(onPickup)
                        }
                        BagSections.PickupTimeRow(pickupTime, onPickup as (Any?) -> Unit, composer, 0)
                        composer.p(false)
                    } else {
                        composer.X(-580989945)
                        val vmChanged = composer.i(vm)
                        var onHeaderAction = composer.L()
                        if (vmChanged || onHeaderAction === empty) {
                            onHeaderAction = ViewModelCallback(vm, 10)
                            composer.i0(onHeaderAction)
                        }
                        SheetComponents.OrderSummaryHeader(
                            sheetData,
                            false,
                            onAction,
                            onHeaderAction as (Any?) -> Unit,
                            composer,
                            0,
                            2
                        )
                        composer.p(false)
                    }
                    val columnModifier = c_2.d(c_2.q(l0.m_2.b, 3), 1.0f)
                    // Column node emitted by hand
                    val measurePolicy = G.w_2.a(G.k.c, l0.c_2.m, composer, 0)
                    val hash = composer.P
                    val locals = composer.m()
                    val modifier = l0.a_2.c(composer, columnModifier)
                    val factory = K0.k.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.l0()
                    }
                    Z.b_2.p(composer, measurePolicy, K0.k.f)
                    Z.b_2.p(composer, locals, K0.k.e)
                    val setHash = K0.k.g
                    if (composer.O || composer.L() != hash) {
                        t2.d_2.k(hash, composer, hash, setHash)
                    }
                    Z.b_2.p(composer, modifier, K0.k.d)
                    // The body is chosen by the runtime type of state. InitialState draws nothing
                    // and calls vm.load(), so load runs again on every invocation while the state
                    // stays InitialState.
                    if (state is InitialState) {
                        composer.X(-1895965255)
                        composer.p(false)
                        vm.load()
                    } else if (state is LoadingState) {
                        composer.X(-1895962831)
                        BagSections.LoadingIndicator(0, composer)
                        composer.p(false)
                    } else if (state is ErrorState) {
                        composer.X(-1895960321)
                        val vmChanged = composer.i(vm)
                        var onErrorAction = composer.L()
                        if (vmChanged || onErrorAction === empty) {
                            onErrorAction = ViewModelCallback(vm, 11)
                            composer.i0(onErrorAction)
                        }
                        val errorCallback = onErrorAction as (Any?) -> Unit
                        val vmChangedAgain = composer.i(vm)
                        var onRetry = composer.L()
                        if (vmChangedAgain || onRetry === empty) {
                            onRetry = ViewModelAction(vm, 0)
                            composer.i0(onRetry)
                        }
                        BagSections.ErrorContent(query, errorCallback, onRetry as () -> Unit, composer, 0)
                        composer.p(false)
                    } else {
                        // Any state outside the four handled types throws the value from
                        // UiUtils.noBranchMatched, so a new state type needs its own branch here.
                        if (state !is SuccessState) {
                            throw UiUtils.noBranchMatched(composer, -1895966683, false)
                        }
                        composer.X(-1895945288)
                        // SuccessState data is cast unchecked to List<*>, and non-list data makes
                        // this cast throw. The title string from extra goes to ResultsList
                        // alongside it.
                        val results = state.data as List<*>
                        val vmChanged = composer.i(vm)
                        var onResultAction = composer.L()
                        if (vmChanged || onResultAction === empty) {
                            onResultAction = ViewModelCallback(vm, 12)
                            composer.i0(onResultAction)
                        }
                        val resultCallback = onResultAction as (Any?) -> Unit
                        val vmChangedAgain = composer.i(vm)
                        var onResultPair = composer.L()
                        if (vmChangedAgain || onResultPair === empty) {
                            onResultPair = ViewModelBiCallback(vm, 2, 0.toByte())
                            composer.i0(onResultPair)
                        }
                        BagSections.ResultsList(
                            results,
                            title,
                            resultCallback,
                            onResultPair as (Any?, Any?) -> Unit,
                            composer,
                            0
                        )
                        composer.p(false)
                    }
                    composer.p(true)
                    val vmChanged = composer.i(vm)
                    var onRowAction = composer.L()
                    if (vmChanged || onRowAction === empty) {
                        onRowAction = ViewModelCallback(vm, 13)
                        composer.i0(onRowAction)
                    }
                    BagSections.ActionSection(null, onRowAction as (Any?) -> Unit, composer, 0, 1)
                    // Both paths call composer.X before the shared composer.p(false), so the X and
                    // p calls stay paired whichever branch runs; the same holds for the
                    // empty-state check below.
                    if (isLast) {
                        composer.X(-579063264)
                        val vmChangedAgain = composer.i(vm)
                        var onOption = composer.L()
                        if (vmChangedAgain || onOption === empty) {
                            onOption = ViewModelCallback(vm, 14)
                            composer.i0(onOption)
                        }
                        BagSections.OptionsSection(onOption as (Any?) -> Unit, composer, 0)
                    } else {
                        composer.X(-604831146)
                    }
                    composer.p(false)
                    // EmptyState is drawn when sheetData.newLineItems is empty, which is the same
                    // list LazyListContent uses for its rows.
                    if (sheetData.newLineItems.isEmpty()) {
                        composer.X(-578894841)
                        BagSections.EmptyState(vm, composer, 0)
                    } else {
                        composer.X(-604831146)
                    }
                    composer.p(false)
                } else {
                    composer.R()
                }
            }
            else -> {
                val line = item as NewLineItem
                val header = label as Function2<*, *, *>
                val onLongPress = extra as (Any?) -> Unit
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val subItems = line.lineItems
                    // Look the first sub-item up in the available, then the unavailable line items
                    val target = if (subItems.isNotEmpty()) {
                        sheetData.lineItems
                            .firstOrNull { it.sku == (Vl.e_2.I0(subItems) as LineItemSubSet).sku }
                            ?: sheetData.lineItemsUnavailable.firstOrNull {
                                it.sku == (Vl.e_2.I0(subItems) as LineItemSubSet).sku
                            }
                            ?: LineItem2.default()
                    } else {
                        LineItem2.default()
                    }
                    // all on an empty list is true, so a line with no sub-items counts as fully
                    // available.
                    val allAvailable = subItems.all { it.isAvailable }
                    val vm = viewModel
                    val vmChanged = composer.i(vm)
                    var onItemAction = composer.L()
                    if (vmChanged || onItemAction === Z.l_2.a) {
                        onItemAction = ViewModelCallback(vm, 8)
                        composer.i0(onItemAction)
                    }
                    // isLoading and isLast here are the selectable and collapsed values that
                    // LazyListContent passes to the row constructor.
                    BagSections.LineItemRow(
                        target,
                        allAvailable,
                        isLoading,
                        isLast,
                        onItemAction as (Any?) -> Unit,
                        header,
                        onAction,
                        onLongPress,
                        line,
                        vm,
                        composer,
                        0
                    )
                } else {
                    composer.R()
                }
            }
        }
    }
}
