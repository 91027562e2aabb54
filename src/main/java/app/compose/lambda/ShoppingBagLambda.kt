package app.compose.lambda

import androidx.compose.foundation.layout.LayoutWeightElement
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.Price
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import app.subscription.manage.SubscriptionContent
import app.compat2.FunctionRunner
import app.bag.model.BagLineItem
import app.bag.model.NewLineItem
import app.bag.showLineItem
import app.bag5.BagViewModel
import app.price.formatPrice
import app.translations.StringResource
import app.theme.PretColors
import app.theme.ThemeLocals
import app.theme.PretTypography
import components.ActionButton
import billing.viewstate.SubscriptionDetailsViewState
import app.runtime.state.Composer
import app.runtime.state.ComposerEmpty
import app.runtime.state.ComposerUtils
import app.node.ComposeNodeConstants
import app.layout.RowLayout
import app.layout.ColumnLayout
import app.layout.AlignmentDefaults
import app.lazy.ListState
import app.ui.ModifierCompanion
import app.ui.ComposedModifier
import app.ui.Alignment
import app.text.TextAlignOption
import app.material.TextComposable
import app.material.SpacerBlock
import app.internal.InternalErrors
import app.outline.ComposeHelpers

/**
 * Composable lambda that renders the shopping bag totals, or the bag-related
 * content selected by [mode].
 */
class ShoppingBagLambda private constructor(
    @JvmField val mode: Int,
    @JvmField val shopController: Any?,
    @JvmField val currencyCode: Boolean,
    @JvmField val loading: Boolean,
    @JvmField val paidWithGiftCard: Boolean,
    @JvmField val resolver: (Any?) -> Any?,
    @JvmField val lineItems: Any?,
    @JvmField val giftCards: Any?,
    @JvmField val actions: Any?,
    @JvmField val subtotal: Any?,
    @JvmField val onCheckoutClick: Any?,
) : (Composer, Int) -> Unit {

    /**
     * Builds the totals-and-checkout variant (mode 0). The fields are shared by all three modes,
     * so each constructor decides what every field holds, and invoke() casts them back by mode.
     */
    constructor(
        shopController: ListState,
        resolver: (Any?) -> Any?,
        lineItems: List<*>,
        giftCards: Map<*, *>,
        currencyCode: Boolean,
        loading: Boolean,
        actions: (Any?, Any?) -> Any?,
        paidWithGiftCard: Boolean,
        subtotal: Price,
        onCheckoutClick: () -> Any?,
    ) : this(
        0, shopController, currencyCode, loading, paidWithGiftCard, resolver,
        lineItems, giftCards, actions, subtotal, onCheckoutClick,
    )

    /**
     * Builds the single-line-item variant (mode 2). Here lineItems and giftCards hold callbacks,
     * not data, and onCheckoutClick holds the view model. flags is accepted but not stored.
     */
    constructor(
        shopController: BagLineItem,
        currencyCode: Boolean,
        loading: Boolean,
        paidWithGiftCard: Boolean,
        resolver: (Any?) -> Any?,
        actions: (Any?, Any?) -> Any?,
        lineItems: (Any?) -> Any?,
        giftCards: (Any?) -> Any?,
        subtotal: NewLineItem,
        onCheckoutClick: BagViewModel,
        flags: Int,
    ) : this(
        2, shopController, currencyCode, loading, paidWithGiftCard, resolver,
        lineItems, giftCards, actions, subtotal, onCheckoutClick,
    )

    /**
     * Builds the subscription variant (mode 1). lineItems holds the market configuration and
     * giftCards the card object. flags is accepted but not stored.
     */
    constructor(
        shopController: Subscription,
        lineItems: MarketConfiguration,
        currencyCode: Boolean,
        giftCards: CardObj,
        actions: SubscriptionDetailsViewState,
        loading: Boolean,
        paidWithGiftCard: Boolean,
        resolver: (Any?) -> Any?,
        subtotal: (Any?) -> Any?,
        onCheckoutClick: (Any?) -> Any?,
        flags: Int,
    ) : this(
        1, shopController, currencyCode, loading, paidWithGiftCard, resolver,
        lineItems, giftCards, actions, subtotal, onCheckoutClick,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The mode is fixed at construction, so each branch's casts only hold for fields set by
        // the matching constructor. Any mode other than 0 or 1 takes the line-item branch.
        when (mode) {
            0 -> {
                val column = shopController as ListState
                val item = lineItems as List<*>
                val card = giftCards as Map<*, *>
                // This cast is unchecked because of generic erasure. A wrongly typed function only
                // fails later, when it is called.
                val content = actions as (Any?, Any?) -> Any?
                val priceValue = subtotal as Price
                val checkoutClick = onCheckoutClick as () -> Any?
                if (composer.skipping(changed and 1, (changed and 3) != 2)) {
                    val columnPolicy = ColumnLayout.measure(AlignmentDefaults.Column, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocals()
                    val modifier = ModifierCompanion.INSTANCE
                    val columnModifier = ComposedModifier.materialize(composer, modifier)
                    val nodeFactory = ComposeNodeConstants.NodeFactory
                    // The order must match the node contract: start the node, create or reuse it,
                    // apply its properties, then close it with endNode. Changing that order
                    // corrupts the slot table.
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
                    // The key hash is written only when the node is new or the stored hash
                    // differs. This avoids a redundant update on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposeHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeNodeConstants.SetModifier
                    ComposerUtils.set(composer, columnModifier, setModifier)
                    // The list fills the full width (fraction 1.0), and its weight lets it take
                    // the height the totals row and button leave free.
                    val fillWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    // weight of the item list; must be positive
                    val weight: Double = 1.0
                    // The weight is a constant 1.0, so this check never fails here. It only guards
                    // against a future change to zero or a negative value.
                    if (!(weight > 0.0)) {
                        InternalErrors.illegalArgument("invalid weight; must be greater than zero")
                    }
                    val listModifier = fillWidth.then(LayoutWeightElement(1.0f, true))
                    val resolverValue = resolver
                    // Non-short-circuit `or` is used so that every changed() call runs on every
                    // pass. Each call records its value in the slot table, and skipping one would
                    // shift the slots the later calls read.
                    val invalid = composer.changed(resolverValue) or composer.changedInstance(item) or
                        composer.changedInstance(card) or composer.changedBoolean(currencyCode) or
                        composer.changedBoolean(loading) or composer.changed(content)
                    var listContent = composer.rememberedValue()
                    val empty = ComposerEmpty.EMPTY
                    // The list-content lambda is rebuilt only when an input it captures changes.
                    // Otherwise the remembered instance is reused, so the lazy list does not see a
                    // new content function.
                    if (invalid || listContent === empty) {
                        listContent = CartItemsLambda(item, resolverValue, card, currencyCode, loading, content)
                        composer.updateRememberedValue(listContent)
                    }
                    app.comparisons.ComparisonsKt.b(
                        listModifier, column, null, null, null, null, false, null,
                        listContent as Function1<*, *>, composer, 0, 508
                    )
                    // The divider separates the scrolling items from the totals row below them.
                    SpacerBlock(
                        null, (composer.consume(ThemeLocals.Colors) as PretColors).divider, 0.0f, 0.0f,
                        composer, 0, 13
                    )
                    val rowPolicy = RowLayout.measure(AlignmentDefaults.Row, Alignment.Top, composer, 0)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentLocals()
                    val rowModifier = ComposedModifier.materialize(composer, modifier)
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
                    val topPadding = 12f
                    val endPadding = 16f
                    // The start padding equals the end padding (16), so the row is inset
                    // symmetrically. The top padding of 12 sits apart from both.
                    val horizontalPadding = endPadding
                    val headerModifier = androidx.compose.foundation.layout.a_2.p(
                        modifier, horizontalPadding, topPadding, endPadding, 0.0f, 8
                    )
                    val typography = ThemeLocals.Typography
                    TextComposable(
                        resolverValue(StringResource.mobile_shoppingbag_section_total_header) as String,
                        headerModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typography) as PretTypography).subtitle1, composer, 0, 0, 65532
                    )
                    if (!(weight > 0.0)) {
                        InternalErrors.illegalArgument("invalid weight; must be greater than zero")
                    }
                    // The price takes the leftover row width through weight 1.0 and gets only top
                    // and end padding. Combined with the end-aligned text, this pushes the total
                    // against the right edge.
                    val priceModifier = androidx.compose.foundation.layout.a_2.p(
                        LayoutWeightElement(1.0f, true), 0.0f, topPadding, horizontalPadding, 0.0f, 9
                    )
                    val priceText = formatPrice(priceValue, 0, 3)
                    val priceStyle = (composer.consume(typography) as PretTypography).subtitle1
                    TextComposable(
                        priceText,
                        priceModifier, 0L, 0L, null, 0L, TextAlignOption(6), 0L, 0, false, 0, 0, null,
                        priceStyle, composer, 0, 0, 65020
                    )
                    composer.endNode(true)
                    val sectionSpacing = 24f
                    val buttonModifier = androidx.compose.foundation.layout.a_2.n(
                        ComposeHelpers.spacedFillWidth(modifier, sectionSpacing, composer, modifier, 1.0f),
                        horizontalPadding, 0.0f, 2
                    )
                    val buttonTitle = resolverValue(StringResource.mobile_orderagain_addtobag_button_title) as String
                    // Checkout is enabled only when paidWithGiftCard is true and the subtotal is
                    // strictly positive. A zero-cent bag, for example centAmount 0, keeps the
                    // button disabled.
                    val enabled = paidWithGiftCard && priceValue.centAmount > 0
                    val clickChanged = composer.changed(checkoutClick)
                    var onClick = composer.rememberedValue()
                    // The click wrapper is re-created only when checkoutClick changes. This keeps
                    // a stable instance across recompositions.
                    if (clickChanged || onClick === empty) {
                        onClick = FunctionRunner(checkoutClick, 9)
                        composer.updateRememberedValue(onClick)
                    }
                    ActionButton(
                        buttonTitle,
                        buttonModifier, enabled, 0L, 0L, 0L, 0.0f, 0L, 0L, null, currencyCode, null, false,
                        onClick as Function0<*>, composer, 48, 0, 7160
                    )
                    // The trailing spacer of 24 mirrors the spacing above the button, so the
                    // button sits evenly between the row and the column end.
                    ComposeHelpers.endWithSpacer(modifier, sectionSpacing, composer, true)
                } else {
                    // Skipping leaves the previously emitted column and all its children in place.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val bag = shopController as Subscription
                val market = lineItems as MarketConfiguration
                val card = giftCards as CardObj
                val viewState = actions as SubscriptionDetailsViewState
                val firstCallback = subtotal as (Any?) -> Any?
                val secondCallback = onCheckoutClick as (Any?) -> Any?
                val flags = ComposerUtils.updateChangedFlags(1)
                SubscriptionContent(
                    bag, market, currencyCode, card, viewState, loading, paidWithGiftCard, resolver,
                    firstCallback, secondCallback, composer, flags
                )
            }
            else -> {
                val lineItem = shopController as BagLineItem
                val onAction = actions as (Any?, Any?) -> Any?
                val firstCallback = lineItems as (Any?) -> Any?
                val secondCallback = giftCards as (Any?) -> Any?
                val newItem = subtotal as NewLineItem
                val viewModel = onCheckoutClick as BagViewModel
                val flags = ComposerUtils.updateChangedFlags(1)
                showLineItem(
                    lineItem, currencyCode, loading, paidWithGiftCard, resolver, onAction,
                    firstCallback, secondCallback, newItem, viewModel, composer, flags
                )
            }
        }
    }
}
