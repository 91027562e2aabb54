/*
 * Draws the manage-subscription screen. An outer layout node built from modifier plus fill shows
 * the navigation title through showSnackbar, followed by subtitle when it is non-empty. An inner
 * scrollable node then hosts a layout whose content is ManageSubscriptionBody. Every screen value
 * and callback is a constructor field passed through unchanged. Per-composition objects are cached
 * in composer slots read in a fixed order, so reordering the L/i0 steps would read slots back as
 * the wrong type.
 */
package app.subscription.manage

import app.layout.MeasurePolicyLambda
import app.layout.RemeasureLambda
import app.layout.SemanticsLambda
import app.subscription9.SubscriptionComposablesKt
import app.subscription9.ComponentsKt
import app.translations.StringResource
import billing.viewstate.SubscriptionDetailsViewState
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import androidx.compose.foundation.layout.FillElement

class SubscriptionManageContent2(
    val modifier: l0.p_2,
    val navigator: x2.A_2,
    val titleProvider: (StringResource) -> String,
    val subtitle: String,
    val scrollState: androidx.compose.foundation.F0_2,
    val uiState: SubscriptionDetailsViewState,
    val showBanner: Boolean,
    val subscription: Subscription,
    val marketConfig: MarketConfiguration,
    val isRenewal: Boolean,
    val isTrial: Boolean,
    val card: CardObj,
    val showCardDetails: Boolean,
    val showAddOns: Boolean,
    val onCardClick: (String) -> Unit,
    val onPlanSelect: (String) -> Unit,
    val onBack: () -> Unit,
    val showPrices: Boolean,
    val showSummary: Boolean,
    val onConfirm: (String, String) -> Unit,
    val onCancel: () -> Unit,
    val onRetry: () -> Unit,
    val onContactSupport: () -> Unit,
    val onChangePlan: () -> Unit,
    val onPause: () -> Unit,
    val onResume: () -> Unit,
    val onCancelPlan: () -> Unit,
    val onReactivate: () -> Unit,
    val cardDetails: CardDetailsDto,
    val onSelectOption: (String, String) -> Unit,
    val isEditable: Boolean,
    val isEnabled: Boolean,
    val isVisible: Boolean,
    val onDismiss: () -> Unit,
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Z.p_2
        val flags = p2 as Int
        // Bit 0 of flags and whether the low two bits differ from 2 decide whether anything is
        // drawn. For example, flags 2 passes (0, false).
        if (composer.O(flags and 1, (flags and 3) != 2)) {
            val fill: FillElement = androidx.compose.foundation.layout.c_2.c
            val columnModifier = modifier.e(fill)
            val arrangement = G.k.c
            val alignment = l0.c_2.m
            val measurePolicy = G.w_2.a(arrangement, alignment, composer, 0)
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            val materialized = l0.a_2.c(composer, columnModifier)
            val constructor = K0.k.b
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.l0()
            }
            val setMeasurePolicy = K0.k.f
            Z.b_2.p(composer, measurePolicy, setMeasurePolicy)
            val setLocalMap = K0.k.e
            Z.b_2.p(composer, localMap, setLocalMap)
            val setCompositeKeyHash = K0.k.g
            // The key hash is written only when composer.O is set or the stored value differs from
            // compositeKeyHash.
            if (composer.O || composer.L() != compositeKeyHash) {
                t2.d_2.k(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            val setModifier = K0.k.d
            Z.b_2.p(composer, materialized, setModifier)
            val title = titleProvider(StringResource.mobile_subscription_manage_navigation_title)
            ComponentsKt.showSnackbar(navigator, 2131952700, title, true, 0.0f, null, null, null, composer, 3072, 240)
            // Each branch opens a group with its own X key, and p(false) below closes whichever
            // one was opened, so groups stay balanced on both paths.
            if (subtitle.length > 0) {
                composer.X(-474155576)
                SubscriptionComposablesKt.SpacerSmall(subtitle, composer, 0)
            } else {
                composer.X(-501615562)
            }
            composer.p(false)
            val scrollModifier = androidx.compose.foundation.q_2.j(
                androidx.compose.foundation.layout.a_2.p(fill, 0.0f, 0.0f, 0.0f, 32.0f, 7),
                scrollState,
                true,
            )
            // The inner node repeats the outer setter order (measure policy, local map, key hash,
            // modifier) with the scroll modifier.
            val innerMeasurePolicy = G.w_2.a(arrangement, alignment, composer, 0)
            val innerCompositeKeyHash = composer.P
            val innerLocalMap = composer.m()
            val innerMaterialized = l0.a_2.c(composer, scrollModifier)
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.l0()
            }
            Z.b_2.p(composer, innerMeasurePolicy, setMeasurePolicy)
            Z.b_2.p(composer, innerLocalMap, setLocalMap)
            if (composer.O || composer.L() != innerCompositeKeyHash) {
                t2.d_2.k(innerCompositeKeyHash, composer, innerCompositeKeyHash, setCompositeKeyHash)
            }
            Z.b_2.p(composer, innerMaterialized, setModifier)
            // Two groups are opened here and p(false) closes only the second. The first is closed
            // after the layout call.
            composer.X(-1003410150)
            composer.X(212064437)
            composer.p(false)
            val density = composer.k(L0.z0_2.h) as i1.c_2
            val empty = Z.l_2.a
            // Each slot is read with L(); when it holds the marker Z.l_2.a, the value is built and
            // stored with i0. The measurer keeps the density from its first creation.
            var measurerSlot = composer.L()
            if (measurerSlot === empty) {
                measurerSlot = o1.m_2(density)
                composer.i0(measurerSlot)
            }
            val measurer = measurerSlot as o1.m_2
            var scopeSlot = composer.L()
            if (scopeSlot === empty) {
                scopeSlot = o1.h_2()
                composer.i0(scopeSlot)
            }
            val layoutScope = scopeSlot as o1.h_2
            var ignoreSlot = composer.L()
            if (ignoreSlot === empty) {
                ignoreSlot = Z.b_2.l(false)
                composer.i0(ignoreSlot)
            }
            val ignoreUpdates = ignoreSlot as Z.a0_2
            var constraintSetSlot = composer.L()
            if (constraintSetSlot === empty) {
                constraintSetSlot = o1.j_2(layoutScope)
                composer.i0(constraintSetSlot)
            }
            val constraintSet = constraintSetSlot as o1.j_2
            var remeasureSlot = composer.L()
            if (remeasureSlot === empty) {
                val unit = Unit
                val policy = Z.c0_2.b
                val remeasureState = Z.j0_2(unit, policy)
                composer.i0(remeasureState)
                remeasureSlot = remeasureState
            }
            val remeasureRequester = remeasureSlot as Z.a0_2
            // The non-short-circuit or makes both composer.i and composer.e run on every pass.
            val measurerChanged = composer.i(measurer) or composer.e(257)
            var policySlot = composer.L()
            // The measure policy is rebuilt when the measurer changed or the slot is empty.
            if (measurerChanged || policySlot === empty) {
                policySlot = MeasurePolicyLambda(remeasureRequester, measurer, constraintSet, ignoreUpdates, 2)
                composer.i0(policySlot)
            }
            val layoutMeasurePolicy = policySlot as I0.M_2
            var remeasureLambdaSlot = composer.L()
            // Created only once and never rebuilt, since only the empty marker triggers creation.
            if (remeasureLambdaSlot === empty) {
                remeasureLambdaSlot = RemeasureLambda(ignoreUpdates, constraintSet, 2)
                composer.i0(remeasureLambdaSlot)
            }
            val onRemeasure = remeasureLambdaSlot as () -> Any?
            val measurerChangedAgain = composer.i(measurer)
            var semanticsSlot = composer.L()
            // The semantics lambda is rebuilt whenever composer.i reports that the measurer
            // changed.
            if (measurerChangedAgain || semanticsSlot === empty) {
                semanticsSlot = SemanticsLambda(measurer, 2)
                composer.i0(semanticsSlot)
            }
            val semantics = semanticsSlot as (Any?) -> Any?
            I0.h0_2.a(
                S0.m_2.b(l0.m_2.b, false, semantics),
                h0.g_2.d(
                    1200550679,
                    ManageSubscriptionBody(
                        remeasureRequester, layoutScope, onRemeasure, uiState, showBanner, subscription,
                        titleProvider, marketConfig, isRenewal, isTrial, card, showCardDetails, showAddOns,
                        onCardClick, onPlanSelect, onBack, showPrices, showSummary, onConfirm, onCancel, onRetry,
                        onContactSupport, onChangePlan, onPause, onResume, onCancelPlan, onReactivate, cardDetails,
                        onSelectOption, isEditable, isEnabled, isVisible, onDismiss,
                    ),
                    composer,
                ),
                layoutMeasurePolicy,
                composer,
                48,
            )
            // p(false) closes the group opened with X(-1003410150). The two p(true) calls then
            // pair with the two b0 calls, inner node first.
            composer.p(false)
            composer.p(true)
            composer.p(true)
        } else {
            // Runs when composer.O returns false, and nothing is drawn.
            composer.R()
        }
        return Unit
    }
}
