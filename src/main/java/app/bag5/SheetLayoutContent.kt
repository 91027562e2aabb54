/*
 * Lays out a column holding one weighted child and passes ComparisonsKt.b a LazyListContent built
 * from this object's twenty fields. That LazyListContent is stored with composer.i0 and read back
 * with composer.L. A new one is built only when any field check returns true or the stored value
 * equals Z.l_2.a. Many fields reach LazyListContent under different names, so each field's effect
 * is set by its position in that constructor call.
 */
package app.bag5

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.c_2
import app.order.OrderBag
import com.google.android.gms.internal.measurement.E1_2
import app.comparisons.ComparisonsKt

class SheetLayoutContent(
    val sheetState: I.D_2,
    val enabled: Boolean,
    val sheetData: OrderBag,
    val viewModel: CheckoutViewModel,
    val onDismiss: (Any?) -> Unit,
    val theme: E1_2,
    val title: String,
    val subtitle: String,
    val expanded: Boolean,
    val dismissible: Boolean,
    val swipeable: Boolean,
    val content: Function2<*, *, *>,
    val onSelect: (Any?) -> Unit,
    val onChange: (Any?) -> Unit,
    val onOpen: (Any?) -> Unit,
    val fullWidth: Boolean,
    val onConfirm: () -> Unit,
    val skipPartiallyExpanded: Boolean,
    val scrimEnabled: Boolean,
    val tag: String,
    val onCancel: () -> Unit
) : Function2<Z.p_2, Int, Unit> {
    override fun invoke(composer: Z.p_2, changed: Int) {
        // Unlike the list entries, this skip test masks changed with 3. When composer.O returns
        // false, only composer.R() runs.
        if (composer.O(changed and 1, (changed and 3) != 2)) {
            // Column node emitted by hand
            val measurePolicy = G.w_2.a(G.k.c, l0.c_2.m, composer, 0)
            val hash = composer.P
            val locals = composer.m()
            val base = l0.m_2.b
            val modifier = l0.a_2.c(composer, base)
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
            val filled = c_2.d(base, 1.0f)
            if (!(1.0f > 0.0)) {
                H.a_2.a("invalid weight; must be greater than zero")
            }
            // LayoutWeightElement(1.0f, true) gives the child weight 1 with fill on, so it takes
            // the space left along the parent's main axis.
            val weighted = filled.e(LayoutWeightElement(1.0f, true))
            // Kotlin's or does not short-circuit, so all twenty composer checks run on every call,
            // even after one returns true.
            val invalid = composer.h(enabled) or
                composer.i(sheetData) or
                composer.i(viewModel) or
                composer.g(onDismiss) or
                composer.i(theme) or
                composer.g(title) or
                composer.g(subtitle) or
                composer.h(expanded) or
                composer.h(dismissible) or
                composer.h(swipeable) or
                composer.g(content) or
                composer.g(onSelect) or
                composer.g(onChange) or
                composer.g(onOpen) or
                composer.h(fullWidth) or
                composer.g(onConfirm) or
                composer.h(skipPartiallyExpanded) or
                composer.h(scrimEnabled) or
                composer.g(tag) or
                composer.g(onCancel)
            var lazy = composer.L()
            if (invalid || lazy === Z.l_2.a) {
                // Positional mapping: expanded becomes enabled, swipeable becomes collapsed,
                // subtitle becomes title, fullWidth becomes showEmpty, enabled becomes isActive,
                // onDismiss becomes onItemClick, title becomes query, dismissible becomes
                // selectable, content becomes header, onChange becomes onLongPress, onOpen becomes
                // onFooter, onConfirm becomes onRefresh, skipPartiallyExpanded becomes loading,
                // scrimEnabled becomes retryable, tag becomes emptyText and onCancel becomes
                // onEmptyAction.
                val listContent = LazyListContent(
                    sheetData,
                    expanded,
                    swipeable,
                    subtitle,
                    fullWidth,
                    enabled,
                    viewModel,
                    onDismiss,
                    theme,
                    title,
                    dismissible,
                    content,
                    onSelect,
                    onChange,
                    onOpen,
                    onConfirm,
                    skipPartiallyExpanded,
                    scrimEnabled,
                    tag,
                    onCancel
                )
                composer.i0(listContent)
                lazy = listContent
            }
            // ComparisonsKt.b receives the weighted modifier, sheetState and the stored
            // LazyListContent as its Function1. Every other argument is null, false or a fixed
            // integer.
            ComparisonsKt.b(
                weighted, sheetState, null, null, null, null, false, null,
                lazy as Function1<*, *>, composer, 0, 508
            )
            composer.p(true)
        } else {
            composer.R()
        }
    }
}
