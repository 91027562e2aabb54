/*
 * Composable item body that lays out a full-width horizontal row node by hand. It builds a row
 * measure policy, creates or reuses a layout node, and writes the policy, composition locals, key
 * hash and modifier onto that node before emitting the children. The title is always shown through
 * ComposeScreens.ErrorMessage. When hasAction is set, a ComposeScreens.LoyaltySection follows it,
 * fed by the badge, colour, enabled flag, style and both click callbacks. startReusableNode and
 * endNode bracket the node and must stay paired around the children.
 */
package app.home.cards2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import composition.CompositeKeyHashes

class HomeCardContent(
    val padding: Float,
    val title: String,
    val hasAction: Boolean,
    val badge: Int?,
    val badgeColor: Int,
    val enabled: Boolean,
    val style: Int,
    val onPrimaryClick: () -> Unit,
    val onSecondaryClick: () -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // modifier stays the bare Modifier: only the row node gets fillMaxWidth, while the
            // children build their weights from this unmodified base.
            val modifier: Modifier = Modifier
            val rowModifier = modifier.fillMaxWidth(1.0f)
            val measurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(rowModifier)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            // A new node is created only while the composer is inserting; on recomposition the
            // existing node is reused and only its properties are updated.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written on first insertion, or when the remembered value differs
            // from the current compoundKeyHash, which avoids a redundant update on every pass.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                CompositeKeyHashes.update(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            val rowScope = RowScopeInstance
            // Both children take weight 0.5 from the row scope, so when the action is present the
            // title and the section split the row's width evenly.
            ComposeScreens.ErrorMessage(
                a_2.m(with(rowScope) { modifier.weight(0.5f) }, padding, 24),
                title,
                composer,
                0
            )
            // Each branch opens a replace group with its own key, and the single endReplaceGroup
            // below closes whichever one was opened. Toggling hasAction therefore swaps the group
            // as a unit rather than shifting later slots.
            if (hasAction) {
                composer.startReplaceGroup(1523098680)
                ComposeScreens.LoyaltySection(
                    with(rowScope) { modifier.weight(0.5f) },
                    badge,
                    badgeColor,
                    enabled,
                    style,
                    onPrimaryClick,
                    onSecondaryClick,
                    composer,
                    0,
                    0
                )
            } else {
                composer.startReplaceGroup(1517641843)
            }
            composer.endReplaceGroup()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
