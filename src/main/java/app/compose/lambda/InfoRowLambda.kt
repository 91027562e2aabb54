/*
 * Picks an info layout by mode: modes 1 and 3 hand title and subtitle to InfoBanner and
 * InfoNotice, while every other mode emits its own column holding a row of icon, Divider and
 * subtitle, followed by a second Divider and the title. The self-drawn branches open two layout
 * nodes on the composer, write each node's measure policy, locals, key hash and modifier in the
 * same order, and close them innermost first, so the row is finished before the title joins the
 * column. Mode 0 differs from mode 2 and the fallback only in the row's alignment and the flag
 * passed with it, and mode 2 and the fallback are identical.
 */
package app.compose.lambda

import app.details.InfoBanner
import app.notice.InfoNotice
import app.graphics.ColorValues
import app.graphics.Shapes
import app.layout.AlignmentDefaults
import app.layout.ColumnLayout
import app.layout.Divider
import app.layout.RowLayout
import app.material.IconComposable
import app.material.TextComposable
import app.node.ComposeNodeConstants
import app.outline.ComposeHelpers
import app.res.iconResource
import app.theme.PretTypography
import app.theme.ThemeLocals
import app.theme.ColorPalette
import app.runtime.state.Composer
import app.runtime.state.ComposerUtils
import app.ui.Alignment
import app.ui.ComposedModifier
import app.ui.ModifierCompanion

/**
 * Renders an info box with an icon, the subtitle next to it and the title below,
 * or delegates to another info composable, depending on [mode].
 */
class InfoRowLambda(
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val mode: Int,
) : (Composer, Int) -> Unit {

    /**
     * Takes an extra Int between title and subtitle and drops it, keeping only title, subtitle and
     * mode.
     */
    constructor(title: String, ignored: Int, subtitle: String, mode: Int) : this(title, subtitle, mode)

    /**
     * Called by the composer with its changed bits; mode is fixed at construction, so one instance
     * always takes the same branch on every call.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // The low two bits of changed decide the arguments, for example changed = 2 passes
                // 0 and false and changed = 1 passes 1 and true; a true result emits the nodes,
                // otherwise the else branch keeps the group's earlier output.
                if (composer.skipping(changed and 1, (changed and 3) != 2)) {
                    val background = ColorPalette.background
                    val modifier = ModifierCompanion.INSTANCE
                    val shape = Shapes.Rectangle
                    // The same q_2.d call on the bare ModifierCompanion with background and shape
                    // is made separately for the column, the row and the title text.
                    val columnBackground = androidx.compose.foundation.q_2.d(modifier, background, shape)
                    // The column policy is built before the node opens because it is written into
                    // the node right after creation.
                    val columnPolicy = ColumnLayout.measure(AlignmentDefaults.Column, Alignment.Start, composer, 0)
                    // Key hash and locals are captured before startReusableNode and written into
                    // the column node below.
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocals()
                    val columnModifier = ComposedModifier.materialize(composer, columnBackground)
                    val nodeFactory = ComposeNodeConstants.NodeFactory
                    // On first composition (inserting) a new node is built from nodeFactory; on
                    // recomposition the existing node is reused instead.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeNodeConstants.SetMeasurePolicy
                    // Measure policy, locals, key hash and modifier are written in this order for
                    // both nodes, each value paired with its setter constant.
                    ComposerUtils.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeNodeConstants.SetLocals
                    ComposerUtils.set(composer, columnLocals, setLocals)
                    val setKeyHash = ComposeNodeConstants.SetKeyHash
                    // The key hash is written only when the node is new or the remembered value
                    // differs, so an unchanged hash on recomposition skips updateKeyHash.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposeHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeNodeConstants.SetModifier
                    ComposerUtils.set(composer, columnModifier, setModifier)
                    val rowBackground = androidx.compose.foundation.q_2.d(modifier, background, shape)
                    // The row centres its children vertically and passes 48, where mode 2 and the
                    // fallback pass Alignment.Top with 0.
                    val rowPolicy = RowLayout.measure(AlignmentDefaults.Row, Alignment.CenterVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentLocals()
                    val rowModifier = ComposedModifier.materialize(composer, rowBackground)
                    // The row node opens inside the column and must be closed by the first endNode
                    // below before any column-level child is added.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.set(composer, rowPolicy, setMeasurePolicy)
                    ComposerUtils.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeHelpers.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    ComposerUtils.set(composer, rowModifier, setModifier)
                    // Icon, Divider and subtitle are the row's three children, placed left to
                    // right in call order.
                    IconComposable(
                        iconResource(2131231084, composer, 0), null,
                        androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, 2f, 0.0f, 0.0f, 13),
                        ColorValues.Unspecified, composer, 3504, 0
                    )
                    Divider(composer, androidx.compose.foundation.layout.c_2.o(modifier, 12f))
                    val typography = ThemeLocals.Typography
                    // Both text styles come from the same typography local, body2 here and
                    // subtitle2 for the title; the cast fails if the local holds a type other than
                    // PretTypography.
                    val subtitleStyle = (composer.consume(typography) as PretTypography).body2
                    val subtitleColor = ColorPalette.secondaryText
                    // The subtitle gets no modifier but an explicit secondaryText colour, while
                    // the title below gets a modifier and 0L as its colour.
                    TextComposable(subtitle, null, subtitleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    // Closes the row, so the Divider and title that follow become children of the
                    // column.
                    composer.endNode(true)
                    Divider(composer, androidx.compose.foundation.layout.c_2.f(modifier, 8f))
                    val titleStyle = (composer.consume(typography) as PretTypography).subtitle2
                    val titleModifier = androidx.compose.foundation.q_2.d(modifier, background, shape)
                    TextComposable(title, titleModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65532)
                    // Closes the column and balances the first startReusableNode; dropping either
                    // endNode would leave the composer's node stack unbalanced.
                    composer.endNode(true)
                } else {
                    // A skipped group still calls skipToGroupEnd so the composer moves past this
                    // group's slots and keeps what they hold.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // Flags come from the constant 1 and not from changed, so InfoBanner gets the same
                // flag value on every call.
                val flags = ComposerUtils.updateChangedFlags(1)
                InfoBanner(title, subtitle, composer, flags)
            }
            // Same column as mode 0, but the row aligns its children to the top, so an icon and
            // subtitle of different heights share a top edge.
            2 -> {
                if (composer.skipping(changed and 1, (changed and 3) != 2)) {
                    val background = ColorPalette.background
                    val modifier = ModifierCompanion.INSTANCE
                    val shape = Shapes.Rectangle
                    val columnBackground = androidx.compose.foundation.q_2.d(modifier, background, shape)
                    val columnPolicy = ColumnLayout.measure(AlignmentDefaults.Column, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocals()
                    val columnModifier = ComposedModifier.materialize(composer, columnBackground)
                    val nodeFactory = ComposeNodeConstants.NodeFactory
                    // Opening and filling the column follows exactly the same steps as in mode 0,
                    // so a change to one drawn branch has to be repeated in the others.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeNodeConstants.SetMeasurePolicy
                    ComposerUtils.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeNodeConstants.SetLocals
                    ComposerUtils.set(composer, columnLocals, setLocals)
                    val setKeyHash = ComposeNodeConstants.SetKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposeHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeNodeConstants.SetModifier
                    ComposerUtils.set(composer, columnModifier, setModifier)
                    val rowBackground = androidx.compose.foundation.q_2.d(modifier, background, shape)
                    // Alignment.Top with flag 0 is the only difference from mode 0 in this branch.
                    val rowPolicy = RowLayout.measure(AlignmentDefaults.Row, Alignment.Top, composer, 0)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentLocals()
                    val rowModifier = ComposedModifier.materialize(composer, rowBackground)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.set(composer, rowPolicy, setMeasurePolicy)
                    ComposerUtils.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeHelpers.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    ComposerUtils.set(composer, rowModifier, setModifier)
                    // All three drawn branches load the same icon resource id with the same a_2.p
                    // modifier and ColorValues.Unspecified.
                    IconComposable(
                        iconResource(2131231084, composer, 0), null,
                        androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, 2f, 0.0f, 0.0f, 13),
                        ColorValues.Unspecified, composer, 3504, 0
                    )
                    // c_2.o with 12f separates icon and subtitle inside the row, while c_2.f with
                    // 8f below separates the row from the title in the column.
                    Divider(composer, androidx.compose.foundation.layout.c_2.o(modifier, 12f))
                    val typography = ThemeLocals.Typography
                    val subtitleStyle = (composer.consume(typography) as PretTypography).body2
                    val subtitleColor = ColorPalette.secondaryText
                    TextComposable(subtitle, null, subtitleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    // Ends the row before the title so the title is laid out under the row rather
                    // than beside it.
                    composer.endNode(true)
                    Divider(composer, androidx.compose.foundation.layout.c_2.f(modifier, 8f))
                    // The typography local is consumed a second time here; both reads return the
                    // theme's current PretTypography.
                    val titleStyle = (composer.consume(typography) as PretTypography).subtitle2
                    val titleModifier = androidx.compose.foundation.q_2.d(modifier, background, shape)
                    TextComposable(title, titleModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65532)
                    // Final endNode for the column; it must stay after the title call so the title
                    // remains inside the column.
                    composer.endNode(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                // As for mode 1, flags are derived from the constant 1, and the changed bits of
                // this call are not forwarded to InfoNotice.
                val flags = ComposerUtils.updateChangedFlags(1)
                InfoNotice(title, subtitle, composer, flags)
            }
            else -> {
                // Any mode outside 0 to 3, for example 4 or -1, lands here and draws exactly what
                // mode 2 draws.
                if (composer.skipping(changed and 1, (changed and 3) != 2)) {
                    val background = ColorPalette.background
                    val modifier = ModifierCompanion.INSTANCE
                    val shape = Shapes.Rectangle
                    val columnBackground = androidx.compose.foundation.q_2.d(modifier, background, shape)
                    val columnPolicy = ColumnLayout.measure(AlignmentDefaults.Column, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocals()
                    val columnModifier = ComposedModifier.materialize(composer, columnBackground)
                    val nodeFactory = ComposeNodeConstants.NodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeNodeConstants.SetMeasurePolicy
                    ComposerUtils.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeNodeConstants.SetLocals
                    ComposerUtils.set(composer, columnLocals, setLocals)
                    val setKeyHash = ComposeNodeConstants.SetKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposeHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeNodeConstants.SetModifier
                    ComposerUtils.set(composer, columnModifier, setModifier)
                    val rowBackground = androidx.compose.foundation.q_2.d(modifier, background, shape)
                    // Like mode 2, the fallback row uses Alignment.Top with flag 0.
                    val rowPolicy = RowLayout.measure(AlignmentDefaults.Row, Alignment.Top, composer, 0)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentLocals()
                    val rowModifier = ComposedModifier.materialize(composer, rowBackground)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.set(composer, rowPolicy, setMeasurePolicy)
                    ComposerUtils.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeHelpers.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    ComposerUtils.set(composer, rowModifier, setModifier)
                    IconComposable(
                        iconResource(2131231084, composer, 0), null,
                        androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, 2f, 0.0f, 0.0f, 13),
                        ColorValues.Unspecified, composer, 3504, 0
                    )
                    Divider(composer, androidx.compose.foundation.layout.c_2.o(modifier, 12f))
                    val typography = ThemeLocals.Typography
                    val subtitleStyle = (composer.consume(typography) as PretTypography).body2
                    val subtitleColor = ColorPalette.secondaryText
                    TextComposable(subtitle, null, subtitleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    // Closes the row so the Divider and title below go into the column.
                    composer.endNode(true)
                    Divider(composer, androidx.compose.foundation.layout.c_2.f(modifier, 8f))
                    val titleStyle = (composer.consume(typography) as PretTypography).subtitle2
                    val titleModifier = androidx.compose.foundation.q_2.d(modifier, background, shape)
                    TextComposable(title, titleModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65532)
                    // Balances the column's startReusableNode, the last node operation in this
                    // branch.
                    composer.endNode(true)
                } else {
                    // Skips to the end of the group when the composer reports nothing to redraw.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
