/*
 * Wraps several composable calls in one Function2 object: an integer kind chosen by the
 * constructor selects which call runs, and the three stored values plus showBanner are cast and
 * passed to it on each invoke. Kinds 0, 1 and 3, and any other value, forward directly to a home
 * card, a rewards bottom sheet, an icon option or an option row. Kind 2 builds two nested column
 * nodes by hand on the composer, with an optional screen header, a title text and the caller's
 * content inside. Its start and end calls on the composer must stay paired for the composition to
 * stay consistent.
 */
package app.ui.lambdas

import app.navigation.Navigator
import app.perks.ui.RewardsBottomSheetKt
import app.res.StringResources
import app.rewards.RewardsHelperKt
import app.theme.AppTypography
import app.theme.ThemeLocals
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import app.subscription9.SubscriptionComposablesKt
import components.SubscriptionItems
import coroutines.TaskScope
import graphics.VectorIcon
import layout.Arrangements
import layout.ColumnPolicies
import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import material.Texts
import node.NodeSetters
import routing.RouteController
import runtime.ComposerHelpers
import runtime.UiComposer
import support.KeyHashUpdater
import app.pagecache.Alignments
import app.pagecache.ModifierCompanion
import app.pagecache.ModifierMaterializer
import app.pagecache.UiModifier

/**
 * first, second and third are untyped slots whose meaning depends on kind, so a cast in invoke
 * throws if a constructor stored values of other types.
 */
class OptionsClickAction private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val showBanner: Boolean,
    val third: Any?
) : Function2<UiComposer, Int, Unit> {
    /**
     * Fixes kind 1 and moves taskScope into third, so the parameter order here differs from the
     * stored order; the final Int is ignored.
     */
    constructor(
        navigator: Navigator,
        modalSheetState: ModalSheetState,
        taskScope: TaskScope,
        showBanner: Boolean,
        unused: Int
    ) : this(1, navigator, modalSheetState, showBanner, taskScope)

    /**
     * Takes kind as its last parameter and ignores the Int before it, so callers can pick kind 0,
     * 3 or any other value here.
     */
    constructor(
        first: Any?,
        second: Any?,
        showBanner: Boolean,
        third: Any?,
        unused: Int,
        kind: Int
    ) : this(kind, first, second, showBanner, third)

    /**
     * Fixes kind 2, where third must be the content lambda that is drawn inside the inner column.
     */
    constructor(
        first: UiModifier,
        showBanner: Boolean,
        second: RouteController,
        third: Function2<UiComposer, Int, Unit>
    ) : this(2, first, second, showBanner, third)

    /**
     * Only kind 2 reads changed; the other kinds pass a constant from ComposerHelpers.updateFlags
     * instead.
     */
    override fun invoke(composer: UiComposer, changed: Int) {
        when (kind) {
            0 -> {
                RewardsHelperKt.homeCard(
                    first as UiModifier,
                    second as RouteController,
                    showBanner,
                    third as CardObj,
                    composer,
                    ComposerHelpers.updateFlags(1)
                )
            }
            1 -> {
                RewardsBottomSheetKt.rewardsBottomSheet(
                    first as Navigator,
                    second as ModalSheetState,
                    third as TaskScope,
                    showBanner,
                    composer,
                    ComposerHelpers.updateFlags(65)
                )
            }
            2 -> {
                val modifier = first as UiModifier
                val navController = second as RouteController
                val content = third as Function2<UiComposer, Int, Unit>
                // Passes bit 0 of changed and whether its low two bits differ from 2. For example,
                // changed = 2 passes 0 and false, while changed = 3 passes 1 and true. When this
                // returns false, the whole group is skipped.
                if (composer.shouldRender(changed and 1, (changed and 3) != 2)) {
                    val fillModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val arrangement = Arrangements.top
                    val alignment = Alignments.start
                    val columnPolicy = ColumnPolicies.measurePolicy(arrangement, alignment, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, fillModifier)
                    val nodeFactory = NodeSetters.nodeFactory
                    // Each node follows the same order: start the node, create it when inserting
                    // or reuse the existing one otherwise, then apply the measure policy, locals,
                    // key hash and modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposerHelpers.applyUpdate(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = NodeSetters.setLocals
                    ComposerHelpers.applyUpdate(composer, locals, setLocals)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is written only on first insertion or when the remembered value
                    // differs from the current hash.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposerHelpers.applyUpdate(composer, materialized, setModifier)
                    if (showBanner) {
                        // The two branches open groups with different keys, keeping the header and
                        // no-header shapes apart. endGroup(false) below closes whichever group was
                        // opened.
                        composer.startReplaceGroup(-1337983121)
                        SubscriptionComposablesKt.screenHeader(
                            navController,
                            2131952865,
                            null,
                            true,
                            0.0f,
                            null,
                            null,
                            null,
                            composer,
                            3072,
                            244
                        )
                    } else {
                        composer.startReplaceGroup(-1340263791)
                    }
                    composer.endGroup(false)
                    val base = ModifierCompanion.instance
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                    // spacing (16) is passed both here and to the title's modifier below, so
                    // changing it affects both.
                    val spacing = 16f
                    val padded = androidx.compose.foundation.layout.a_2.m(fullWidth, spacing, 24f)
                    // The inner column reuses the outer arrangement, alignment, node factory and
                    // setters; only its modifier differs.
                    val innerPolicy = ColumnPolicies.measurePolicy(arrangement, alignment, composer, 0)
                    val innerKeyHash = composer.compoundKeyHash
                    val innerLocals = composer.currentLocals()
                    val innerMaterialized = ModifierMaterializer.materialize(composer, padded)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerHelpers.applyUpdate(composer, innerPolicy, setMeasurePolicy)
                    ComposerHelpers.applyUpdate(composer, innerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                        KeyHashUpdater.update(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    ComposerHelpers.applyUpdate(composer, innerMaterialized, setModifier)
                    val titleModifier = androidx.compose.foundation.layout.a_2.p(base, 0.0f, 0.0f, 0.0f, spacing, 7)
                    Texts.text(
                        StringResources.resolve(2131952858, composer),
                        titleModifier,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composer.consume(ThemeLocals.typography) as AppTypography).bodyText,
                        composer,
                        48,
                        0,
                        65532
                    )
                    // content is drawn after the title inside the inner column, with 0 as its
                    // changed flags.
                    content.invoke(composer, 0)
                    // These two endGroup(true) calls close the inner node and then the outer node,
                    // each opened by startReusableNode. Removing either one leaves the composer
                    // unbalanced.
                    composer.endGroup(true)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                SubscriptionComposablesKt.iconOption(
                    first as VectorIcon,
                    second as String,
                    showBanner,
                    third as Function0<Unit>,
                    composer,
                    ComposerHelpers.updateFlags(7)
                )
            }
            else -> {
                // Any kind other than 0 to 3 lands here, including values from the second
                // constructor that match none of the cases above.
                SubscriptionItems.option(
                    first as UiModifier,
                    second as String,
                    showBanner,
                    third as Function0<Unit>,
                    composer,
                    ComposerHelpers.updateFlags(1)
                )
            }
        }
    }
}
