/*
 * Renders one of four layouts, chosen by kind, from a description, an action title and an optional
 * click handler. Kind 0 hands all three values to InfoPanel, and any kind other than 0, 1 or 2
 * hands them to Banner. Kind 1 builds a column holding a card and, when onClick is set, a primary
 * button. Kind 2 builds a row of two text lines beside a close icon. Kinds 1 and 2 emit layout
 * nodes by hand, so every startNode and startGroup must be paired with the matching end call, in
 * reverse order.
 */
package account.deletion

import cards.CardTextLambda
import components.Buttons
import components.Panels
import dimens.DimenResources
import graphics.Shapes
import handlers.ClickLambda
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.ColumnPolicies
import layout.RowPolicies
import layout.RowScopeInstance
import layout.Spacers
import material.Divider
import material.Icon
import material.TextComposable
import node.NodeSetters
import painters.PainterResources
import runtime.ComposerSentinels
import app.runtime.state.ComposerUtils
import runtime.UiComposer
import semantics.RoleValue
import strings.StringResources
import support.SharedHelpers
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.ColorPalette
import app.theme.ThemeLocals
import app.pagecache.Alignments
import app.pagecache.BaseModifier
import app.pagecache.ModifierUtils

/**
 * Composable body that is invoked with the composer and its change bitmask. All of its behaviour
 * depends on kind, which is fixed at construction.
 */
class ButtonContent : Function2<UiComposer, Int, Unit> {
    /**
     * Selects the layout: 0 gives InfoPanel, 1 the card column, 2 the close-icon row, and any
     * other value Banner.
     */
    @JvmField
    val kind: Int

    @JvmField
    val description: String?

    @JvmField
    val actionTitle: String?

    @JvmField
    val onClick: Function0<Unit>?

    constructor(description: String?, actionTitle: String?, onClick: Function0<Unit>?, unusedFlag: Int, kind: Int) {
        this.kind = kind
        this.description = description
        this.actionTitle = actionTitle
        this.onClick = onClick
    }

    constructor(onClick: Function0<Unit>?, description: String?, actionTitle: String?, kind: Int) {
        this.kind = kind
        this.onClick = onClick
        this.description = description
        this.actionTitle = actionTitle
    }

    override fun invoke(composer: UiComposer, changed: Int) {
        when (this.kind) {
            0 -> {
                // Kind 0 does no layout of its own; the three fields go to InfoPanel with flags
                // built by updateFlags(1).
                val flags = ComposerUtils.updateFlags(1)
                MarketingPrefsScreenKt.InfoPanel(this.description, actionTitle, this.onClick, composer, flags)
            }
            1 -> {
                // The second argument is false only when the low two bits of changed equal exactly
                // 2. When shouldRun returns false, the whole group is skipped through
                // skipToGroupEnd in the else branch.
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // Column policy with start alignment, used by the outer node opened just
                    // below.
                    val policy = ColumnPolicies.columnPolicy(Arrangements.columnArrangement, Alignments.columnStart, composer, 0)
                    val keyHash = composer.keyHash
                    val locals = composer.currentLocals()
                    val base = BaseModifier.INSTANCE
                    val modifier = ModifierUtils.materialize(composer, base)
                    val createLayoutNode = NodeSetters.createLayoutNode
                    // Opens the column node. A new node is created while inserting; otherwise the
                    // existing node is reused. The matching end(true) is the last call of this
                    // branch.
                    composer.startNode()
                    if (composer.isInserting) {
                        composer.createNode(createLayoutNode)
                    } else {
                        composer.useNode()
                    }
                    // Writes the measure policy and then the locals onto the node just opened,
                    // after startNode and before any child is emitted.
                    ComposerUtils.update(composer, policy, NodeSetters.setMeasurePolicy)
                    ComposerUtils.update(composer, locals, NodeSetters.setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // Store the key hash on a new node or when it changed.
                    if (composer.isInserting || composer.rememberedValue() != keyHash) {
                        SharedHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposerUtils.update(composer, modifier, NodeSetters.setModifier)
                    // Card content: description and actionTitle go into CardTextLambda kind 2,
                    // which is wrapped under key 143327018. The modifier starts from base with
                    // ColorPalette.background and Shapes.DEFAULT, then takes a dimension resource.
                    Divider.show(androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.q_2.d(base, ColorPalette.background,
                            Shapes.DEFAULT), DimenResources.dimension(2131166132, composer)), null, 0L, 0L, 0.0f,
                            ComposableLambdas.wrap(143327018, CardTextLambda(this.description, actionTitle, 2), composer), composer, 1572864, 62)
                    // The button part appears only when a click handler exists. Each branch opens
                    // exactly one group, so the shared end(false) below closes whichever group was
                    // opened.
                    val click = this.onClick
                    if (click != null) {
                        composer.startGroup(1926813936)
                        Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.f(base, DimenResources.dimension(2131166133, composer)))
                        // Inner group around the label lookup, closed by the end(false) right
                        // after it.
                        composer.startGroup(2001832533)
                        var s = ""
                        if ("".length == 0) {
                            s = StringResources.string(2131952492, composer)
                        }
                        composer.end(false)
                        val fillWidth = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                        // The ClickLambda is rebuilt only when click changed or nothing is
                        // remembered yet (EMPTY). Later recompositions therefore pass the button
                        // the same remembered instance.
                        val clickChanged = composer.changed(click)
                        var remembered = composer.rememberedValue()
                        if (clickChanged || remembered === ComposerSentinels.EMPTY) {
                            remembered = ClickLambda(click, 22)
                            composer.updateRememberedValue(remembered)
                        }
                        @Suppress("UNCHECKED_CAST")
                        Buttons.PrimaryButton(s, fillWidth, false, 0L, 0L, 0L, 0.0f, 0L, 0L, null, false, null, false, remembered as Function0<Unit>,
                                composer, 48, 0, 8188)
                    } else {
                        // An empty group under a different key keeps this branch's group count
                        // equal to that of the button branch.
                        composer.startGroup(1889005468)
                    }
                    composer.end(false)
                    // Closes the column node opened by startNode.
                    composer.end(true)
                } else {
                    // shouldRun returned false, so the composer skips to the end of this group
                    // without emitting anything.
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val base = BaseModifier.INSTANCE
                    // Builds the row's modifier from base; the row policy below uses
                    // rowArrangement and rowCenter.
                    val rowModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.a_2.l(base,
                            8f), 1.0f)
                    val rowPolicy = RowPolicies.rowPolicy(Arrangements.rowArrangement, Alignments.rowCenter, composer, 6)
                    val keyHash = composer.keyHash
                    val locals = composer.currentLocals()
                    val materializedRow = ModifierUtils.materialize(composer, rowModifier)
                    val createLayoutNode = NodeSetters.createLayoutNode
                    composer.startNode()
                    if (composer.isInserting) {
                        composer.createNode(createLayoutNode)
                    } else {
                        composer.useNode()
                    }
                    // Node setters are fetched once here and reused for the two nested columns
                    // below.
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposerUtils.update(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = NodeSetters.setLocals
                    ComposerUtils.update(composer, locals, setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.isInserting || composer.rememberedValue() != keyHash) {
                        SharedHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposerUtils.update(composer, materializedRow, setModifier)
                    val rowScope = RowScopeInstance.INSTANCE
                    // The text column gets weight 0.9 and the close column gets 0.1, which splits
                    // the row nine to one.
                    val textWeight = RowScopeInstance.weight(rowScope, base, 0.9f)
                    val columnArrangement = Arrangements.columnArrangement
                    val textPolicy = ColumnPolicies.columnPolicy(columnArrangement, Alignments.columnStart, composer, 54)
                    val textKeyHash = composer.keyHash
                    val textLocals = composer.currentLocals()
                    val textModifier = ModifierUtils.materialize(composer, textWeight)
                    // Second node, nested inside the row because the row node is still open; it is
                    // closed by the end(true) after the two texts.
                    composer.startNode()
                    if (composer.isInserting) {
                        composer.createNode(createLayoutNode)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.update(composer, textPolicy, setMeasurePolicy)
                    ComposerUtils.update(composer, textLocals, setLocals)
                    if (composer.isInserting || composer.rememberedValue() != textKeyHash) {
                        SharedHelpers.applyKeyHash(textKeyHash, composer, textKeyHash, setKeyHash)
                    }
                    ComposerUtils.update(composer, textModifier, setModifier)
                    val typography = ThemeLocals.typography
                    // The description uses the title style and actionTitle uses the subtitle
                    // style; both take contentColor from the consumed AppColors.
                    val titleStyle = (composer.consume(typography) as AppTypography).titleStyle
                    val colors = ThemeLocals.colors
                    val titleColor = (composer.consume(colors) as AppColors).contentColor
                    TextComposable.show(this.description, null, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    val subtitleStyle = (composer.consume(typography) as AppTypography).subtitleStyle
                    val subtitleColor = (composer.consume(colors) as AppColors).contentColor
                    TextComposable.show(actionTitle, null, subtitleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    // Closes the text column while the row stays open for the close column.
                    composer.end(true)
                    // The close column's modifier is its 0.1 weight passed through C_2.c together
                    // with onClick and RoleValue(0). A null onClick is passed on as it is.
                    val closeWeight = androidx.compose.foundation.C_2.c(RowScopeInstance.weight(rowScope, base, 0.1f), false, null, RoleValue(0),
                            this.onClick, 3)
                    // End-aligned column policy for the close column.
                    val closePolicy = ColumnPolicies.columnPolicy(columnArrangement, Alignments.columnEnd, composer, 54)
                    val closeKeyHash = composer.keyHash
                    val closeLocals = composer.currentLocals()
                    val closeModifier = ModifierUtils.materialize(composer, closeWeight)
                    composer.startNode()
                    if (composer.isInserting) {
                        composer.createNode(createLayoutNode)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.update(composer, closePolicy, setMeasurePolicy)
                    ComposerUtils.update(composer, closeLocals, setLocals)
                    if (composer.isInserting || composer.rememberedValue() != closeKeyHash) {
                        SharedHelpers.applyKeyHash(closeKeyHash, composer, closeKeyHash, setKeyHash)
                    }
                    ComposerUtils.update(composer, closeModifier, setModifier)
                    val iconModifier = androidx.compose.foundation.layout.c_2.l(base, 16f)
                    // The icon's painter comes from a drawable resource, with the fixed content
                    // description "Close" and the 16f modifier built above.
                    Icon.show(PainterResources.painter(2131230967, composer, 0), "Close", iconModifier,
                            (composer.consume(colors) as AppColors).contentColor, composer, 432, 0)
                    // Closes the close column and then the row, in reverse of the order in which
                    // they were opened.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val flags = ComposerUtils.updateFlags(1)
                // Every kind other than 0, 1 and 2, negatives included, falls through to Banner
                // with the same three values.
                Panels.Banner(this.description, actionTitle, this.onClick, composer, flags)
            }
        }
    }
}
