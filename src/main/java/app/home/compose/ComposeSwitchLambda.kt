/*
 * Implements one three-argument function whose behaviour is chosen by caseIndex: captured holds
 * the object the chosen branch needs, and the three arguments are cast to that branch's types.
 * Most branches are composable bodies that take a scope, the Composer and a changed bitmask. They
 * render only when the mask allows and otherwise call skipToGroupEnd, and some keep remembered
 * lambdas or open and close replaceable groups. The other branches build a navigation route from
 * an argument's index, name and NavType, forward a throwable to a handler, release a mutex, or
 * resume a waiter as cancelled.
 */
package app.home.compose

import actions.IndexedAction
import app.menu.model.Product
import app.menu.model.SubcategorySection
import app.runtime.state.Composer
import app.runtime.state.ComposerEmpty
import app.runtime.state.ComposerUtils
import app.subscription.manage.ActionLambda
import app.ui.model.UiProductItem
import carddetails.CardDetailsKt
import com.google.firebase.messaging.t_2
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import layout.BoxLayout
import layout.ButtonScope
import layout.ModalBottomSheetScope
import layout.PaddingValues
import layout.Spacers
import androidx.compose.material.ScaffoldState as SnackbarController
import material.SnackbarHostState
import ui.theme.TextComposable
import modifier.Alignments
import modifier.Modifier
import modifier.ModifierCompanion
import modifier.ModifierMaterializer
import navigation.NavType
import navigation.QueryNavType
import node.NodeSetters
import nodeupdate.NodeHashUpdater
import orderagain.OrderAgainViewModel
import orderscreen.OrderAgainLambda
import app.compose.lambda.OrderAgainScreenKt
import productui.DiscountBannerKt
import productui.ProductItemKt
import resources.ResourceHelpers
import serializers.DeserializationStrategy
import shared.SharedComposables
import sync.Mutex
import sync.MutexWaiter
import sync.OwnedContinuation
import ui.compose.lambda.LazyItemScope
import app.theme.AppTypography
import app.theme.ThemeLocals

/**
 * Dispatches on [caseIndex] to one of several lambda bodies; [captured] is the value the chosen body works on.
 */
class ComposeSwitchLambda(
    private val captured: Any,
    private val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Captures the mutex and always selects branch 7, which clears the mutex's owner field and
     * unlocks it.
     */
    constructor(mutex: Mutex, owner: OwnedContinuation) : this(mutex, 7)

    override fun invoke(a1: Any?, a2: Any?, a3: Any?) {
        when (caseIndex) {
            0 -> run {
                val routeBuilder = captured as t_2
                val index = a1 as Int
                val name = a2 as String
                val type = a3 as NavType<*>
                // An argument goes into the path only if its NavType is not a QueryNavType and its
                // element is not optional in the deserializer's descriptor; every other argument
                // becomes a query parameter. For example, a required non-query id is PATH, while
                // an optional one, or one with a QueryNavType, is QUERY.
                val kind = if (type !is QueryNavType<*> &&
                    !(routeBuilder.b as DeserializationStrategy<*>).descriptor.isElementOptional(index)
                ) ParamKind.PATH else ParamKind.QUERY
                when (kind) {
                    ParamKind.PATH -> {
                        val arg = "{$name}"
                        // Appends a slash and the braced name to the string held in c, so for name
                        // id a value of item becomes item/{id}.
                        routeBuilder.c = (routeBuilder.c as String) + "/" + arg
                    }

                    ParamKind.QUERY -> {
                        val param = "{$name}"
                        // Passes the name and its braced placeholder to f and leaves the string in
                        // c unchanged.
                        routeBuilder.f(name, param)
                    }
                }
            }

            1 -> run {
                val viewModel = captured as OrderAgainViewModel
                val sheetScope = a1 as ModalBottomSheetScope
                val current = a2 as Composer
                val changed = a3 as Int
                // shouldExecute gets false as its first argument only when changed & 0x11 equals
                // 16: changed 16 gives false, while 0 or 17 gives true. When it returns false, the
                // else branch skips the group.
                if (current.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Each lambda is rebuilt and stored only when viewModel changed since the last
                    // composition or nothing is remembered yet, so recompositions with the same
                    // view model reuse the same instances.
                    val dismissChanged = current.changed(viewModel)
                    var dismissAction = current.rememberedValue()
                    val empty = ComposerEmpty.EMPTY
                    if (dismissChanged || dismissAction === empty) {
                        dismissAction = OrderAgainLambda(viewModel, 2)
                        current.updateRememberedValue(dismissAction)
                    }
                    val dismissDialog = dismissAction as Function0<*>
                    // The second check on the same viewModel pairs with the second remembered
                    // slot, so the two lambdas must be read and written in this order on every
                    // pass; reordering them would swap which slot each one lands in.
                    val okChanged = current.changed(viewModel)
                    var okAction = current.rememberedValue()
                    if (okChanged || okAction === empty) {
                        okAction = OrderAgainLambda(viewModel, 0)
                        current.updateRememberedValue(okAction)
                    }
                    OrderAgainScreenKt.showAddToBagErrorWithDefaults(
                        dismissDialog,
                        okAction as Function0<*>,
                        current,
                        0,
                        0
                    )
                } else {
                    current.skipToGroupEnd()
                }
            }

            2 -> run {
                val snackBarController = captured as SnackbarController
                val snackBarHostState = a1 as SnackbarHostState
                val current = a2 as Composer
                val changed = a3 as Int
                if (current.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Nothing is drawn for this slot.
                } else {
                    current.skipToGroupEnd()
                }
            }

            3 -> run {
                val product = captured as UiProductItem
                val itemScope = a1 as LazyItemScope
                val current = a2 as Composer
                val changed = a3 as Int
                if (current.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val sizedModifier =
                        androidx.compose.foundation.layout.c_2.o(ModifierCompanion.instance, 150f)
                    val productName = product.title
                    val categoryName = product.url
                    val productPrice = product.remoteImageSize
                    var onClick = current.rememberedValue()
                    // There is no changed check here because the click action does not depend on
                    // product, so it is created once for this slot and reused on every
                    // recomposition.
                    if (onClick === ComposerEmpty.EMPTY) {
                        onClick = IndexedAction(10)
                        current.updateRememberedValue(onClick)
                    }
                    ProductItemKt.ProductItem(
                        sizedModifier,
                        productName,
                        categoryName,
                        productPrice,
                        null,
                        onClick as Function0<*>,
                        current,
                        196614,
                        16
                    )
                    // Returning from run here means skipToGroupEnd below is reached only when the
                    // body did not execute.
                    return@run Unit
                }
                current.skipToGroupEnd()
            }

            4 -> run {
                val cardDetails = captured as CardDetailsDto
                val itemScope = a1 as LazyItemScope
                val current = a2 as Composer
                val changed = a3 as Int
                if (current.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val base = ModifierCompanion.instance
                    CardDetailsKt.CardDetailsContent(
                        androidx.compose.foundation.layout.c_2.d(base, 1.0f),
                        cardDetails,
                        current,
                        6
                    )
                    // Only the first section with a non-null banner is used, and with no such
                    // section the spacer and banner are left out.
                    val nativeAppDiscountBanner =
                        cardDetails.sections.find { it.nativeAppDiscountBanner != null }?.nativeAppDiscountBanner
                    if (nativeAppDiscountBanner != null) {
                        // Both outcomes open a replaceable group, each with its own key, and the
                        // shared endReplaceableGroup below closes it, so the group structure stays
                        // balanced whether or not the banner appears.
                        current.startReplaceableGroup(1544609782)
                        Spacers.spacer(current, androidx.compose.foundation.layout.c_2.l(base, 8f))
                        DiscountBannerKt.DiscountBanner(
                            nativeAppDiscountBanner.subtitle,
                            nativeAppDiscountBanner.wasPrice,
                            nativeAppDiscountBanner.nowPrice,
                            current,
                            0
                        )
                    } else {
                        current.startReplaceableGroup(1541908752)
                    }
                    current.endReplaceableGroup(false)
                    Spacers.spacer(current, androidx.compose.foundation.layout.c_2.l(base, 16f))
                    // Uses the same first-match lookup as for the banner, this time for the icon
                    // feature list.
                    val icons =
                        cardDetails.sections.find { it.nativeAppIconFeatureList != null }?.nativeAppIconFeatureList
                    // When the list is absent an empty group is opened; otherwise the list and an
                    // 8 spacer are emitted inside a group with a different key.
                    if (icons == null) {
                        current.startReplaceableGroup(1545113004)
                    } else {
                        current.startReplaceableGroup(1545113005)
                        SharedComposables.IconFeatureList(
                            icons,
                            androidx.compose.foundation.layout.c_2.d(base, 1.0f),
                            current,
                            48
                        )
                        Spacers.spacer(current, androidx.compose.foundation.layout.c_2.l(base, 8f))
                    }
                    current.endReplaceableGroup(false)
                    return@run Unit
                }
                current.skipToGroupEnd()
            }

            5 -> run {
                // Only the throwable is forwarded to the handler.
                val handler = captured as ActionLambda
                val throwable = a1 as Throwable?
                val context = a3 as CoroutineContext?
                handler.invoke(throwable)
            }

            6 -> run {
                val modifier = captured as Modifier
                val padding = a1 as PaddingValues
                val current = a2 as Composer
                var changed = a3 as Int
                // When bits 2 and 4 of changed are both clear, the branch sets 4 if padding is a
                // changed instance and 2 otherwise: changed 0 with the same padding becomes 2, and
                // with a new padding becomes 4.
                if ((changed and 6) == 0) changed = changed or if (current.changedInstance(padding)) 4 else 2
                // The skip test masks with 0x13 against 18. Changed 2 gives 2, not 18, so the body
                // runs. Changed 18 already has bit 2 set, so the step above leaves it alone; it
                // masks to 18 and the group is skipped.
                if (current.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(
                        modifier.then(androidx.compose.foundation.layout.c_2.c),
                        padding
                    )
                    val measurePolicy = BoxLayout.measurePolicy(Alignments.contentAlignment, false)
                    val compositeKeyHash = current.compositeKeyHash
                    val compositionLocalMap = current.currentCompositionLocalScope()
                    val materializedModifier = ModifierMaterializer.materialize(current, paddedModifier)
                    val factory = NodeSetters.factory
                    // startNode comes before createNode or useNode. While inserting, a new node is
                    // built from the factory; otherwise the existing node is reused. The setters
                    // that follow apply to whichever node that is.
                    current.startNode()
                    if (current.inserting) current.createNode(factory) else current.useNode()
                    ComposerUtils.applySetter(current, measurePolicy, NodeSetters.setMeasurePolicy)
                    ComposerUtils.applySetter(current, compositionLocalMap, NodeSetters.setLocals)
                    val setCompositeKeyHash = NodeSetters.setKeyHash
                    // The key hash is pushed to the node only when inserting or when the
                    // remembered value differs from it, so an unchanged hash is not set again on
                    // recomposition.
                    if (current.inserting || current.rememberedValue() != compositeKeyHash) {
                        NodeHashUpdater.update(compositeKeyHash, current, compositeKeyHash, setCompositeKeyHash)
                    }
                    ComposerUtils.applySetter(current, materializedModifier, NodeSetters.setModifier)
                    androidx.compose.foundation.q_2.b(
                        SharedComposables.loadPainter(2131230997, current, 0),
                        "acme logo",
                        null,
                        null,
                        null,
                        0.0f,
                        null,
                        current,
                        48,
                        124
                    )
                    // Passes true here, pairing with the startNode above, whereas the plain
                    // replaceable groups in other branches close with false.
                    current.endReplaceableGroup(true)
                } else {
                    current.skipToGroupEnd()
                }
            }

            7 -> run {
                val mutex = captured as Mutex
                val throwable = a1 as Throwable?
                val unit = a2 as Unit?
                val context = a3 as CoroutineContext?
                Mutex.ownerField.set(mutex, null)
                // Takes the throwable, value and context as callback arguments but uses none of
                // them; the branch only releases the captured mutex.
                mutex.unlock(null)
            }

            8 -> run {
                // The waiter is resumed as cancelled whatever throwable, value or context is
                // passed.
                val mutexWaiter = captured as MutexWaiter
                val throwable = a1 as Throwable?
                val unit = a2 as Unit?
                val context = a3 as CoroutineContext?
                mutexWaiter.resumeCancelled()
            }

            9 -> run {
                val product = captured as Product
                val itemScope = a1 as ButtonScope
                val current = a2 as Composer
                val changed = a3 as Int
                if (current.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val taggedModifier = androidx.compose.ui.platform.a_2.a(
                        ModifierCompanion.instance,
                        "product_options_dropdown_item"
                    )
                    // Only the product name is shown, styled as subtitle1 from the current
                    // typography, with the remaining styling arguments left at zero, false or
                    // null.
                    TextComposable.Text(
                        product.name,
                        taggedModifier,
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
                        (current.consume(ThemeLocals.localTypography) as AppTypography).subtitle1,
                        current,
                        48,
                        0,
                        65532
                    )
                } else {
                    current.skipToGroupEnd()
                }
            }

            else -> run {
                // Reached for every caseIndex not matched above, including negative values and
                // values above 9, and each such call casts captured to SubcategorySection.
                val subcategory = captured as SubcategorySection
                val itemScope = a1 as LazyItemScope
                val current = a2 as Composer
                val changed = a3 as Int
                if (current.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val name = subcategory.name
                    val subHeading = subcategory.subHeading
                    val typographyKey = ThemeLocals.localTypography
                    val headlineStyle = (current.consume(typographyKey) as AppTypography).headline2BoldLight
                    // The top padding comes from a dimension resource, while the bottom padding
                    // depends on the subheading.
                    val topPadding = ResourceHelpers.resourceDimensionDp(2131166133, current)
                    val bottomPadding: Float
                    // With a non-empty subheading the bottom padding is a fixed 15 and its group
                    // is opened and closed empty. With a null or empty one, the bottom padding
                    // uses the same resource dimension as the top, read inside its own group.
                    if (!subHeading.isNullOrEmpty()) {
                        current.startReplaceableGroup(926215197)
                        current.endReplaceableGroup(false)
                        bottomPadding = 15f
                    } else {
                        current.startReplaceableGroup(926283211)
                        bottomPadding = ResourceHelpers.resourceDimensionDp(2131166133, current)
                        current.endReplaceableGroup(false)
                    }
                    val base = ModifierCompanion.instance
                    TextComposable.Text(
                        name,
                        androidx.compose.foundation.layout.a_2.p(base, 0.0f, topPadding, 0.0f, bottomPadding, 5),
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
                        headlineStyle,
                        current,
                        0,
                        0,
                        65532
                    )
                    // This test checks only for null, so an empty subheading still renders a
                    // second, empty Text, even though the padding choice above treated it as
                    // missing.
                    if (subHeading == null) {
                        current.startReplaceableGroup(926473643)
                    } else {
                        current.startReplaceableGroup(926473644)
                        val subtitleStyle = (current.consume(typographyKey) as AppTypography).subtitle1
                        TextComposable.Text(
                            subHeading,
                            androidx.compose.foundation.layout.a_2.p(base, 0.0f, 0.0f, 0.0f, 25f, 7),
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
                            subtitleStyle,
                            current,
                            48,
                            0,
                            65532
                        )
                    }
                    // Closes whichever of the two groups was opened, keeping the same group
                    // structure on both paths.
                    current.endReplaceableGroup(false)
                    return@run Unit
                }
                current.skipToGroupEnd()
            }
        }
    }
}
