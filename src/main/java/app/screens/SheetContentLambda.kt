/*
 * Supplies the bodies of five Compose-style content lambdas, picking one by the branch number
 * fixed at construction and reading its inputs from the five untyped fields f0–f4. Branches 0 and
 * 1 build a notification prompt sheet whose explanation has one underlined, clickable span. Branch
 * 2 shows a subscription success view only in the wallet's success state, and branch 3 lays out a
 * menu detail screen from a loading or loaded state. The remaining branch renders header cards.
 * Each branch first tests the change bitmask in p3 and may skip its group, and callbacks live in
 * remembered slots that are rebuilt only when their captured instances change.
 */
package app.screens

import android.content.Context
import androidx.compose.foundation.F0_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.c_2
import app.R
import app.carddetails.LinkAction
import app.common.ActivityLauncher
import app.common.DataStateValue
import app.compat2.ActionTask
import app.compat2.ComposableLambdas
import app.concurrent.LaunchScope
import app.subscription9.GifUrl
import app.designsystem.LoadIconImage
import app.designsystem.LoadingIndicator
import app.designsystem.StatusView
import app.designsystem.TitleMessageBanner
import app.di5.LoadStates
import app.di5.LoadedState
import app.dimens.DimenResources
import app.handlers.DeferredActionRunner
import app.home.cards2.CallToActionButton
import app.home.cards2.HeaderCards
import app.home.cards2.ProductListTitle
import app.home3.HomeViewModel
import app.home5.BaristaMenuViewModel
import app.home5.BaristaMenuViewState
import app.home5.CardsReady
import app.image.ImageScales
import app.layout.Arrangements
import app.layout.ConstraintsScope
import app.layout.InsetsElement
import app.layout.ModalBottomSheetScope
import app.layout.Spacer
import app.layout.columnMeasurePolicy
import app.layout.insetPadding
import app.layout.safeAreaPadding
import app.main.MainViewModel
import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import app.material.TextComposable
import app.navigation.Navigator
import app.navigation3.CardActionHolder
import app.node.UiNodeSetters
import app.outline.updateKeyHash
import app.reminder.ReminderSheetLambda
import app.res.StringResources
import app.routing.ScreenNavigator
import app.runtime.state.Composer
import app.runtime.ComposerDefaults
import app.runtime.state.MutableState
import app.runtime.State
import app.runtime.updateNode
import app.sheet.ActiveViewType
import app.subscription10.WalletViewModel
import app.text.AnnotatedStringBuilder
import app.text.TextSpanStyle
import app.text.style.TextDecorations
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.ThemeLocals
import app.translations.StringResource as Strings
import app.ui.Alignments
import app.ui.BlankModifier
import app.ui.Modifier
import app.ui.materializeModifier
import app.ui.withElement
import app.wallet.state.WalletSheetState
import app.wallet.ui.SubscriptionSetupSuccess
import app.wallet.ui.WalletEventHandler
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.NativeAppBannerImage
import com.valranor.android.shared.api.domain.subscription.domain.model.formatDate
import kotlin.jvm.internal.Ref

/**
 * Composable lambda bodies, dispatched on [branch].
 */
@Suppress("UNCHECKED_CAST")
class SheetContentLambda(
    val f0: Any?,
    val f1: Any?,
    val f2: Any?,
    val f3: Any?,
    val f4: Any?,
    val branch: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * p1 is the receiver scope for branches 0, 1 and 3 and is ignored by the others. p2 must be
     * the Composer and p3 the change bitmask as an Int. Each cast, and each cast of f0–f4 to the
     * types the chosen branch expects, throws ClassCastException on any other type.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Any branch value other than 0 to 3 falls through to the header-cards case, so a new
        // branch has to be added before else.
        when (branch) {
            // Notification prompt. f0 is a MainViewModel, f1 a Navigator, f2 an ObjectRef token,
            // f3 a Context and f4 a CardActionHolder, all forwarded into the reason lambdas or the
            // click action.
            0 -> {
                val viewModel = f0 as MainViewModel
                val nav = f1 as Navigator
                val token = f2 as Ref.ObjectRef<*>
                val context = f3 as Context
                val feature = f4 as CardActionHolder
                val scope = p1 as ModalBottomSheetScope
                val composer = p2 as Composer
                var dirty = p3 as Int
                // Bits 2 and 4 (mask 6) carry what the caller knows about scope. When both are
                // clear the caller did not know, so the composer is asked and 4 (changed) or 2
                // (unchanged) is merged in.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (!composer.changed(scope)) 2 else 4)
                }
                // 0x13 keeps bits 1, 2 and 16. The first argument is false only when the result is
                // 18: scope known unchanged (2), bit 16 set and bit 1 clear. For example dirty =
                // 18 gives 18 and so false, while dirty = 20 gives 20 and 0x13 = 16 and so true.
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    // Heading modifier built from inset padding; branch 1 uses safe-area padding
                    // plus an InsetsElement instead.
                    val heading = c_2.d(insetPadding(BlankModifier.instance), 1f)
                    val titleName = StringResources.get(
                        R.string.mobile_push_notification_banner_turn_notifications_on, composer,
                    )
                    val topic = StringResources.get(
                        R.string.mobile_push_notification_settings_title, composer,
                    )
                    // The two reason slots are obtained with fixed integer keys through
                    // ComposableLambdas.get. The second uses SheetSettingsLambda variant 0 with a
                    // Context; branch 1 passes variant 2 with an ActivityLauncher.
                    val reasons = arrayOf<Function2<*, *, *>>(
                        ComposableLambdas.get(1063838162, SheetReasonLambda(viewModel, 1), composer),
                        ComposableLambdas.get(
                            421523987,
                            SheetSettingsLambda(viewModel, token, scope, context, feature, 0),
                            composer,
                        ),
                    )
                    // This group is closed by end(false) after toAnnotatedString, so the string
                    // reads and the theme color consume all happen inside it.
                    composer.startReplaceableGroup(-1817230334)
                    val builder = AnnotatedStringBuilder()
                    val preText =
                        StringResources.get(R.string.mobile_thank_you_banner_disabled_push_type_pre, composer)
                    val linkText =
                        StringResources.get(R.string.mobile_thank_you_banner_disabled_push_type_link, composer)
                    // The full sentence is pre, link and post texts joined by single spaces, which
                    // puts the link text right after preText and one space.
                    val type = preText + " " + linkText + " " +
                        StringResources.get(R.string.mobile_thank_you_banner_disabled_push_type_post, composer)
                    // indexOf returns the first match. With preText "Turn on" (7 chars) and
                    // linkText "settings" (8 chars), start is 8 and end is 16.
                    val start = type.indexOf(linkText, 0, ignoreCase = false)
                    val end = linkText.length + start
                    builder.append(type)
                    // Only the link range gets the theme's red and an underline; the rest of the
                    // sentence keeps default styling.
                    builder.addStyle(
                        TextSpanStyle(
                            color = (composer.consume(ThemeLocals.colors) as AppColors).red,
                            textDecoration = TextDecorations.underline,
                        ),
                        start,
                        end,
                    )
                    // Tags the same start–end range with a "clickable" annotation, so the styled
                    // span and the tap target cover the same characters.
                    builder.addAnnotation("clickable", start, "", end)
                    val explanation = builder.toAnnotatedString()
                    composer.end(false)
                    // Uses `or`, not `||`, so both instances are compared on every pass rather
                    // than the second being skipped.
                    val openSettings = composer.changedInstance(viewModel) or composer.changedInstance(nav)
                    var onClick = composer.rememberedValue()
                    // The action is rebuilt when either captured instance changed or the slot
                    // still holds ComposerDefaults.Empty. Otherwise the stored ActionTask is
                    // reused, so StatusView gets the same callback object across recompositions.
                    if (openSettings || onClick === ComposerDefaults.Empty) {
                        onClick = ActionTask(29, viewModel, nav)
                        composer.updateRememberedValue(onClick)
                    }
                    // Heading modifier, both texts, the two reason slots, the styled explanation
                    // and the remembered click action all go to StatusView with zero flags.
                    StatusView(heading, 0, titleName, topic, reasons, explanation, onClick as Function0<Unit>, composer, 0)
                } else {
                    // Nothing relevant changed and the composer allowed skipping, so this group's
                    // previous output is kept.
                    composer.skipToGroupEnd()
                }
            }
            // Reminder variant of branch 0. HomeViewModel and ActivityLauncher replace
            // MainViewModel and Context, and all texts come from viewModel.getString instead of
            // resource lookups through the composer.
            1 -> {
                val viewModel = f0 as HomeViewModel
                val nav = f1 as Navigator
                val token = f2 as Ref.ObjectRef<*>
                val launcher = f3 as ActivityLauncher
                val feature = f4 as CardActionHolder
                val scope = p1 as ModalBottomSheetScope
                val composer = p2 as Composer
                var dirty = p3 as Int
                // Same bit merge for scope as in branch 0.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (!composer.changed(scope)) 2 else 4)
                }
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    // Safe-area padding plus InsetsElement(3, 0), where branch 0 uses inset
                    // padding.
                    val heading = c_2.d(withElement(safeAreaPadding(BlankModifier.instance), InsetsElement(3, 0)), 1f)
                    val titleName =
                        viewModel.getString(Strings.mobile_push_notification_reminder_title)
                    val topic: String =
                        viewModel.getString(Strings.mobile_push_notification_reminder_body)
                    val reasons = arrayOf<Function2<*, *, *>>(
                        ComposableLambdas.get(-1740017485, ReminderSheetLambda(viewModel, 15), composer),
                        ComposableLambdas.get(
                            -1893790540,
                            SheetSettingsLambda(viewModel, token, scope, launcher, feature, 2),
                            composer,
                        ),
                    )
                    // Wraps the explanation building, as in branch 0. This group is closed by the
                    // end(false) after toAnnotatedString.
                    composer.startReplaceableGroup(187120764)
                    val builder = AnnotatedStringBuilder()
                    val preText =
                        viewModel.getString(Strings.mobile_push_notification_reminder_note_0)
                    val linkText: String =
                        viewModel.getString(Strings.mobile_push_notification_reminder_note_1)
                    val type = preText + " " + linkText + " " +
                        viewModel.getString(Strings.mobile_push_notification_reminder_note_2)
                    // Same span computation as branch 0: start is preText's length plus one for
                    // the separating space.
                    val start = type.indexOf(linkText, 0, ignoreCase = false)
                    val end = linkText.length + start
                    builder.append(type)
                    builder.addStyle(
                        TextSpanStyle(
                            color = (composer.consume(ThemeLocals.colors) as AppColors).red,
                            textDecoration = TextDecorations.underline,
                        ),
                        start,
                        end,
                    )
                    builder.addAnnotation("clickable", start, "", end)
                    val explanation = builder.toAnnotatedString()
                    composer.end(false)
                    val openSettings = composer.changedInstance(viewModel) or composer.changedInstance(nav)
                    var onClick = composer.rememberedValue()
                    if (openSettings || onClick === ComposerDefaults.Empty) {
                        // Stores a DeferredActionRunner with code 23, where branch 0 stores an
                        // ActionTask. It is refreshed under the same viewModel/nav change test.
                        onClick = DeferredActionRunner(23, viewModel, nav)
                        composer.updateRememberedValue(onClick)
                    }
                    StatusView(heading, 0, titleName, topic, reasons, explanation, onClick as Function0<Unit>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Subscription success content. f0 is a WalletViewModel, f1 a LaunchScope, f2 the
            // sheet state, f3 the view-type State and f4 the wallet MutableState; p1 is unused.
            2 -> {
                val viewModel = f0 as WalletViewModel
                val scope = f1 as LaunchScope
                val sheetState = f2 as ModalSheetState
                val viewTypeState = f3 as State
                val walletState: State = f4 as MutableState
                val composer = p2 as Composer
                val dirty = p3 as Int
                // With no scope parameter only bits 1 and 16 matter. Mask 0x11 gives false only
                // for 16, meaning bit 16 set and bit 1 clear.
                if (composer.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
                    // Content is drawn only when the active view is SUCCESS and showBanner is
                    // exactly true; a null showBanner counts as off.
                    if (viewTypeState.value as ActiveViewType != ActiveViewType.SUCCESS ||
                        (walletState.value as WalletSheetState).showBanner != true
                    ) {
                        // Leaves invoke after shouldExecute has run, so nothing is emitted on this
                        // pass.
                        return
                    }
                    val modifier = c_2.d(
                        withElement(
                            insetPadding(
                                androidx.compose.ui.platform.a_2.a(BlankModifier.instance, "subscription_success_view"),
                            ),
                            InsetsElement(3, 0),
                        ),
                        1f,
                    )
                    // Stays empty when there is no subscription or no next payment date. Otherwise
                    // the date is formatted with the pattern the view model resolves for
                    // mobile_market_date_format.
                    var paymentDate = ""
                    val subscription = (walletState.value as WalletSheetState).subscription
                    if (subscription != null) {
                        val nextPaymentDate = subscription.nextPaymentDate
                        if (nextPaymentDate != null) {
                            paymentDate = formatDate(
                                nextPaymentDate,
                                viewModel.resolveString(Strings.mobile_market_date_format),
                            )
                        }
                    }
                    val banner = (walletState.value as WalletSheetState).banner
                    // A missing banner counts as inactive.
                    val isActive = banner != null && banner.active
                    // onDone captures scope, viewModel and sheetState, so a change in any of the
                    // three rebuilds it. All three comparisons run because of `or`.
                    val actionChanged = composer.changedInstance(scope) or composer.changedInstance(viewModel) or
                        composer.changedInstance(sheetState)
                    var onDone = composer.rememberedValue()
                    if (actionChanged || onDone === ComposerDefaults.Empty) {
                        // LinkAction with code 18, capturing the launch scope and sheet state
                        // along with the view model.
                        onDone = LinkAction(scope, 18, viewModel, sheetState)
                        composer.updateRememberedValue(onDone)
                    }
                    // onEvent captures only the view model, so only that instance is checked
                    // before reusing the stored handler.
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var onEvent = composer.rememberedValue()
                    if (viewModelChanged || onEvent === ComposerDefaults.Empty) {
                        onEvent = WalletEventHandler(viewModel, 4)
                        composer.updateRememberedValue(onEvent)
                    }
                    // The formatted date, the banner flag and the two remembered callbacks drive
                    // SubscriptionSetupSuccess.
                    SubscriptionSetupSuccess(
                        modifier,
                        paymentDate,
                        isActive,
                        onDone as Function0<Unit>,
                        onEvent as Function1<Any?, Unit>,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Menu detail screen. f0 is the outer modifier, f1 the menu State, f2 a
            // ScreenNavigator, f3 the scroll state and f4 a BaristaMenuViewModel. p1 is the
            // constraints scope whose maxHeight sizes the product lists.
            3 -> {
                val modifier = f0 as Modifier
                val menuState = f1 as State
                val navigator = f2 as ScreenNavigator
                val scrollState = f3 as F0_2
                val viewModel = f4 as BaristaMenuViewModel
                val boxScope = p1 as ConstraintsScope
                val composer = p2 as Composer
                var dirty = p3 as Int
                if ((dirty and 6) == 0) {
                    // Same merge as branches 0 and 1 with the test written the other way round: 4
                    // when boxScope changed, 2 otherwise.
                    dirty = dirty or (if (composer.changed(boxScope)) 4 else 2)
                }
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    // Read once here and passed to every ProductListTitle below.
                    val maxHeight = boxScope.maxHeight
                    val homeCardDetails = (menuState.value as BaristaMenuViewState).homeCardDetails
                    // Three outcomes: equality with the shared LoadStates.loading marker, an
                    // instance of LoadedState, or anything else, which emits only an empty group.
                    if (homeCardDetails == LoadStates.loading) {
                        composer.startReplaceableGroup(-964237586)
                        val fillMaxSize = c_2.c
                        val measurePolicy =
                            columnMeasurePolicy(Arrangements.center, Alignments.centerHorizontally, composer, 54)
                        val keyHash = composer.compoundKeyHash
                        val localMap = composer.currentCompositionLocalMap()
                        val materialized = materializeModifier(composer, fillMaxSize)
                        val factory = UiNodeSetters.factory
                        // Column node: measure policy, locals, key hash, modifier
                        composer.startReusableNode()
                        // Creates a fresh node when the composer is inserting. Otherwise it moves
                        // onto the existing node so its properties are updated in place.
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        updateNode(composer, measurePolicy, UiNodeSetters.setMeasurePolicy)
                        updateNode(composer, localMap, UiNodeSetters.setLocals)
                        val setKeyHash = UiNodeSetters.setKeyHash
                        // The key hash setter runs only when inserting or when the remembered
                        // value differs from the current compound key hash.
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                        }
                        updateNode(composer, materialized, UiNodeSetters.setModifier)
                        // A centered LoadingIndicator is this column's only child.
                        LoadingIndicator(null, 0L, composer, 0, 3)
                        // end(true) closes the node begun by startReusableNode, then end(false)
                        // closes the loading group.
                        composer.end(true)
                        composer.end(false)
                    } else if (homeCardDetails is LoadedState) {
                        // The loaded layout nests four columns. The outer column holds the
                        // optional title, a weighted column and the optional call-to-action.
                        // Inside the weighted column, a column built with the caller's scroll
                        // state holds the banner, a spacer, the text section column and the
                        // product lists.
                        composer.startReplaceableGroup(-963786350)
                        val fillMaxSize = c_2.c
                        val columnModifier = modifier.then(fillMaxSize)
                        val top = Arrangements.top
                        val start = Alignments.start
                        val measurePolicy = columnMeasurePolicy(top, start, composer, 0)
                        val keyHash = composer.compoundKeyHash
                        val localMap = composer.currentCompositionLocalMap()
                        val materialized = materializeModifier(composer, columnModifier)
                        // This factory is reused for the weighted and scroll-state nodes below.
                        val factory = UiNodeSetters.factory
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                        updateNode(composer, measurePolicy, setMeasurePolicy)
                        val setLocals = UiNodeSetters.setLocals
                        updateNode(composer, localMap, setLocals)
                        val setKeyHash = UiNodeSetters.setKeyHash
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                        }
                        val setModifier = UiNodeSetters.setModifier
                        updateNode(composer, materialized, setModifier)
                        // The cast requires the loaded data to be a CardDetailsDto; any other
                        // payload throws ClassCastException.
                        val state = (homeCardDetails as LoadedState).data as CardDetailsDto
                        val title = state.title
                        // Each optional piece opens a group whose key differs by one between
                        // absent and present, so the two outcomes use distinct groups. The absent
                        // case emits an empty group.
                        if (title == null) {
                            composer.startReplaceableGroup(1530510980)
                        } else {
                            composer.startReplaceableGroup(1530510981)
                            TitleMessageBanner(
                                navigator,
                                title,
                                true,
                                null,
                                0f,
                                null,
                                null,
                                null,
                                composer,
                                384,
                                248,
                            )
                        }
                        composer.end(false)
                        // The weight is the constant 1f, so this require never throws.
                        val imageBannerWeight = 1f
                        require(imageBannerWeight > 0.0) { "invalid weight; must be greater than zero" }
                        // Weight 1 with fill true makes this column take the height left in the
                        // outer column after the title and the call-to-action.
                        val weightElement = LayoutWeightElement(1f, true)
                        val weightPolicy = columnMeasurePolicy(top, start, composer, 0)
                        val weightKeyHash = composer.compoundKeyHash
                        val weightLocalMap = composer.currentCompositionLocalMap()
                        val weightModifier = materializeModifier(composer, weightElement)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        updateNode(composer, weightPolicy, setMeasurePolicy)
                        updateNode(composer, weightLocalMap, setLocals)
                        if (composer.inserting || composer.rememberedValue() != weightKeyHash) {
                            updateKeyHash(weightKeyHash, composer, weightKeyHash, setKeyHash)
                        }
                        updateNode(composer, weightModifier, setModifier)
                        // Built from the scroll state passed in as f3, so the caller owns that
                        // state across recompositions.
                        val scrollModifier = androidx.compose.foundation.q_2.j(fillMaxSize, scrollState, true)
                        val scrollPolicy = columnMeasurePolicy(top, start, composer, 0)
                        val scrollKeyHash = composer.compoundKeyHash
                        val scrollLocalMap = composer.currentCompositionLocalMap()
                        val scrollMaterialized = materializeModifier(composer, scrollModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        updateNode(composer, scrollPolicy, setMeasurePolicy)
                        updateNode(composer, scrollLocalMap, setLocals)
                        if (composer.inserting || composer.rememberedValue() != scrollKeyHash) {
                            updateKeyHash(scrollKeyHash, composer, scrollKeyHash, setKeyHash)
                        }
                        updateNode(composer, scrollMaterialized, setModifier)
                        // Only the first section carrying a nativeAppBannerImage is used; banners
                        // in later sections are ignored.
                        var sectionWithBannerImage: NativeAppBannerImage? = null
                        for (section in state.sections) {
                            if (section.nativeAppBannerImage == null) continue
                            sectionWithBannerImage = section.nativeAppBannerImage
                            break
                        }
                        if (sectionWithBannerImage == null) {
                            composer.startReplaceableGroup(756349652)
                        } else {
                            composer.startReplaceableGroup(756349653)
                            // GIF banners use bannerImageUrl and others use imageUrl. Both are
                            // wrapped in GifUrl.
                            val gifUrl = if (sectionWithBannerImage.isGifImage) {
                                GifUrl(sectionWithBannerImage.bannerImageUrl)
                            } else {
                                GifUrl(sectionWithBannerImage.imageUrl)
                            }
                            LoadIconImage(
                                c_2.d(BlankModifier.instance, 1f),
                                null,
                                gifUrl,
                                ImageScales.fillWidth,
                                null,
                                false,
                                null,
                                false,
                                false,
                                composer,
                                3078,
                                498,
                            )
                        }
                        composer.end(false)
                        // A 16-unit gap before the text sections, emitted even when there is no
                        // banner.
                        Spacer(composer, c_2.l(BlankModifier.instance, 16))
                        val listModifier = androidx.compose.foundation.layout.a_2.n(
                            c_2.d(BlankModifier.instance, 1f),
                            DimenResources.get(2131166132, composer),
                            0f,
                            2,
                        )
                        // This column holds only the text blocks. Product lists are emitted later,
                        // directly in the enclosing scroll-state column.
                        val listPolicy = columnMeasurePolicy(Arrangements.top, start, composer, 0)
                        val listKeyHash = composer.compoundKeyHash
                        val listLocalMap = composer.currentCompositionLocalMap()
                        val listMaterialized = materializeModifier(composer, listModifier)
                        val listFactory = UiNodeSetters.factory
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(listFactory)
                        } else {
                            composer.useNode()
                        }
                        updateNode(composer, listPolicy, UiNodeSetters.setMeasurePolicy)
                        updateNode(composer, listLocalMap, UiNodeSetters.setLocals)
                        val listSetKeyHash = UiNodeSetters.setKeyHash
                        if (composer.inserting || composer.rememberedValue() != listKeyHash) {
                            updateKeyHash(listKeyHash, composer, listKeyHash, listSetKeyHash)
                        }
                        updateNode(composer, listMaterialized, UiNodeSetters.setModifier)
                        composer.startReplaceableGroup(-1345316188)
                        // One group per section, in list order. Sections without a block still
                        // open an empty group, so each iteration emits exactly one group.
                        for (section in state.sections) {
                            val sectionBlock = section.nativeAppSectionBlock
                            if (sectionBlock == null) {
                                composer.startReplaceableGroup(-130794746)
                            } else {
                                composer.startReplaceableGroup(-130794745)
                                // Title sections show the title, an 8-unit spacer and the content,
                                // and each text may be absent. Other blocks emit the empty group
                                // opened below.
                                if (sectionBlock.isTitleSection) {
                                    composer.startReplaceableGroup(1172851773)
                                    val blockTitle = sectionBlock.title
                                    if (blockTitle == null) {
                                        composer.startReplaceableGroup(1998704819)
                                    } else {
                                        composer.startReplaceableGroup(1998704820)
                                        TextComposable(
                                            blockTitle, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                            (composer.consume(ThemeLocals.typography) as AppTypography).sectionTitle,
                                            composer, 0, 0, 65534,
                                        )
                                    }
                                    composer.end(false)
                                    // This spacer is emitted even when the title or the content is
                                    // missing.
                                    Spacer(composer, c_2.l(BlankModifier.instance, 8))
                                    val content = sectionBlock.content
                                    if (content == null) {
                                        composer.startReplaceableGroup(1999165975)
                                    } else {
                                        composer.startReplaceableGroup(1999165976)
                                        TextComposable(
                                            content, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                            (composer.consume(ThemeLocals.typography) as AppTypography).sectionBody,
                                            composer, 0, 0, 65534,
                                        )
                                    }
                                    composer.end(false)
                                } else {
                                    composer.startReplaceableGroup(1992517561)
                                }
                                composer.end(false)
                            }
                            composer.end(false)
                        }
                        // Closes the section loop group, then end(true) closes the text section
                        // column node.
                        composer.end(false)
                        composer.end(true)
                        composer.startReplaceableGroup(1271396540)
                        // A second pass over the same sections turns each nativeAppProductList
                        // into a ProductListTitle sized by maxHeight, placed beneath the text
                        // sections.
                        for (section in state.sections) {
                            val sectionProductList = section.nativeAppProductList
                            if (sectionProductList == null) {
                                composer.startReplaceableGroup(-1689549453)
                            } else {
                                composer.startReplaceableGroup(-1689549452)
                                ProductListTitle(sectionProductList, maxHeight, composer, 0)
                            }
                            composer.end(false)
                        }
                        composer.end(false)
                        // The first end(true) closes the scroll-state column and the second closes
                        // the weighted column, so the call-to-action below is a child of the outer
                        // column.
                        composer.end(true)
                        composer.end(true)
                        val callToAction = state.callToAction
                        if (callToAction == null) {
                            composer.startReplaceableGroup(1533904147)
                        } else {
                            composer.startReplaceableGroup(1533904148)
                            // homeCardDetails is compared by instance, so a new LoadedState object
                            // rebuilds the action, while menuState is compared with changed.
                            val actionChanged = composer.changedInstance(viewModel) or
                                composer.changedInstance(homeCardDetails) or composer.changed(menuState)
                            var onAction = composer.rememberedValue()
                            if (actionChanged || onAction === ComposerDefaults.Empty) {
                                // LinkAction with code 24, capturing the view model, the loaded
                                // state and the menu state.
                                onAction = LinkAction(viewModel, 24, homeCardDetails, menuState)
                                composer.updateRememberedValue(onAction)
                            }
                            CallToActionButton(callToAction, onAction as Function0<Unit>, composer, 0)
                        }
                        composer.end(false)
                        // end(true) closes the outer column node and end(false) closes the loaded
                        // group.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        // Neither loading nor loaded, so only an empty group is emitted.
                        composer.startReplaceableGroup(-1832084026)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Header cards. f0 is typed as DataStateValue but must hold a CardsReady at the
                // cast below. The four function fields are forwarded unchanged, and p1 is unused.
                val content = f0 as DataStateValue
                val onSnoozeWallet = f1 as Function2<*, *, *>
                val onDeleteFeed = f2 as Function2<*, *, *>
                val showSnackbar = f3 as Function0<*>
                val feedScrollConnection = f4 as Function2<*, *, *>
                val composer = p2 as Composer
                val dirty = p3 as Int
                // Same 0x11 check as branch 2: skipping is allowed only when bit 16 is set and bit
                // 1 is clear.
                if (composer.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
                    // The cards list from CardsReady goes to HeaderCards together with the four
                    // callbacks, 0f and flags 8.
                    HeaderCards(
                        (content as CardsReady).cards,
                        onSnoozeWallet,
                        onDeleteFeed,
                        showSnackbar,
                        feedScrollConnection,
                        0f,
                        composer,
                        8,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
