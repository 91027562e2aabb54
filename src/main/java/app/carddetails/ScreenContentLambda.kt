/*
 * Holds six bodies behind one Function3, picked by kind, casting the three captured values to the
 * types that kind expects. Kind 0 builds the scrollable card detail body section by section, kinds
 * 1 and 4 show a plan selector, kind 2 a call-to-action button, and kind 3 a bottom sheet. Any
 * other kind copies its invoke arguments into three held states. Handlers are read back from L()
 * and rebuilt only when a check reports true or the sentinel is returned.
 */
package app.carddetails

import G.w_2
import U.G3_2
import V0.F_2
import Z.a0_2
import Z.a1_2
import app.cardactions.CardDetailsLinkLambda
import app.cardactions.CardDetailsNavigationLambda
import app.cardcontent.ContentCardDetailViewModel
import app.coffeeevents.CoffeePlanSelectedLambda
import app.coffeeplans.CoffeePlanSelector
import app.telvadex.TelvaDexViewModel
import app.designsystem.BottomSheet
import app.designsystem.GifImageSource
import app.subscription9.ImageSource
import app.designsystem.LinkText
import app.designsystem.PrimaryButton
import app.designsystem.RemoteImage
import app.designsystem.UrlImageSource
import app.imagetext.ImageTextBlock
import app.pickyourpair.PickYourPairSection
import app.planevents.PlanSelectedLambda
import app.planselection.PlanSelectionViewModel
import app.subscription2.SubscriptionViewModel
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.ThemeLocals
import app.ui.compose2.SwitchLambda
import app.uistate.SuccessState
import com.google.android.gms.internal.measurement.E1_2
import com.launchdarkly.sdk.android.O_2
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCsPlanSelector
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import x2.A_2

/**
 * What first, second and third hold depends on kind: card, view model and nav controller for 0;
 * selector, view model and event callback for 1 and 4; UI state, view model and destination for 2;
 * subscription view model, dismiss callback and sheet state for 3; three state holders otherwise.
 * Pairing values with the wrong kind makes the casts in invoke throw ClassCastException.
 */
public class ScreenContentLambda(
    public val first: Any?,
    public val kind: Int,
    public val second: Any?,
    public val third: Any?,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * The unchecked casts turn handler objects, whether read back from L() or freshly built, into
     * the function types their callees take.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Sentinel compared by identity with the result of L(). A match is one of the two
        // conditions that triggers building a new handler and passing it to i0.
        val emptyValue = Z.l_2.a
        when (kind) {
            0 -> {
                val cardDetails = first as CardDetailsDto
                val viewModel = second as ContentCardDetailViewModel
                val navController = third as A_2
                val composer = p2 as Z.p_2
                val changed = p3 as Int
                // The mask 0x11 keeps bits 0 and 4, and it equals 16 only when bit 4 is set and
                // bit 0 is clear. That single case makes the second argument false.
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // Scrollable column holding all card sections
                    val columnModifier = androidx.compose.foundation.q_2.j(
                        androidx.compose.foundation.layout.c_2.c,
                        androidx.compose.foundation.q_2.i(composer),
                        true
                    )
                    val verticalArrangement = G.k.c
                    val horizontalAlignment = l0.c_2.m
                    val measurePolicy = w_2.a(verticalArrangement, horizontalAlignment, composer, 0)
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
                    Z.b_2.p(composer, measurePolicy, K0.k.f)
                    Z.b_2.p(composer, localMap, K0.k.e)
                    val setCompositeKeyHash = K0.k.g
                    if (composer.O || composer.L() != compositeKeyHash) {
                        t2.d_2.k(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    Z.b_2.p(composer, materialized, K0.k.d)

                    // Only the first section carrying a banner image is used; later banners are
                    // ignored, and with none only the X/p pair runs.
                    val bannerImage = cardDetails.sections
                        .firstOrNull { it.nativeAppBannerImage != null }
                        ?.nativeAppBannerImage
                    val modifierNone = l0.m_2.b
                    if (bannerImage == null) {
                        composer.X(403179045)
                        composer.p(false)
                    } else {
                        composer.X(403179046)
                        // GIF banners load from bannerImageUrl, all others from imageUrl, so each
                        // kind needs its own URL field set.
                        val imageSource: ImageSource = if (bannerImage.isGifImage) {
                            GifImageSource(bannerImage.bannerImageUrl)
                        } else {
                            UrlImageSource(bannerImage.imageUrl)
                        }
                        RemoteImage(
                            androidx.compose.foundation.layout.c_2.d(modifierNone, 1.0f), null, imageSource, I0.j_2.d, null,
                            false, null, false, false, composer, 3078, 498
                        )
                        composer.p(false)
                    }
                    G.c_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifierNone, Jo.a_2.l(2131166133, composer)))

                    // As with the banner, only the first section holding a section block is
                    // rendered.
                    val sectionBlock = cardDetails.sections
                        .firstOrNull { it.nativeAppSectionBlock != null }
                        ?.nativeAppSectionBlock
                    // Neither branch calls p here; the single p(false) after this if follows
                    // whichever X ran.
                    if (sectionBlock == null) {
                        composer.X(404566791)
                    } else {
                        composer.X(404566792)
                        val title = sectionBlock.title
                        if (title == null) {
                            composer.X(-126685451)
                            composer.p(false)
                        } else {
                            composer.X(-126685450)
                            val titleModifier = androidx.compose.foundation.layout.a_2.n(
                                modifierNone, Jo.a_2.l(2131166132, composer), 0.0f, 2
                            )
                            val titleStyle = (composer.k(ThemeLocals.typography) as AppTypography).titleStyle
                            G3_2.b(
                                title, titleModifier, 0L, 0L, null, 0L, g1.k(5), 0L, 0, false, 0, 0, null, titleStyle, composer, 0,
                                0, 65020
                            )
                            composer.p(false)
                        }
                        // The 11f is passed directly rather than read through Jo.a_2.l like the
                        // neighbouring values.
                        G.c_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifierNone, 11f))
                        val content = sectionBlock.content
                        if (content == null) {
                            composer.X(-125652748)
                            composer.p(false)
                        } else {
                            composer.X(-125652747)
                            var annotated: V0.h_2? = null
                            // Styling is attempted only for WALLET or CLICK_AND_COLLECT actions.
                            // Any other action, or a missing callToAction, leaves annotated null
                            // at this point.
                            if (cardDetails.callToAction?.action == "WALLET" ||
                                cardDetails.callToAction?.action == "CLICK_AND_COLLECT"
                            ) {
                                composer.X(-1306434921)
                                // Marks the text between the "s:" and "3." markers as a clickable span
                                if (content.contains("s:") && content.contains("3.")) {
                                    composer.X(-1306355003)
                                    val builder = V0.e_2()
                                    // For "Steps: 1. a 2. b 3. c", "s:" starts at 4 and "3." at
                                    // 17, so start is 5 and end is 16, covering ": 1. a 2. b".
                                    // Both the accent style and the "clickable" tag receive this
                                    // same range.
                                    val start = content.indexOf("s:") + 1
                                    val end = content.indexOf("3.") - 1
                                    builder.d(content)
                                    builder.b(
                                        F_2(
                                            (composer.k(ThemeLocals.colors) as AppColors).accent, 0L, null, null, null, null, null, 0L,
                                            null, null, null, 0L, null, null, 65534
                                        ), start, end
                                    )
                                    builder.a("clickable", start, "", end)
                                    annotated = builder.g()
                                    composer.p(false)
                                } else {
                                    composer.X(-1310799442)
                                    composer.p(false)
                                    annotated = null
                                }
                                composer.p(false)
                            } else {
                                composer.X(-1310799442)
                                composer.p(false)
                                annotated = null
                            }
                            // Falls back to the content with no style or tag, so the text is built
                            // whenever content is non-null, even without a marker range.
                            if (annotated == null) {
                                val plainBuilder = V0.e_2()
                                plainBuilder.d(content)
                                annotated = plainBuilder.g()
                            }
                            val bodyStyle = (composer.k(ThemeLocals.typography) as AppTypography).bodyStyle
                            G3_2.c(
                                annotated,
                                androidx.compose.foundation.layout.a_2.n(modifierNone, Jo.a_2.l(2131166132, composer), 0.0f, 2),
                                0L, 0L, 0L, g1.k(5), 0L, 0, false, 0, 0, null, null, bodyStyle, composer, 0, 0, 130556
                            )
                            composer.p(false)
                        }
                        G.c_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifierNone, Jo.a_2.l(2131166132, composer)))
                    }
                    composer.p(false)

                    // Unlike the banner and section block, every section with an image-text block
                    // is rendered, in list order, each followed by a 16f call.
                    val imageTextSections = cardDetails.sections.filter { it.nativeAppImageTextBlock != null }
                    composer.X(428828976)
                    for (section in imageTextSections) {
                        val imageTextBlock = section.nativeAppImageTextBlock
                        if (imageTextBlock == null) {
                            composer.X(-1801464416)
                            composer.p(false)
                            continue
                        }
                        composer.X(-1801464415)
                        // Each iteration repeats the i(viewModel) check. A new
                        // CardDetailsActionLambda kind 1 is built only when that check is true or
                        // L() returns the sentinel; otherwise the object from L() is passed on.
                        val viewModelChanged = composer.i(viewModel)
                        var onAction = composer.L()
                        if (viewModelChanged || onAction === emptyValue) {
                            onAction = CardDetailsActionLambda(viewModel, 1)
                            composer.i0(onAction)
                        }
                        ImageTextBlock(imageTextBlock, onAction as Function1<Any?, Unit>, composer, 0)
                        G.c_2.b(composer, androidx.compose.foundation.layout.c_2.l(modifierNone, 16f))
                        composer.p(false)
                    }
                    composer.p(false)

                    // Only the first more-info link set is shown. Its handler captures both
                    // viewModel and cardDetails, so it is rebuilt when either check reports true.
                    val moreInfoLinks = cardDetails.sections
                        .firstOrNull { it.nativeAppMoreInfoLinks != null }
                        ?.nativeAppMoreInfoLinks
                    if (moreInfoLinks == null) {
                        composer.X(409572206)
                        composer.p(false)
                    } else {
                        composer.X(409572207)
                        val linksModifier = androidx.compose.foundation.layout.a_2.l(
                            androidx.compose.foundation.layout.c_2.d(modifierNone, 1.0f), Jo.a_2.l(2131166132, composer)
                        )
                        val linksChanged = composer.i(viewModel) or composer.i(cardDetails)
                        var onLinkClick = composer.L()
                        if (linksChanged || onLinkClick === emptyValue) {
                            onLinkClick = CardDetailsLinkLambda(3, viewModel, cardDetails)
                            composer.i0(onLinkClick)
                        }
                        MoreInfoLinks(linksModifier, navController, moreInfoLinks, onLinkClick as Function1<Any?, Unit>, composer, 0, 0)
                        composer.p(false)
                    }

                    // Bottom column with the call to action
                    val actionColumnModifier = androidx.compose.foundation.layout.c_2.d(modifierNone, 1.0f)
                    // Uses G.k.d instead of the outer column's G.k.c while sharing its horizontal
                    // alignment.
                    val actionMeasurePolicy = w_2.a(G.k.d, horizontalAlignment, composer, 6)
                    val actionKeyHash = composer.P
                    val actionLocalMap = composer.m()
                    val actionMaterialized = l0.a_2.c(composer, actionColumnModifier)
                    val actionConstructor = K0.k.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(actionConstructor)
                    } else {
                        composer.l0()
                    }
                    Z.b_2.p(composer, actionMeasurePolicy, K0.k.f)
                    Z.b_2.p(composer, actionLocalMap, K0.k.e)
                    val setActionKeyHash = K0.k.g
                    if (composer.O || composer.L() != actionKeyHash) {
                        t2.d_2.k(actionKeyHash, composer, actionKeyHash, setActionKeyHash)
                    }
                    Z.b_2.p(composer, actionMaterialized, K0.k.d)
                    // The button appears only when callToAction and its label are both non-null.
                    // Its handler is CallToActionClickLambda kind 1 over cardDetails and
                    // viewModel.
                    val label = cardDetails.callToAction?.label
                    if (label == null) {
                        composer.X(1048689286)
                        composer.p(false)
                    } else {
                        composer.X(1048689287)
                        val buttonModifier = androidx.compose.foundation.layout.a_2.l(
                            androidx.compose.foundation.layout.c_2.d(modifierNone, 1.0f), Jo.a_2.l(2131166132, composer)
                        )
                        val buttonChanged = composer.i(cardDetails) or composer.i(viewModel)
                        var onClick = composer.L()
                        if (buttonChanged || onClick === emptyValue) {
                            onClick = CallToActionClickLambda(cardDetails, viewModel, 1)
                            composer.i0(onClick)
                        }
                        PrimaryButton(
                            label, buttonModifier, false, 0L, 0L, 0L, 0.0f, 0L, 0L, null, false, null, false,
                            onClick as Function0<Unit>, composer, 0, 0, 8188
                        )
                        composer.p(false)
                    }
                    // The pick-your-pair section replaces textBelowCTA only when pageId is exactly
                    // "pick-your-pair" and the market is USA. A null result from get() fails the
                    // check and falls through to the text branch.
                    if (cardDetails.pageId == "pick-your-pair" &&
                        viewModel.marketConfigurationProvider.get()?.market == Market.USA
                    ) {
                        composer.X(1049715883)
                        G.c_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifierNone, Jo.a_2.l(2131166132, composer)))
                        val selectChanged = composer.i(viewModel)
                        var onSelect = composer.L()
                        if (selectChanged || onSelect === emptyValue) {
                            onSelect = CardDetailsActionLambda(viewModel, 2)
                            composer.i0(onSelect)
                        }
                        val selectHandler = onSelect as Function1<Any?, Unit>
                        // The continue handler captures three values, so any of the three checks
                        // can lead to a new CardDetailsNavigationLambda.
                        val continueChanged = composer.i(viewModel) or composer.i(cardDetails) or composer.i(navController)
                        var onContinue = composer.L()
                        if (continueChanged || onContinue === emptyValue) {
                            onContinue = CardDetailsNavigationLambda(viewModel, 1, cardDetails, navController)
                            composer.i0(onContinue)
                        }
                        PickYourPairSection(selectHandler, onContinue as Function1<Any?, Unit>, composer, 0)
                        G.c_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifierNone, Jo.a_2.l(2131166132, composer)))
                        composer.p(false)
                    } else {
                        composer.X(1051385326)
                        val textBelowCta = cardDetails.callToAction?.textBelowCTA
                        // The null case calls X without p. The first p(false) below follows it,
                        // and the second follows X(1051385326).
                        if (textBelowCta == null) {
                            composer.X(1051448069)
                        } else {
                            composer.X(1051448070)
                            LinkText(textBelowCta, navController, composer, 0)
                            G.c_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifierNone, Jo.a_2.l(2131166132, composer)))
                        }
                        composer.p(false)
                        composer.p(false)
                    }
                    // These two p(true) calls follow the two b0-started columns: the action column
                    // first, then the outer scrollable column.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.R()
                }
            }
            1 -> {
                // Kind 1 passes the selector and onEvent through unchanged; only the plan-selected
                // handler, PlanSelectedLambda kind 0 over planViewModel, is built here.
                val selector = first as NativeAppCsPlanSelector
                val planViewModel = second as PlanSelectionViewModel
                val onEvent = third as Function2<Any?, Any?, Unit>
                val composer = p2 as Z.p_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val viewModelChanged = composer.i(planViewModel)
                    var onPlanSelected = composer.L()
                    if (viewModelChanged || onPlanSelected === emptyValue) {
                        onPlanSelected = PlanSelectedLambda(planViewModel, 0)
                        composer.i0(onPlanSelected)
                    }
                    O_2.k(null, selector, onPlanSelected as Function1<Any?, Unit>, onEvent, composer, 0)
                } else {
                    composer.R()
                }
            }
            2 -> {
                // Kind 2 reads no changed mask and has no R() branch, so the label and the handler
                // check run on every invoke.
                val uiState = first as E1_2
                val planViewModel = second as PlanSelectionViewModel
                val destination = third as NavigatorDestination
                val composer = p2 as Z.p_2
                var buttonLabel = ""
                // uiState must be a SuccessState whose data is a CardDetailsDto, or these casts
                // throw ClassCastException. A missing callToAction or label keeps the initial
                // buttonLabel.
                val callToAction = ((uiState as SuccessState).data as CardDetailsDto).callToAction
                if (callToAction != null) {
                    val label = callToAction.label
                    if (label != null) {
                        buttonLabel = label
                    }
                }
                // All three captures feed this check, so a change reported for any of them leads
                // to a new CallToActionNavigateLambda kind 2.
                val anyChanged = composer.i(planViewModel) or composer.i(uiState) or composer.i(destination)
                var onClick = composer.L()
                if (anyChanged || onClick === emptyValue) {
                    onClick = CallToActionNavigateLambda(planViewModel, 2, uiState, destination)
                    composer.i0(onClick)
                }
                O_2.d(buttonLabel, onClick as Function0<Unit>, composer, 0)
            }
            3 -> {
                val subscriptionViewModel = first as SubscriptionViewModel
                val onDismiss = second as Function0<Unit>
                val sheetState = third as a1_2<*>
                val composer = p2 as Z.p_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // The sheet content is wrapped through h0.g_2.d around SheetContentLambda kind
                    // 3 over the subscription view model and sheet state.
                    val sheetContent = h0.g_2.d(-865492522, SheetContentLambda(3, subscriptionViewModel, sheetState), composer)
                    // onDismiss is checked with g rather than i, as the modifier parameter is in
                    // CardDetailsContent.
                    val anyChanged = composer.i(subscriptionViewModel) or composer.g(onDismiss)
                    var onClose = composer.L()
                    if (anyChanged || onClose === emptyValue) {
                        // The close handler combines the view model and onDismiss in SwitchLambda
                        // kind 0.
                        onClose = SwitchLambda(subscriptionViewModel, onDismiss, 0)
                        composer.i0(onClose)
                    }
                    BottomSheet(sheetContent, false, onClose as Function0<Unit>, composer, 6, 2)
                } else {
                    composer.R()
                }
            }
            4 -> {
                // Kind 4 mirrors kind 1 but binds CoffeePlanSelectedLambda to a TelvaDexViewModel
                // and renders CoffeePlanSelector.
                val selector = first as NativeAppCsPlanSelector
                val coffeeViewModel = second as TelvaDexViewModel
                val onEvent = third as Function2<Any?, Any?, Unit>
                val composer = p2 as Z.p_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val viewModelChanged = composer.i(coffeeViewModel)
                    var onPlanSelected = composer.L()
                    if (viewModelChanged || onPlanSelected === emptyValue) {
                        onPlanSelected = CoffeePlanSelectedLambda(coffeeViewModel, 0)
                        composer.i0(onPlanSelected)
                    }
                    CoffeePlanSelector(null, selector, onPlanSelected as Function1<Any?, Unit>, onEvent, composer, 0)
                } else {
                    composer.R()
                }
            }
            else -> {
                // Kinds outside 0 to 4 treat p1 to p3 as values rather than composer arguments: p1
                // must be a Boolean, and p2 and p3 an Int or null.
                val flagState = first as a0_2<Any?>
                val firstValueState = second as a0_2<Any?>
                val secondValueState = third as a0_2<Any?>
                val flag = p1 as Boolean
                val firstValue = p2 as Int?
                val secondValue = p3 as Int?
                flagState.value = flag
                // The flag is always written, but null ints leave their state untouched. For
                // example, invoke(true, null, 3) sets flagState to true, keeps firstValueState,
                // and sets secondValueState to 3.
                if (firstValue != null) {
                    firstValueState.value = firstValue
                }
                if (secondValue != null) {
                    secondValueState.value = secondValue
                }
            }
        }
    }
}
