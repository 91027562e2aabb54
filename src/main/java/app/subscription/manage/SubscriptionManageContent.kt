/*
 * Renders one of two subscription screens, a cancel flow or a pause flow, as a function object
 * that the composer invokes with itself and an integer of change flags. The constructor that is
 * used fixes the variant and the types hidden behind the loosely typed fields, and invoke casts
 * them back before building a column with a top app bar above a scrolling content column. Resolved
 * strings and the cancel or pause state feed the texts and sections. Remembered callbacks write
 * user input into inputState, secondaryState and, on the pause screen, the terms holder. A submit
 * callback built from onAction and the two input holders is handed to the primary button, which is
 * enabled only while the reason text is non-empty. Every startReusableNode and startReplaceGroup
 * is closed by a matching end call in reverse order, so adding or removing UI means keeping those
 * pairs balanced.
 */
package app.subscription.manage

import androidx.compose.foundation.F0_2
import androidx.compose.foundation.layout.FillElement
import com.google.android.gms.internal.measurement.C1_2
import com.valranor.android.shared.api.domain.common.data.model.Currency
import com.valranor.android.shared.api.domain.subscription.data.model.PauseInformation
import com.valranor.android.shared.api.domain.subscription.domain.model.DateFormatting
import com.valranor.android.shared.api.domain.subscription.domain.model.GiftedStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import composelayout.Arrangements
import composelayout.ColumnPolicies
import composelayout.LayoutKit
import composelayout.RowPolicies
import composeruntime.ComposerCore
import composeruntime.ComposerDefaults
import composeruntime.NodeUpdater
import composeruntime.StateHolder
import app.subscription9.Components
import designsystem.Notices
import dimens.Dimensions
import graphics.Shapes
import graphics.TintFilter
import java.time.LocalDate
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import lambdas.ComposableLambdas
import localization.Localizer
import material.Dividers
import material.Texts
import navigation.ScreenNavigator
import nodeupdate.KeyHashUpdater
import painting.Painters
import resolvercallbacks.ResolverCallbacks
import resources.StringResources
import statecallbacks.StateUpdater
import app.translations.StringResource as StringKey
import subscriptionstate.CancelSubscriptionState
import subscriptionstate.PauseSubscriptionState
import text.TextStyleSpec
import textlayout.TextAlignment
import textutils.TextReplace
import app.theme.AppColors
import app.theme.AppTypography
import theme.Palette
import app.theme.ThemeLocals
import uicallbacks.ComposableCallbacks
import app.pagecache.Alignments
import app.pagecache.LayoutModifier
import app.pagecache.ModifierMaterializer
import app.pagecache.ModifierRoot
import uinode.NodeSetters
import units.TextUnits

/**
 * Invoked as invoke(composer, changedFlags). The variant decides which branch runs and which
 * concrete types the Any?-typed fields must hold; a mismatched cast fails with ClassCastException.
 */
class SubscriptionManageContent : Function2<Any?, Any?, Any?> {
    // 0 renders the cancel screen, 1 the pause screen.
    @JvmField val variant: Int
    /**
     * Applied to the outer column on both screens; it is also reused as the base of the cancel
     * reason form modifier and passed straight to the pause reason section.
     */
    @JvmField val modifier: LayoutModifier
    /**
     * Passed to Components.topAppBar as its first argument on both screens.
     */
    @JvmField val topBar: ScreenNavigator
    /**
     * Holds a Localizer on the cancel screen and a Function1 from string key to String on the
     * pause screen; invoke casts it according to variant.
     */
    @JvmField val stringResolver: Any?
    @JvmField val scrollState: F0_2
    /**
     * Holds either a CancelSubscriptionState or a PauseSubscriptionState, matching the constructor
     * that was used.
     */
    @JvmField val state: Any?
    @JvmField val onAction: Function2<*, *, *>
    /**
     * On the cancel screen this is a Function0 that reaches the info card through
     * ComposableCallbacks. On the pause screen it is a StateHolder whose value must be a Boolean
     * for the terms agreement, since the enabled check casts it directly.
     */
    @JvmField val actionState: Any?
    @JvmField val inputState: StateHolder
    /**
     * Receives the second text input through a remembered StateUpdater and is handed with
     * inputState to SubmitCallback, so both inputs reach onAction together.
     */
    @JvmField val secondaryState: StateHolder

    /**
     * Builds the cancel variant; actionState arrives as a Function0 and sits before the two state
     * holders in the parameter list.
     */
    constructor(
        modifier: LayoutModifier,
        topBar: ScreenNavigator,
        stringResolver: Localizer,
        scrollState: F0_2,
        state: CancelSubscriptionState,
        onAction: Function2<*, *, *>,
        actionState: Function0<*>,
        inputState: StateHolder,
        secondaryState: StateHolder,
    ) {
        variant = 0
        this.modifier = modifier
        this.topBar = topBar
        this.stringResolver = stringResolver
        this.scrollState = scrollState
        this.state = state
        this.onAction = onAction
        this.actionState = actionState
        this.inputState = inputState
        this.secondaryState = secondaryState
    }

    /**
     * Builds the pause variant; here actionState is the last parameter and a StateHolder, so the
     * argument order differs from the cancel constructor.
     */
    constructor(
        modifier: LayoutModifier,
        topBar: ScreenNavigator,
        stringResolver: Function1<*, *>,
        scrollState: F0_2,
        state: PauseSubscriptionState,
        onAction: Function2<*, *, *>,
        inputState: StateHolder,
        secondaryState: StateHolder,
        actionState: StateHolder,
    ) {
        variant = 1
        this.modifier = modifier
        this.topBar = topBar
        this.stringResolver = stringResolver
        this.scrollState = scrollState
        this.state = state
        this.onAction = onAction
        this.inputState = inputState
        this.secondaryState = secondaryState
        this.actionState = actionState
    }

    /**
     * Both branches return Unit. The first argument to shouldExecute is false only when the low
     * two bits of changed are exactly 2 (for example changed = 6 gives 6 and 3 = 2). Otherwise it
     * is true, and whenever shouldExecute declines, the branch skips to the group end.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Sentinel that rememberedValue returns for an unfilled slot; comparing against it tells
        // whether a cached callback must be created.
        val empty = ComposerDefaults.empty
        val startAlignment = Alignments.start
        // Only 0 reaches the cancel branch; any other value falls through to the pause branch.
        when (variant) {
            0 -> {
                val resolver = stringResolver as Localizer
                val cancelState = state as CancelSubscriptionState
                val onKeep = actionState as Function0<*>
                val composer = composerArg as ComposerCore
                val changed = changedArg as Int
                // Everything until the matching skipToGroupEnd emits nodes, so the whole block
                // must open and close the same number of groups on every run.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    // The outer column takes the caller's modifier followed by fillMaxSize.
                    val screenModifier = modifier.then(fillMaxSize)
                    val topArrangement = Arrangements.top
                    val outerPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
                    // The key hash, local map and materialized modifier are read before the node
                    // is started and then written into it by the setters below.
                    val outerKeyHash = composer.compoundKeyHash
                    val outerLocals = composer.currentLocalMap()
                    val outerModifier = ModifierMaterializer.materialize(composer, screenModifier)
                    val nodeFactory = NodeSetters.nodeFactory
                    // Reuses the existing layout node or creates one while inserting.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val measurePolicySetter = NodeSetters.measurePolicySetter
                    // Measure policy and local map are written into the current node on each run;
                    // NodeUpdater.set is given the setter for each property.
                    NodeUpdater.set(composer, outerPolicy, measurePolicySetter)
                    val localMapSetter = NodeSetters.localMapSetter
                    NodeUpdater.set(composer, outerLocals, localMapSetter)
                    val keyHashSetter = NodeSetters.keyHashSetter
                    // The key hash is rewritten only when inserting or when the remembered hash
                    // differs from the current compoundKeyHash.
                    if (composer.inserting || composer.rememberedValue() != outerKeyHash) {
                        KeyHashUpdater.update(outerKeyHash, composer, outerKeyHash, keyHashSetter)
                    }
                    val modifierSetter = NodeSetters.modifierSetter
                    NodeUpdater.set(composer, outerModifier, modifierSetter)
                    val headerTitleKey = StringKey.mobile_subscription_manage_cancel_header_title
                    // The top bar receives the raw resolution together with a resource id, while
                    // the headline further down applies its own empty-string fallback.
                    val title = resolver.resolve(headerTitleKey)
                    Components.topAppBar(topBar, 2131952682, title, true, 0.0F, null, null, null, composer, 3072, 240)
                    val spacing = 16f
                    // scrollState is used only here, so only the inner content column is tied to
                    // it and the top bar stays outside it.
                    val scrollModifier = androidx.compose.foundation.q_2.j(
                        androidx.compose.foundation.layout.a_2.n(fillMaxSize, spacing, 0.0F, 2), scrollState, true)
                    // The inner column repeats the node setup of the outer column; its node stays
                    // open until the second-to-last end(true).
                    val contentPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
                    val contentKeyHash = composer.compoundKeyHash
                    val contentLocals = composer.currentLocalMap()
                    val contentModifier = ModifierMaterializer.materialize(composer, scrollModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, contentPolicy, measurePolicySetter)
                    NodeUpdater.set(composer, contentLocals, localMapSetter)
                    if (composer.inserting || composer.rememberedValue() != contentKeyHash) {
                        KeyHashUpdater.update(contentKeyHash, composer, contentKeyHash, keyHashSetter)
                    }
                    NodeUpdater.set(composer, contentModifier, modifierSetter)
                    val emptyModifier = ModifierRoot.instance
                    // emptyModifier is the base for each child modifier, so the caller's modifier
                    // does not leak into these texts.
                    val headerTitleModifier = androidx.compose.foundation.layout.a_2.p(emptyModifier, 0.0F, spacing, 0.0F, 0.0F, 13)
                    // The resolve-or-load step sits in its own replace group because
                    // StringResources.load reads from the composer; end(false) must close it
                    // before the text is emitted.
                    composer.startReplaceGroup(110855692)
                    val headerTitleText = resolver.resolve(headerTitleKey)
                    // When the resolver returns an empty string, the bundled Android string
                    // resource is loaded instead; any non-empty translation is used as is.
                    val headerTitle = if (headerTitleText.length == 0) StringResources.load(2131952682, composer) else headerTitleText
                    composer.end(false)
                    val typographyLocal = ThemeLocals.localTypography
                    // Typography comes from the ThemeLocals composition local, consumed at each
                    // use rather than stored.
                    Texts.text(headerTitle, headerTitleModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as AppTypography).headline, composer, 48, 0, 65532)
                    val headerMessageModifier = androidx.compose.foundation.layout.a_2.p(emptyModifier, 0.0F, 0.0F, 0.0F, spacing, 7)
                    composer.startReplaceGroup(110871790)
                    val headerMessageText = resolver.resolve(StringKey.mobile_subscription_manage_cancel_header_message)
                    val headerMessage = if (headerMessageText.length == 0) StringResources.load(2131952681, composer) else headerMessageText
                    composer.end(false)
                    Texts.text(headerMessage, headerMessageModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as AppTypography).body, composer, 48, 0, 65532)
                    // isImmediate picks between the inline info box and the scheduled-cancellation
                    // card. subscription may be null, and both branches handle that.
                    val isImmediate = cancelState.isImmediate
                    val subscription: Subscription? = cancelState.subscription
                    if (isImmediate) {
                        // Each branch opens a replace group with its own key, so flipping
                        // isImmediate replaces the subtree instead of reusing the other branch's
                        // slots.
                        composer.startReplaceGroup(-857580220)
                        // The info box is a row whose background uses Palette.infoBackground with
                        // Shapes.rectangle, built on emptyModifier and spacing.
                        val infoBoxModifier = androidx.compose.foundation.q_2.d(
                            androidx.compose.foundation.layout.a_2.l(emptyModifier, spacing), Palette.infoBackground, Shapes.rectangle)
                        // The row centres its children vertically, so the icon lines up with the
                        // middle of the two-line text column.
                        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.centerVertically, composer, 0)
                        val rowKeyHash = composer.compoundKeyHash
                        val rowLocals = composer.currentLocalMap()
                        val rowModifier = ModifierMaterializer.materialize(composer, infoBoxModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdater.set(composer, rowPolicy, measurePolicySetter)
                        NodeUpdater.set(composer, rowLocals, localMapSetter)
                        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                            KeyHashUpdater.update(rowKeyHash, composer, rowKeyHash, keyHashSetter)
                        }
                        NodeUpdater.set(composer, rowModifier, modifierSetter)
                        // The same drawable id is later passed to the info card in the scheduled
                        // branch.
                        val icon = Painters.resourcePainter(2131231001, composer, 0)
                        val iconTint = Palette.infoIcon
                        val tintFilter = TintFilter(5, iconTint)
                        val iconSize = 30f
                        // The icon is drawn with the fixed description "Your Subscription",
                        // iconSize and the tint filter built above.
                        androidx.compose.foundation.q_2.b(icon, "Your Subscription",
                            androidx.compose.foundation.layout.a_2.p(
                                androidx.compose.foundation.layout.c_2.o(
                                    androidx.compose.foundation.layout.c_2.f(emptyModifier, iconSize), iconSize),
                                0.0F, 12f, 0.0F, 0.0F, 13),
                            null, null, 0.0F, tintFilter, composer, 432, 56)
                        // A nested column stacks the info title over the info message inside the
                        // row; it stays open until the first of the three closing end calls.
                        val textPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
                        val textKeyHash = composer.compoundKeyHash
                        val textLocals = composer.currentLocalMap()
                        val textModifier = ModifierMaterializer.materialize(composer, emptyModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdater.set(composer, textPolicy, measurePolicySetter)
                        NodeUpdater.set(composer, textLocals, localMapSetter)
                        if (composer.inserting || composer.rememberedValue() != textKeyHash) {
                            KeyHashUpdater.update(textKeyHash, composer, textKeyHash, keyHashSetter)
                        }
                        NodeUpdater.set(composer, textModifier, modifierSetter)
                        // Title and message each get a modifier from a dimension resource and
                        // 1.0F, built separately for each text.
                        val infoTitleModifier = androidx.compose.foundation.layout.c_2.d(
                            androidx.compose.foundation.layout.a_2.l(emptyModifier, Dimensions.resolve(2131166134, composer)), 1.0F)
                        composer.startReplaceGroup(-49742340)
                        val infoTitleText = resolver.resolve(StringKey.mobile_subscription_manage_cancel_immediately_infobox_title)
                        val infoTitle = if (infoTitleText.length == 0) StringResources.load(2131952683, composer) else infoTitleText
                        composer.end(false)
                        val infoTitleStyle = (composer.consume(typographyLocal) as AppTypography).caption
                        // Only the title passes an explicit colour, Palette.infoTitle; the message
                        // passes 0L for colour.
                        Texts.text(infoTitle, infoTitleModifier, Palette.infoTitle, 0L, null, 0L, TextAlignment(5), 0L, 0, false, 0, 0, null,
                            infoTitleStyle, composer, 0, 0, 65016)
                        val infoMessageModifier = androidx.compose.foundation.layout.c_2.d(
                            androidx.compose.foundation.layout.a_2.l(emptyModifier, Dimensions.resolve(2131166134, composer)), 1.0F)
                        composer.startReplaceGroup(-49713154)
                        val infoMessageText = resolver.resolve(StringKey.mobile_subscription_manage_cancel_immediatley_infobox_message)
                        val infoMessage = if (infoMessageText.length == 0) StringResources.load(2131952684, composer) else infoMessageText
                        composer.end(false)
                        val infoMessageStyle = (composer.consume(typographyLocal) as AppTypography).caption
                        Texts.text(infoMessage, infoMessageModifier, 0L, 0L, null, 0L, TextAlignment(5), 0L, 0, false, 0, 0, null,
                            infoMessageStyle, composer, 0, 0, 65020)
                        // Closes the text column, then the row, then the replace group, which is
                        // the reverse of their opening order.
                        composer.end(true)
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-854951854)
                        // A null subscription is not a GiftedStatus, so isGifted is false and the
                        // date path runs; it then finds no nextPaymentDate and paymentDateText
                        // ends up empty.
                        val isGifted = subscription?.status is GiftedStatus
                        // Stays empty unless a plan amount is found in one of the two line-two
                        // branches below.
                        var planAmountText = ""
                        val paymentDateText: String
                        if (!isGifted) {
                            // The date pattern itself is a translated string, so each market can
                            // format nextPaymentDate differently.
                            val dateFormat = resolver.resolve(StringKey.mobile_market_date_format)
                            val nextPaymentDate: LocalDate? = subscription?.nextPaymentDate
                            paymentDateText = if (nextPaymentDate != null) {
                                DateFormatting.formatDate(nextPaymentDate, dateFormat)
                            } else {
                                ""
                            }
                        } else {
                            paymentDateText = ""
                        }
                        val scheduledKey = StringKey.mobile_subscription_manage_cancelScheduled_message_label
                        val scheduledMessage: String
                        // A non-empty translated format wins and is filled with String.format;
                        // otherwise a formatted resource receives the same date argument.
                        if (resolver.resolve(scheduledKey).length > 0) {
                            // An empty group still marks which branch ran, so switching between
                            // translation and fallback swaps group keys instead of mismatching
                            // slots.
                            composer.startReplaceGroup(-854451359)
                            composer.end(false)
                            scheduledMessage = String.format(resolver.resolve(scheduledKey), paymentDateText)
                        } else {
                            composer.startReplaceGroup(-854227353)
                            scheduledMessage = StringResources.loadFormatted(2131952679, arrayOf<Any>(paymentDateText), composer)
                            composer.end(false)
                        }
                        composer.startReplaceGroup(111003509)
                        // This label is passed as the card's fourth argument, next to the
                        // scheduled message.
                        val actionAvailableText = resolver.resolve(StringKey.mobile_order_confirmation_accessibility_actionavailable)
                        val actionAvailable = if (actionAvailableText.length == 0) StringResources.load(2131952280, composer) else actionAvailableText
                        composer.end(false)
                        composer.startReplaceGroup(111016320)
                        val lineOneText = resolver.resolve(StringKey.mobile_subscription_manage_cancel_infobox_message_line_one)
                        val lineOnePrefix = if (lineOneText.length == 0) StringResources.load(2131952686, composer) else lineOneText
                        composer.end(false)
                        // The date is appended after a single space; with prefix "Next payment"
                        // and a gifted subscription the result is "Next payment " with a trailing
                        // space.
                        val lineOne = lineOnePrefix + " " + paymentDateText
                        val bottomSpacing = 8f
                        Texts.text(lineOne, androidx.compose.foundation.layout.a_2.p(emptyModifier, 0.0F, 0.0F, 0.0F, bottomSpacing, 7), 0L, 0L,
                            null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(typographyLocal) as AppTypography).caption, composer, 48, 0, 65532)
                        // The spacer height comes from the same dimension resource used for the
                        // info box texts.
                        LayoutKit.spacer(composer, androidx.compose.foundation.layout.c_2.l(emptyModifier, Dimensions.resolve(2131166134, composer)))
                        val lineTwoModifier = androidx.compose.foundation.layout.a_2.p(emptyModifier, 0.0F, 0.0F, 0.0F, bottomSpacing, 7)
                        val lineTwoKey = StringKey.mobile_subscription_manage_cancel_infobox_message_line_two_format
                        val lineTwo: String
                        // Both paths derive planAmountText the same way. The translated format is
                        // filled with String.format, while the fallback passes the amount to a
                        // formatted resource.
                        if (resolver.resolve(lineTwoKey).length > 0) {
                            composer.startReplaceGroup(-852544053)
                            composer.end(false)
                            val lineTwoFormat = resolver.resolve(lineTwoKey)
                            if (subscription != null) {
                                val planAmount: Currency? = subscription.planAmount
                                if (planAmount != null) {
                                    // The currency text is produced by C1_2.l and then passed to
                                    // TextReplace.replace with ".00" and an empty replacement.
                                    planAmountText = TextReplace.replace(C1_2.l(planAmount), ".00", "")
                                }
                            }
                            lineTwo = String.format(lineTwoFormat, planAmountText)
                        } else {
                            composer.startReplaceGroup(-852232069)
                            if (subscription != null) {
                                val planAmount: Currency? = subscription.planAmount
                                if (planAmount != null) {
                                    planAmountText = TextReplace.replace(C1_2.l(planAmount), ".00", "")
                                }
                            }
                            lineTwo = StringResources.loadFormatted(2131952688, arrayOf<Any>(planAmountText), composer)
                            composer.end(false)
                        }
                        Texts.text(lineTwo, lineTwoModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(typographyLocal) as AppTypography).caption,
                            composer, 48, 0, 65532)
                        // The card receives one composable slot, remembered under a fixed key and
                        // wrapping the resolver and onKeep, which is the only place onKeep is
                        // handed on.
                        Components.infoCard(
                            androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.a_2.l(emptyModifier, spacing), 1.0F),
                            2131231001, scheduledMessage, actionAvailable, null,
                            arrayOf<Function2<*, *, *>>(ComposableLambdas.remember(1153261260, ComposableCallbacks(20, resolver, onKeep), composer)),
                            composer, 6, 16)
                        // Closes the scheduled-branch replace group; the info box branch closes
                        // its own group inside its node sequence.
                        composer.end(false)
                    }
                    // The reason form starts from the caller's modifier rather than emptyModifier,
                    // with 8f and 2 passed alongside it.
                    val reasonModifier = androidx.compose.foundation.layout.a_2.n(modifier, 8f, 0.0F, 2)
                    // The form shows inputState's current value; the holder must contain a String,
                    // or the cast fails.
                    val reasonValue = inputState.value as String
                    // Two slots are read in sequence; each callback is created only while its slot
                    // is empty, so later compositions reuse the first instances.
                    var onReasonChange = composer.rememberedValue()
                    if (onReasonChange == empty) {
                        // Each StateUpdater pairs a holder with its own integer tag; the reason
                        // text goes to inputState and the other reason to secondaryState.
                        onReasonChange = StateUpdater(inputState, 1)
                        composer.updateRememberedValue(onReasonChange)
                    }
                    var onOtherReasonChange = composer.rememberedValue()
                    if (onOtherReasonChange == empty) {
                        onOtherReasonChange = StateUpdater(secondaryState, 2)
                        composer.updateRememberedValue(onOtherReasonChange)
                    }
                    CancelReasonForm.render(reasonModifier, reasonValue, onReasonChange as Function1<*, *>,
                        onOtherReasonChange as Function1<*, *>, resolver, composer, 3456)
                    composer.startReplaceGroup(111124037)
                    val cancelLabelText = resolver.resolve(StringKey.mobile_subscription_manage_cancel_label)
                    val cancelLabel = if (cancelLabelText.length == 0) StringResources.load(2131952690, composer) else cancelLabelText
                    composer.end(false)
                    val buttonModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0F), Dimensions.resolve(2131166132, composer))
                    // The cancel button stays disabled until a reason is entered; for example ""
                    // gives false and "Too expensive" gives true.
                    val enabled = (inputState.value as String).length > 0
                    // composer.changed is called unconditionally so its slot is always consumed,
                    // and the callback is rebuilt whenever onAction differs from the last run.
                    val onActionChanged = composer.changed(onAction)
                    var onCancel = composer.rememberedValue()
                    if (onActionChanged || onCancel == empty) {
                        // SubmitCallback receives the state holders rather than their current
                        // values, along with the tag 0 used on this screen.
                        onCancel = SubmitCallback(onAction, inputState, secondaryState, 0)
                        composer.updateRememberedValue(onCancel)
                    }
                    Components.primaryButton(cancelLabel, buttonModifier, enabled, 0L, 0L, 0L, 0.0F, 0L, 0L, null, false, null, false,
                        onCancel as Function0<*>, composer, 0, 0, 8184)
                    // Closes the content column first and then the outer column.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val resolve = stringResolver as Function1<StringKey, String>
                val pauseState = state as PauseSubscriptionState
                // This holder must hold a Boolean, because the button's enabled check casts its
                // value directly.
                val termsAccepted = actionState as StateHolder
                val composer = composerArg as ComposerCore
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    // Unlike the cancel screen, the combined modifier is also wrapped by
                    // LayoutKit.insetsPadding.
                    val screenModifier = LayoutKit.insetsPadding(modifier.then(fillMaxSize))
                    val topArrangement = Arrangements.top
                    val outerPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
                    val outerKeyHash = composer.compoundKeyHash
                    val outerLocals = composer.currentLocalMap()
                    val outerModifier = ModifierMaterializer.materialize(composer, screenModifier)
                    val nodeFactory = NodeSetters.nodeFactory
                    // Reuses the existing layout node or creates one while inserting.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val measurePolicySetter = NodeSetters.measurePolicySetter
                    NodeUpdater.set(composer, outerPolicy, measurePolicySetter)
                    val localMapSetter = NodeSetters.localMapSetter
                    NodeUpdater.set(composer, outerLocals, localMapSetter)
                    val keyHashSetter = NodeSetters.keyHashSetter
                    if (composer.inserting || composer.rememberedValue() != outerKeyHash) {
                        KeyHashUpdater.update(outerKeyHash, composer, outerKeyHash, keyHashSetter)
                    }
                    val modifierSetter = NodeSetters.modifierSetter
                    NodeUpdater.set(composer, outerModifier, modifierSetter)
                    val title = resolve.invoke(StringKey.mobile_subscription_manage_pause_page_title)
                    Components.topAppBar(topBar, 2131952732, title, true, 0.0F, null, null, null, composer, 3072, 240)
                    val spacing = 16f
                    val scrollModifier = androidx.compose.foundation.q_2.j(
                        androidx.compose.foundation.layout.a_2.n(fillMaxSize, spacing, 0.0F, 2), scrollState, true)
                    val contentPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
                    val contentKeyHash = composer.compoundKeyHash
                    val contentLocals = composer.currentLocalMap()
                    val contentModifier = ModifierMaterializer.materialize(composer, scrollModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, contentPolicy, measurePolicySetter)
                    NodeUpdater.set(composer, contentLocals, localMapSetter)
                    if (composer.inserting || composer.rememberedValue() != contentKeyHash) {
                        KeyHashUpdater.update(contentKeyHash, composer, contentKeyHash, keyHashSetter)
                    }
                    NodeUpdater.set(composer, contentModifier, modifierSetter)
                    val emptyModifier = ModifierRoot.instance
                    val headerTitleModifier = androidx.compose.foundation.layout.a_2.p(emptyModifier, 0.0F, spacing, 0.0F, 0.0F, 13)
                    val isImmediate = pauseState.isImmediate
                    val pauseInformation: PauseInformation? = pauseState.pauseInformation
                    // Immediate pauses use their own header title key; scheduled pauses use the
                    // general one.
                    val headerTitle = if (isImmediate) {
                        resolve.invoke(StringKey.mobile_subscription_manage_pause_immediate_header_title)
                    } else {
                        resolve.invoke(StringKey.mobile_subscription_manage_pause_header_title)
                    }
                    val typographyLocal = ThemeLocals.localTypography
                    Texts.text(headerTitle, headerTitleModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as AppTypography).headline, composer, 48, 0, 65532)
                    val headerBodyModifier = androidx.compose.foundation.layout.a_2.p(emptyModifier, 0.0F, 0.0F, 0.0F, spacing, 7)
                    val subscription: Subscription? = pauseState.subscription
                    // Gifted status is checked first; for example, a gifted subscription with
                    // isImmediate true still shows the gifted body.
                    val headerBody = if (subscription?.status is GiftedStatus) {
                        resolve.invoke(StringKey.mobile_subscription_manage_pause_gifted_header_body)
                    } else if (isImmediate) {
                        resolve.invoke(StringKey.mobile_subscription_manage_pause_immediate_header_body)
                    } else {
                        resolve.invoke(StringKey.mobile_subscription_manage_pause_header_body)
                    }
                    val bodyStyle = (composer.consume(typographyLocal) as AppTypography).body
                    val bodyFontSize = TextUnits.sp(18)
                    // The body style is copied with Palette.bodyText and an 18 sp font size before
                    // it is passed to the text.
                    Texts.text(headerBody, headerBodyModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        TextStyleSpec.copy(bodyStyle, Palette.bodyText, bodyFontSize, null, null, 0L, null, 0L, null, 16777212), composer, 48, 0, 65532)
                    val reasonValue = inputState.value as String
                    var onReasonChange = composer.rememberedValue()
                    if (onReasonChange == empty) {
                        // Tags 3 and 4 distinguish these updaters from the cancel screen's 1 and
                        // 2, while using the same two holders.
                        onReasonChange = StateUpdater(inputState, 3)
                        composer.updateRememberedValue(onReasonChange)
                    }
                    var onOtherReasonChange = composer.rememberedValue()
                    if (onOtherReasonChange == empty) {
                        onOtherReasonChange = StateUpdater(secondaryState, 4)
                        composer.updateRememberedValue(onOtherReasonChange)
                    }
                    // Each ResolverCallbacks wraps resolve with its own tag and is rebuilt
                    // whenever resolve changes identity between runs.
                    val reasonResolverChanged = composer.changed(resolve)
                    var reasonLabels = composer.rememberedValue()
                    if (reasonResolverChanged || reasonLabels == empty) {
                        reasonLabels = ResolverCallbacks(resolve, 16)
                        composer.updateRememberedValue(reasonLabels)
                    }
                    // The reason section receives the caller's modifier and the same text
                    // callbacks pattern as the cancel form.
                    PauseSections.reasonSection(modifier, pauseState, reasonValue, onReasonChange as Function1<*, *>,
                        onOtherReasonChange as Function1<*, *>, reasonLabels as Function1<*, *>, composer, 27648)
                    // With no pauseInformation the pause options are shown. With all three dates
                    // present the scheduled details are shown. Otherwise, for example when
                    // nextBillingAt is null, the unavailability notice appears.
                    if (pauseInformation != null) {
                        // The outer group wraps the inner pair of groups, which have their own
                        // keys, so each of the three outcomes occupies its own group.
                        composer.startReplaceGroup(-1946304131)
                        if (pauseInformation.pauseDate != null && pauseInformation.resumeDate != null && pauseInformation.nextBillingAt != null) {
                            composer.startReplaceGroup(-1946157470)
                            val detailsResolverChanged = composer.changed(resolve)
                            var detailsLabels = composer.rememberedValue()
                            if (detailsResolverChanged || detailsLabels == empty) {
                                detailsLabels = ResolverCallbacks(resolve, 17)
                                composer.updateRememberedValue(detailsLabels)
                            }
                            PauseSections.scheduledPauseDetails(pauseState, detailsLabels as Function1<*, *>, composer, 0)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1945882810)
                            val noticeResolverChanged = composer.changed(resolve)
                            var noticeLabels = composer.rememberedValue()
                            if (noticeResolverChanged || noticeLabels == empty) {
                                noticeLabels = ResolverCallbacks(resolve, 18)
                                composer.updateRememberedValue(noticeLabels)
                            }
                            Notices.pauseInfoUnavailable(noticeLabels as Function1<*, *>, composer, 0)
                            composer.end(false)
                        }
                        // Closes the outer pauseInformation group after whichever inner group ran.
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1945624735)
                        val optionsResolverChanged = composer.changed(resolve)
                        var optionsLabels = composer.rememberedValue()
                        if (optionsResolverChanged || optionsLabels == empty) {
                            optionsLabels = ResolverCallbacks(resolve, 19)
                            composer.updateRememberedValue(optionsLabels)
                        }
                        PauseSections.pauseOptions(pauseState, optionsLabels as Function1<*, *>, composer, 0)
                        composer.end(false)
                    }
                    // The terms labels are resolved unconditionally, so the agreement section
                    // renders in every case.
                    val termsResolverChanged = composer.changed(resolve)
                    var termsLabels = composer.rememberedValue()
                    if (termsResolverChanged || termsLabels == empty) {
                        termsLabels = ResolverCallbacks(resolve, 20)
                        composer.updateRememberedValue(termsLabels)
                    }
                    val termsLabelResolver = termsLabels as Function1<*, *>
                    var onTermsChange = composer.rememberedValue()
                    if (onTermsChange == empty) {
                        // Tag 5 routes checkbox changes into termsAccepted; the callback is
                        // created once and then reused.
                        onTermsChange = StateUpdater(termsAccepted, 5)
                        composer.updateRememberedValue(onTermsChange)
                    }
                    PauseSections.termsAgreement(pauseState, termsLabelResolver, onTermsChange as Function1<*, *>, composer, 384)
                    // The divider colour comes from the AppColors composition local, not from
                    // Palette.
                    Dividers.horizontal(null, (composer.consume(ThemeLocals.localColors) as AppColors).divider, 1, 0.0F, composer, 384, 9)
                    val buttonTitle = if (isImmediate) {
                        resolve.invoke(StringKey.mobile_subscription_manage_pause_immediate_button_title)
                    } else {
                        resolve.invoke(StringKey.mobile_subscription_manage_pause_schedule_pause_button_title)
                    }
                    // The button modifier carries the string pause_subscription_button on top of
                    // emptyModifier, plus 1.0F and a dimension resource.
                    val buttonModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.c_2.d(
                            androidx.compose.ui.platform.a_2.a(emptyModifier, "pause_subscription_button"), 1.0F),
                        Dimensions.resolve(2131166132, composer))
                    // Both conditions must hold; for example, a reason of "Travel" with the terms
                    // unaccepted still leaves the button disabled.
                    val enabled = (inputState.value as String).length > 0 && termsAccepted.value as Boolean
                    val onActionChanged = composer.changed(onAction)
                    var onPause = composer.rememberedValue()
                    if (onActionChanged || onPause == empty) {
                        // Same construction as the cancel button, but tagged 1 so SubmitCallback
                        // can tell the pause submit apart.
                        onPause = SubmitCallback(onAction, inputState, secondaryState, 1)
                        composer.updateRememberedValue(onPause)
                    }
                    Components.primaryButton(buttonTitle, buttonModifier, enabled, 0L, 0L, 0L, 0.0F, 0L, 0L, null, false, null, false,
                        onPause as Function0<*>, composer, 0, 0, 8184)
                    // Closes the content column and then the outer column, mirroring the two
                    // startReusableNode calls at the top of this branch.
                    composer.end(true)
                    composer.end(true)
                } else {
                    // Taken when shouldExecute declines, leaving the previously emitted nodes in
                    // place.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
