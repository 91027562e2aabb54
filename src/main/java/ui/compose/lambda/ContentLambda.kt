/*
 * Packs several composable bodies into one two-argument lambda and picks the body by kind at call
 * time. The three captured fields hold that body's arguments, and their types differ per kind, so
 * the constructor used must match the casts in invoke. invoke expects p1 to be the Composer and p2
 * the changed-flags Int. Kinds 1, 4 and 5 use those flags to decide whether to skip, while kinds
 * 0, 2 and 3 always call through with fixed flags.
 */
package ui.compose.lambda

import androidx.compose.foundation.F0_2
import androidx.compose.foundation.q_2
import androidx.compose.foundation.layout.a_2
import app.internal.lambdas.SelectionLayouts
import app.prerequisite.TextContent
import app.runtime.state.Composer
import app.runtime.state.ComposerEmpty
import app.runtime.state.ComposerUtils
import app.runtime.state.MutableState
import app.ui.callbacks.CardActionHandler
import app.ui.callbacks.CompositionLocals
import app.ui.callbacks.HostState
import app.wallet.ui.ConstraintBlockLambda
import composable.ComposableLambda
import constraint.BagStateHolder
import keys.HashHelper
import layout.AlignmentDefaults
import layout.ColumnLayout
import layout.ModalBottomSheetScope
import layout.SizeMode
import node.ComposeNodeConstants
import node.NodeState
import resources.IconResourceKt
import selection.SelectionController
import ui.theme.Dimens
import uicore.Alignment
import uicore.Modifier
import uicore.ModifierCompanion
import uicore.ModifierFactory
import kotlin.jvm.internal.Lambda

class ContentLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    /**
     * This constructor and the next let the caller supply kind directly; the next one's extra Int
     * is not stored.
     */
    constructor(first: Any?, kind: Int, second: Any?, third: Any?) : this(kind, first, second, third)

    constructor(first: Any?, second: Any?, third: Any?, unused: Int, kind: Int) : this(kind, first, second, third)

    /**
     * Fixes kind 3; the argument order puts the SelectionController before the content, and the
     * content is stored in second.
     */
    constructor(first: Modifier, third: SelectionController, second: ComposableLambda, unused: Int) : this(3, first, second, third)

    /**
     * Fixes kind 4, storing the F0_2 in third for the modifier chain built in invoke.
     */
    constructor(first: Modifier, third: F0_2, second: ComposableLambda) : this(4, first, second, third)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                NavigationOptions.show(
                    first as Modifier,
                    second as ComposableLambda,
                    third as PlanNotFound,
                    composer,
                    ComposerUtils.updateChangedFlags(49)
                )
            }
            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // When shouldExecute returns false, the previous output is kept by skipping to the
                // end of the group.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    CompositionLocals.withHost(
                        first as HostState,
                        second as CardActionHandler,
                        third as Function2<*, *, *>,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                CompositionLocals.withNode(
                    first as NodeState,
                    second as CardActionHandler,
                    third as Function2<*, *, *>,
                    composer,
                    ComposerUtils.updateChangedFlags(1)
                )
            }
            3 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                SelectionLayouts.render(
                    first as Modifier,
                    third as SelectionController,
                    second as ComposableLambda,
                    composer,
                    ComposerUtils.updateChangedFlags(385)
                )
            }
            4 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The modifier is built inside out: first goes through a_2.n with
                    // Dimens.verticalPadding, then through a_2.q with SizeMode.Max, and finally
                    // through q_2.j with the F0_2 from third.
                    val modifier = q_2.j(
                        a_2.q(
                            a_2.n(first as Modifier, 0.0f, Dimens.verticalPadding, 1),
                            SizeMode.Max
                        ),
                        third as F0_2,
                        true
                    )
                    val content = second as ComposableLambda
                    val rowPolicy = ColumnLayout.measurePolicy(AlignmentDefaults.vertical, Alignment.start, composer, 0)
                    val currentCompositeKeyHash = composer.compoundKeyHash
                    val compositionLocalMap = composer.currentLocals()
                    val mergedModifier = ModifierFactory.materialize(composer, modifier)
                    val constructor = ComposeNodeConstants.nodeFactory
                    // Opens a reusable node: the first composition creates it with nodeFactory and
                    // later ones reuse the existing node. endGroup(true) below closes it, so the
                    // updates and the content must stay between these two calls.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.update(composer, rowPolicy, ComposeNodeConstants.setMeasurePolicy)
                    ComposerUtils.update(composer, compositionLocalMap, ComposeNodeConstants.setLocalMap)
                    val setCompositeKeyHash = ComposeNodeConstants.setKeyHash
                    // The key hash is written only on insertion or when it differs from the
                    // remembered one, so an unchanged hash causes no update.
                    if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                        HashHelper.applyKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    ComposerUtils.update(composer, mergedModifier, ComposeNodeConstants.setModifier)
                    // Children render in ModalBottomSheetScope.instance and are emitted into the
                    // node opened above.
                    content.render(ModalBottomSheetScope.instance, composer, 6)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // third is copied and spread as varargs, so the callee never receives the
                    // captured array itself.
                    TextContent.render(
                        first as String,
                        second as String,
                        composer,
                        *(third as Array<*>).copyOf()
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val content = second as BagStateHolder
                // Skips only when the low two bits of the flags equal 2 and the composer reports
                // that it is skipping; otherwise the whole body runs again.
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (first as MutableState<Unit>).value = Unit
                    content.prepare()
                    composer.startGroup(195254063)
                    // Anchors come from the holder's current value, which is cast back to
                    // BagStateHolder.
                    val anchors = (content.current().value as BagStateHolder).anchors()
                    val painter = IconResourceKt.painter(2131230996, composer, 0)
                    // The ConstraintBlockLambda is stored on the first pass, when the slot holds
                    // ComposerEmpty.marker, and read back from the slot on later passes.
                    var value = composer.rememberedValue()
                    if (value === ComposerEmpty.marker) {
                        value = ConstraintBlockLambda.instance
                        composer.updateRememberedValue(value)
                    }
                    q_2.b(
                        painter,
                        "",
                        BagStateHolder.constrain(ModifierCompanion.instance, anchors, value as Function1<*, *>),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        48,
                        120
                    )
                    // Closes the group opened by startGroup; the two calls must stay paired.
                    composer.endGroup(false)
                }
            }
        }
    }
}
