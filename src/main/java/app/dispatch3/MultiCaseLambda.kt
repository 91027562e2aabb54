/*
 * Serves two unrelated call sites through one four-argument function object, and caseIndex picks
 * which one runs. In the rendering case, receiver is the section list, p2 is the index, and
 * context is the event sink, while p1, p3 and p4 go unused. In the autofill case, receiver is the
 * requester, the four arguments are the bounds, and context is the node whose id is reported.
 * Every cast is unchecked, so a caseIndex that does not match its arguments throws
 * ClassCastException at invoke.
 */
package app.dispatch3

import android.view.autofill.AutofillManager
import androidx.compose.runtime.remember
import app.detail.state.DetailEvent
import app.detail.state.OnCtaClick
import app.detail.state.OnLinkClick
import app.ui.model.ContentItem
import app.ui.model.UiPageCta
import autofill.AutofillRequester
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import node.AutofillNode

// Case 0 renders the section at the given list index; any other case requests autofill for a node's bounds.
class MultiCaseLambda(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val context: Any?,
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (caseIndex) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = receiver as ArrayList<ContentItem>
                val index = p2 as Int
                @Suppress("UNCHECKED_CAST")
                val onEvent = context as (DetailEvent) -> Unit
                // remember keyed on onEvent keeps the same callback instances across
                // recompositions and rebuilds them only when onEvent changes.
                val onNavigate = remember(onEvent) { { cta: UiPageCta -> onEvent(OnCtaClick(cta)) } }
                val onNavigateToCard = remember(onEvent) { { link: String -> onEvent(OnLinkClick(link)) } }
                // An index outside the list throws IndexOutOfBoundsException before anything is
                // rendered.
                SectionRenderer.renderSection(list[index], onNavigate, onNavigateToCard)
            }
            else -> with(receiver as AutofillRequester) {
                // The four integers are written into the requester's shared bounds object in
                // argument order, and that same object is passed to requestAutofill.
                bounds.set(p1 as Int, p2 as Int, p3 as Int, p4 as Int)
                (platformManager.manager as AutofillManager).requestAutofill(view, (context as AutofillNode).id, bounds)
            }
        }
    }
}
