/*
 * Renders one account card as a white column holding a spacer, a remote image, a second spacer, a
 * padded column with the title and description, a call-to-action row, and then a section divider.
 * The card's name picks the row. The exact name "Club Pret" gets a learn-more link plus a join-now
 * button. Five listed status names get one full-width button. Every other name gets a learn-more
 * link plus a subscribe-now button. Click callbacks built from card, onAction and navigator are
 * stored with composer.i0 and rebuilt only when those inputs are flagged as changed. Nested groups
 * are opened and closed in strict pairs, so the order of steps in invoke must be kept.
 */
package account.deletion

import androidx.compose.foundation.layout.LayoutWeightElement
import app.subscription9.ImageSource
import image.LoadIconImage
import app.subscription9.RemoteImageSize
import image.SectionDivider
import app.compose.lambda.ResourceTextLambda
import app.ui.lambdas.ClickHandler
import app.translations.StringResource
import app.theme.AppTypography
import app.theme.ColorPalette
import app.theme.ThemeLocals
import trace.rememberNavTarget
import app.shared.ui.ButtonComposable
import app.viewstate.AccountViewState

/**
 * Holds what the card body reads: the card data, a raw Long color used for the title and
 * description, onAction and navigator for the click actions, and stringResolver, whose results for
 * link labels are cast to String.
 */
class CardContentLambda(
    val card: PageCtaSerializer,
    val textColor: Long,
    val onAction: (Any?) -> Unit,
    val stringResolver: (Any?) -> Any?,
    val navigator: AccountViewState
) : Function2<Z.p_2, Int, Unit> {
    /**
     * Takes the composer and the changed bit mask and returns nothing; all output goes through
     * calls on the composer.
     */
    override fun invoke(composer: Z.p_2, changed: Int) {
        // The body is drawn only when composer.O(...) returns true. Its second argument is false
        // exactly when the low two bits of changed equal 2: changed = 2 gives (2 and 3) == 2 and
        // passes false, while changed = 0 or 3 passes true. Otherwise composer.R() is called in
        // the else branch.
        if (composer.O(changed and 1, (changed and 3) != 2)) {
            val whiteColor = ColorPalette.white
            // The outer modifier is built from ColorPalette.white whatever textColor is, so the
            // card background does not follow the text color.
            val fillModifier = androidx.compose.foundation.layout.c_2.d(
                androidx.compose.foundation.q_2.d(
                    l0.m_2.b,
                    whiteColor,
                    s0.E_2.a
                ),
                1.0f
            )
            val columnPolicy = G.w_2.a(
                G.k.c,
                l0.c_2.m,
                composer,
                0
            )
            val ambient = composer.P
            val modifier = composer.m()
            val concatModifier = l0.a_2.c(composer, fillModifier)
            val composeFactory = K0.k.b
            // Opens the outer column group. It stays open through the image, the text column and
            // the action row, and is closed only by the composer.p(true) placed just before the
            // divider.
            composer.b0()
            if (composer.O) {
                composer.l(composeFactory)
            } else {
                composer.l0()
            }
            // The three Z.b_2.p writes and the conditional t2.d_2.k step use the K0.k keys f, e, g
            // and d in the same order for every group in this method; keep that order when adding
            // a group.
            Z.b_2.p(composer, columnPolicy, K0.k.f)
            Z.b_2.p(composer, modifier, K0.k.e)
            if (composer.O || composer.L() != ambient) {
                t2.d_2.k(ambient, composer, ambient, K0.k.g)
            }
            Z.b_2.p(composer, concatModifier, K0.k.d)
            G.c_2.b(composer, androidx.compose.foundation.layout.c_2.f(l0.m_2.b, 1f))
            // Image dimension, title and name are read once before any branching. The title is
            // reused later in the tracked-click labels, and the name decides which action row is
            // drawn.
            val imagePath = card.imageDimension
            val title = card.title
            val name = card.name
            // With no imageDimension the size stays null and LoadIconImage gets no size. With a
            // width of 300 and a height of 200 it receives RemoteImageSize(300, 200).
            val remoteImageSize = if (imagePath != null) {
                RemoteImageSize(
                    imagePath.width,
                    card.imageDimension.height
                )
            } else null
            LoadIconImage(
                androidx.compose.foundation.layout.c_2.c,
                null,
                ImageSource(card.imageUrl),
                I0.j_2.d,
                null,
                false,
                remoteImageSize,
                false,
                false,
                composer,
                3078,
                434
            )
            G.c_2.b(
                composer,
                androidx.compose.foundation.layout.c_2.f(
                    l0.m_2.b,
                    Jo.a_2.l(2131165285, composer)
                )
            )
            // The handler is created once and stored with composer.i0, then read back on later
            // passes. It is rebuilt only while the stored value still equals Z.l_2.a. Each
            // ClickHandler in this method uses its own index, from 24 to 27.
            var innerClick = composer.L()
            if (innerClick == Z.l_2.a) {
                innerClick = ClickHandler(24)
                composer.i0(innerClick)
            }
            val clickableModifier = S0.m_2.b(l0.m_2.b, false, innerClick as Function1<Any?, Unit>)
            val paddingModModifier = androidx.compose.foundation.layout.a_2.l(clickableModifier, 10.0f)
            val columnPolicy2 = G.w_2.a(
                G.k.c,
                l0.c_2.m,
                composer,
                0
            )
            val ambient2 = composer.P
            val m2 = composer.m()
            val c2 = l0.a_2.c(composer, paddingModModifier)
            // Opens the inner text column. It is closed by composer.p(true) right after the
            // description, before the action row starts.
            composer.b0()
            if (composer.O) {
                composer.l(composeFactory)
            } else {
                composer.l0()
            }
            Z.b_2.p(composer, columnPolicy2, K0.k.f)
            Z.b_2.p(composer, m2, K0.k.e)
            if (composer.O || composer.L() != ambient2) {
                t2.d_2.k(ambient2, composer, ambient2, K0.k.g)
            }
            Z.b_2.p(composer, c2, K0.k.d)
            val str1 = card.title
            val typo = (composer.k(ThemeLocals.typography) as AppTypography).subtitle1Bold
            // The same textColor is used for the title and for either description form; the link
            // labels below use ColorPalette.borderTone instead.
            val cardContentColor = textColor
            U.G3_2.b(
                str1, null, cardContentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, typo,
                composer, 0, 0, 65530
            )
            Utils.applyLayoutModifier(2131165284, composer, l0.m_2.b, composer)
            // An annotated description takes priority, and the plain card.description is drawn
            // only when annotatedDescription is null. Each branch opens its own composer.X group
            // with a distinct key and must close it with composer.p(false).
            if (card.annotatedDescription != null) {
                composer.X(-1750707808)
                val otherStr = card.annotatedDescription
                val typo2 = (composer.k(ThemeLocals.typography) as AppTypography).subtitle2
                U.G3_2.c(
                    otherStr, null, cardContentColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, typo2,
                    composer, 0, 0, 131066
                )
                composer.p(false)
            } else {
                composer.X(-1750453143)
                U.G3_2.b(
                    card.description, null, cardContentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.k(ThemeLocals.typography) as AppTypography).subtitle2,
                    composer, 0, 0, 65530
                )
                composer.p(false)
            }
            composer.p(true)
            // The call-to-action row depends on the card's name
            if (name == "Club Pret") {
                // Only an exact, case-sensitive match of "Club Pret" reaches this branch; names
                // such as "Club Pret - Paused" fall through to the status check below.
                composer.X(-1557865283)
                var anyClick = composer.L()
                if (anyClick == Z.l_2.a) {
                    anyClick = ClickHandler(25)
                    composer.i0(anyClick)
                }
                val rowModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.c_2.d(
                        S0.m_2.b(
                            l0.m_2.b,
                            false,
                            anyClick as Function1<Any?, Unit>
                        ),
                        1.0f
                    ),
                    10.0f
                )
                val rowPolicy = G.f0_2.a(
                    G.k.g,
                    l0.c_2.j,
                    composer,
                    6
                )
                val ambient3 = composer.P
                val m3 = composer.m()
                val c3 = l0.a_2.c(composer, rowModifier)
                composer.b0()
                if (composer.O) {
                    composer.l(composeFactory)
                } else {
                    composer.l0()
                }
                Z.b_2.p(composer, rowPolicy, K0.k.f)
                Z.b_2.p(composer, m3, K0.k.e)
                if (composer.O || composer.L() != ambient3) {
                    t2.d_2.k(ambient3, composer, ambient3, K0.k.g)
                }
                Z.b_2.p(composer, c3, K0.k.d)
                // The learn-more link gets the tag "club_pret_learn_more" and the value 0.4f. The
                // join-now button below gets "club_pret_join_now" and 0.6f, so the two values add
                // up to 1.0f.
                val modAndTest = androidx.compose.ui.platform.a_2.a(
                    androidx.compose.foundation.layout.a_2.p(
                        G.i0_2.a(G.i0_2.a, l0.m_2.b, 0.4f),
                        0.0f,
                        10.0f,
                        0.0f,
                        0.0f,
                        13
                    ),
                    "club_pret_learn_more"
                )
                // Label for the tracked click, built from the title read before branching; for
                // example, a title of "Offer" gives "card: Offer".
                val contentDesc = "card: $title"
                val anyClick2 = card
                val anyClick3 = onAction
                // The learn-more action depends only on card and onAction. Kotlin's Boolean or
                // does not short-circuit, so both checks run on every pass even when the first
                // already reports a change.
                val changedA = composer.i(anyClick2) or composer.g(anyClick3)
                var nestedClick = composer.L()
                if (changedA || nestedClick == Z.l_2.a) {
                    // Mode 1 of ClearStateAction is used for the Club Pret link; the default link
                    // uses mode 3 and the status button uses mode 2.
                    nestedClick = ClearStateAction(card, onAction, 1)
                    composer.i0(nestedClick)
                }
                val trackerMod = ButtonComposable.trackedClickable(
                    modAndTest,
                    contentDesc,
                    nestedClick as Function0<Unit>,
                    composer,
                    0
                )
                // The resolver must return a String for this resource or the cast throws
                // ClassCastException. Both learn-more links use the same label resource.
                val learnMore = stringResolver.invoke(StringResource.mobile_fmo_overlay_link_label) as String
                val subtitle1Bold = (composer.k(ThemeLocals.typography) as AppTypography).subtitle1Bold
                val borderToneColor = ColorPalette.borderTone
                U.G3_2.b(
                    learnMore, trackerMod, borderToneColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    subtitle1Bold, composer, 0, 0, 65528
                )
                val deps = card
                val deps2 = navigator
                val deps3 = onAction
                // Join-now also depends on navigator, so a new navigator rebuilds the action.
                // CardsAssignAction uses mode 1 here and mode 0 for subscribe-now.
                val changedC = composer.i(deps) or composer.i(deps2) or composer.g(deps3)
                var joinNow = composer.L()
                if (changedC || joinNow == Z.l_2.a) {
                    joinNow = CardsAssignAction(card, navigator, onAction, 1)
                    composer.i0(joinNow)
                }
                val navTraceModifier = rememberNavTarget(
                    "learn more",
                    joinNow as Function0<Unit>,
                    composer,
                    6
                )
                val joinNowModifier = androidx.compose.ui.platform.a_2.a(
                    G.i0_2.a(G.i0_2.a, l0.m_2.b, 0.6f),
                    "club_pret_join_now"
                )
                val contentColor = ColorPalette.borderTone
                val backgroundColor = ColorPalette.white
                // Button colors take borderTone as the first argument and white as the second; all
                // three action rows use the same pair.
                val buttonColors = U.p0_2.a(contentColor, backgroundColor, composer, 0, 12)
                // Button text comes from ResourceTextLambda variant 2 here, variant 1 for
                // subscribe-now and variant 3 for the status button. Each is wrapped by h0.g_2.d
                // under its own fixed key.
                val textLambda = ResourceTextLambda(stringResolver, 2)
                val composableLambda = h0.g_2.d(
                    1192076288,
                    textLambda,
                    composer
                )
                // The tracked action modifier goes in the first argument, and the tagged 0.6f
                // modifier goes separately in the second.
                U.S0_2.a(
                    navTraceModifier,
                    joinNowModifier,
                    false,
                    null,
                    null,
                    buttonColors,
                    null,
                    composableLambda,
                    composer,
                    805306368,
                    380
                )
                // Closes the row group with p(true) and then the branch's composer.X group with
                // p(false). Every branch ends with this same two-step close.
                composer.p(true)
                composer.p(false)
            } else if (!(name == "Club Pret - Active CS" ||
                name == "Club Pret - Paused" ||
                name == "Club Pret - Cancelled" ||
                name == "Club Pret - Pause to Active With Notify" ||
                name == "Promo Box - Cancelled")) {
                // Reached for any name other than "Club Pret" and the five listed names, including
                // a null name, because each == comparison is false for null.
                composer.X(-1554377690)
                var innerClick2 = composer.L()
                if (innerClick2 == Z.l_2.a) {
                    innerClick2 = ClickHandler(27)
                    composer.i0(innerClick2)
                }
                val rowModifier2 = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.c_2.d(
                        S0.m_2.b(
                            l0.m_2.b,
                            false,
                            innerClick2 as Function1<Any?, Unit>
                        ),
                        1.0f
                    ),
                    10.0f
                )
                val rowPolicy2 = G.f0_2.a(
                    G.k.g,
                    l0.c_2.j,
                    composer,
                    6
                )
                val ambient4 = composer.P
                val m4 = composer.m()
                val c4 = l0.a_2.c(composer, rowModifier2)
                composer.b0()
                if (composer.O) {
                    composer.l(composeFactory)
                } else {
                    composer.l0()
                }
                Z.b_2.p(composer, rowPolicy2, K0.k.f)
                Z.b_2.p(composer, m4, K0.k.e)
                if (composer.O || composer.L() != ambient4) {
                    t2.d_2.k(ambient4, composer, ambient4, K0.k.g)
                }
                Z.b_2.p(composer, c4, K0.k.d)
                // Uses the same 0.4f and 0.6f split as the Club Pret row, but no tag strings are
                // attached to the link or to the button.
                val modForButtonText = androidx.compose.foundation.layout.a_2.p(
                    G.i0_2.a(G.i0_2.a, l0.m_2.b, 0.4f),
                    0.0f,
                    10.0f,
                    0.0f,
                    0.0f,
                    13
                )
                val titleStr = title
                val centerVal = onAction
                val changedB = composer.i(card) or composer.g(centerVal)
                var whenClicked = composer.L()
                if (changedB || whenClicked == Z.l_2.a) {
                    whenClicked = ClearStateAction(card, onAction, 3)
                    composer.i0(whenClicked)
                }
                // Here the tracked label is the bare title, not the "card: " form used in the Club
                // Pret row.
                val buttonOutput = ButtonComposable.trackedClickable(
                    modForButtonText,
                    titleStr,
                    whenClicked as Function0<Unit>,
                    composer,
                    0
                )
                val moreText = stringResolver.invoke(StringResource.mobile_fmo_overlay_link_label) as String
                val titleBlock = (composer.k(ThemeLocals.typography) as AppTypography).subtitle1Bold
                val tagHex = ColorPalette.borderTone
                U.G3_2.b(
                    moreText, buttonOutput, tagHex, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    titleBlock, composer, 0, 0, 65528
                )
                val qInfo = card
                val qInfo2 = navigator
                val qInfo3 = onAction
                val changedD = composer.i(qInfo) or composer.i(qInfo2) or composer.g(qInfo3)
                var subscribeNow = composer.L()
                if (changedD || subscribeNow == Z.l_2.a) {
                    subscribeNow = CardsAssignAction(card, navigator, onAction, 0)
                    composer.i0(subscribeNow)
                }
                val navTraceModifier = rememberNavTarget(
                    "subscribe now",
                    subscribeNow as Function0<Unit>,
                    composer,
                    6
                )
                val composableContentColor = ColorPalette.borderTone
                val backgroundColor = ColorPalette.white
                val buttonColors2 = U.p0_2.a(composableContentColor, backgroundColor, composer, 0, 12)
                val resText = ResourceTextLambda(stringResolver, 1)
                val composableLambda2 = h0.g_2.d(
                    -155713015,
                    resText,
                    composer
                )
                U.S0_2.a(
                    navTraceModifier,
                    G.i0_2.a(G.i0_2.a, l0.m_2.b, 0.6f),
                    false,
                    null,
                    null,
                    buttonColors2,
                    null,
                    composableLambda2,
                    composer,
                    805306368,
                    380
                )
                composer.p(true)
                composer.p(false)
            } else {
                // Status cards get a single button and no learn-more link.
                composer.X(-1555550482)
                var buttonClick = composer.L()
                if (buttonClick == Z.l_2.a) {
                    buttonClick = ClickHandler(26)
                    composer.i0(buttonClick)
                }
                val rowModifier3 = androidx.compose.foundation.layout.c_2.d(
                    S0.m_2.b(
                        l0.m_2.b,
                        false,
                        buttonClick as Function1<Any?, Unit>
                    ),
                    1.0f
                )
                val paddingMod = androidx.compose.foundation.layout.a_2.o(rowModifier3, 16.0f, 10.0f, 16.0f, 8)
                val rowPolicy = G.f0_2.a(
                    G.k.a,
                    l0.c_2.j,
                    composer,
                    0
                )
                val ambient5 = composer.P
                val m5 = composer.m()
                val c5 = l0.a_2.c(composer, paddingMod)
                composer.b0()
                if (composer.O) {
                    composer.l(composeFactory)
                } else {
                    composer.l0()
                }
                Z.b_2.p(composer, rowPolicy, K0.k.f)
                Z.b_2.p(composer, m5, K0.k.e)
                if (composer.O || composer.L() != ambient5) {
                    t2.d_2.k(ambient5, composer, ambient5, K0.k.g)
                }
                Z.b_2.p(composer, c5, K0.k.d)
                val trackTag = "popup ${card}.popupPurpose"
                val dataCard = card
                val callback = onAction
                // The status button's action depends only on card and onAction, not on navigator,
                // and uses ClearStateAction mode 2.
                val changedText = composer.i(dataCard) or composer.g(callback)
                var upsellDetail = composer.L()
                if (changedText || upsellDetail == Z.l_2.a) {
                    upsellDetail = ClearStateAction(card, onAction, 2)
                    composer.i0(upsellDetail)
                }
                val trackTarget = rememberNavTarget(
                    trackTag,
                    upsellDetail as Function0<Unit>,
                    composer,
                    0
                )
                if (!(1.0f > 0.0)) {
                    H.a_2.a("invalid weight; must be greater than zero")
                }
                // Weight 1.0f with fill set to true lets this button, the row's only child, take
                // all of the row's remaining width.
                val weightModifier = LayoutWeightElement(1.0f, true)
                val borderToneColorInner = ColorPalette.borderTone
                val whiteBorder = ColorPalette.white
                val composableColors = U.p0_2.a(borderToneColorInner, whiteBorder, composer, 0, 12)
                val resTextNested = ResourceTextLambda(stringResolver, 3)
                val composableLambda = h0.g_2.d(
                    434709737,
                    resTextNested,
                    composer
                )
                U.S0_2.a(
                    trackTarget,
                    weightModifier,
                    false,
                    null,
                    null,
                    composableColors,
                    null,
                    composableLambda,
                    composer,
                    805306368,
                    380
                )
                composer.p(true)
                composer.p(false)
            }
            composer.p(true)
            // The divider is emitted after the outer column is closed, so it sits outside the card
            // column.
            SectionDivider(null, 0L, composer, 0)
        } else {
            // Reached when the check at the top returns false; nothing is drawn on this pass.
            composer.R()
        }
    }
}
