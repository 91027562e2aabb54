/*
 * Holds five untyped values and a kind number, and when invoked with a composer and a change mask,
 * draws one of ten pieces of content chosen by kind. These are two prompt buttons, a subscription
 * management column, an account field, an options list, state-dependent account content, an
 * account scaffold, a promo card with a code field, an account form and a bottom sheet. The
 * meaning of each field depends entirely on kind; each branch casts the fields to the types it
 * expects, so a mismatch throws ClassCastException only when the object is invoked. Branches that
 * draw directly check composer.O and otherwise call composer.R, while kinds 3, 4, 6 and 8 delegate
 * at once.
 */
package app.screens

import U.G3_2
import U.O1_2
import Z.a0_2
import account.AccountFields
import account.AccountForms
import account.AccountScreens
import account.AccountSections
import accountmodel.AccountViewModel
import accountmodel.FieldState
import android.content.Context
import android.text.Html
import callbacks.StateAction
import clicks.PromptActions
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.internal.measurement.f2_2
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.subscription.domain.model.PendingStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import app.subscription9.Components
import designsystem.GifImageSource
import app.subscription9.ImageSource
import designsystem.UrlImageSource
import handlers.ActionHandler
import kotlin.jvm.internal.Ref
import links.LinkPage
import loadstate.Failure
import loadstate.Loading
import loadstate.Success
import app.main.MainViewModel
import navactions.NavigateAction
import richtext.HtmlText
import sheets.SheetActions
import sheets.SheetScreens
import sheets.SheetState
import subscriptionstate.ManageSubscriptionState
import subscriptionui.ManageSubscriptionViewModel
import subscriptionui.ReminderViewModel
import app.theme.AppTypography
import theme.ColorTokens
import app.theme.ThemeLocals
import app.translations.StringResource as TranslationKey
import uistate.ScreenState
import widgets.Spacers
import widgets.SubscriptionViews
import wrappers.CallbackWrapper

/**
 * Kinds 0 to 8 each have a branch; any other value, including a negative one, falls through to the
 * sheet branch.
 */
class ScreenContentLambda4(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val kind: Int
) : (Any?, Any?) -> Any? {

    // The extra Int is ignored; only the last argument selects the content.
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        ignored: Int,
        kind: Int
    ) : this(first, second, third, fourth, fifth, kind)

    /**
     * composerArg must be the composer and changedArg an Int in every branch, because the cast
     * runs even where the mask value is discarded.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // start, modifier and empty are read once and shared by all branches: start is the second
        // argument of every G.w_2.a call, modifier is the base of every modifier built here, and
        // empty is compared with composer.L results to decide whether a stored callback is built.
        val start = l0.c_2.m
        val modifier = l0.m_2.b
        val empty = Z.l_2.a
        when (kind) {
            // Kind 0 expects MainViewModel, Ref.ObjectRef, G.z_2, Context and ActionHandler in
            // that order, and passes all five to PromptActions with code 3.
            0 -> {
                val viewModel = first as MainViewModel
                val ref = second as Ref.ObjectRef<*>
                val columnScope = third as G.z_2
                val context = fourth as Context
                val handler = fifth as ActionHandler
                val composer = composerArg as Z.p_2
                val changed = changedArg as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val buttonModifier = androidx.compose.ui.platform.a_2.a(modifier, "YES_PLEASE")
                    // PromptActions is constructed anew on every pass here, rather than being
                    // stored through composer.i0 like the handlers in the other branches.
                    Components.PrimaryButton(
                        O3.g_2.T(2131952439, composer), buttonModifier, false, 0L, 0L, 0L, 0.0f, 0L, 0L, null, false, null,
                        false, PromptActions(viewModel, ref, columnScope, context, handler, 3), composer, 48, 0, 8188
                    )
                } else {
                    composer.R()
                }
                return Unit
            }

            // Kind 1 draws a column under a top bar. The measure policy, compound key, local map
            // and materialized modifier are gathered first, then composer.b0 is called. composer.l
            // or composer.l0 is chosen by composer.O, and the four values are applied through
            // Z.b_2.p before any child is drawn. The composer.p(true) at the end of the branch
            // pairs with that b0 call.
            1 -> {
                val screenModifier = first as l0.p_2
                val navController = second as x2.A_2
                val state = third as ManageSubscriptionState
                val viewModel = fourth as ManageSubscriptionViewModel
                val launcher = fifth as d.l_2
                val composer = composerArg as Z.p_2
                val changed = changedArg as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val columnModifier = G.c_2.g(screenModifier)
                    val measurePolicy = G.w_2.a(G.k.c, start, composer, 0)
                    val compoundKey = composer.P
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
                    val setCompoundKey = K0.k.g
                    // The compound key is written only when composer.O is true or composer.L
                    // differs from the key read above.
                    if (composer.O || composer.L() != compoundKey) {
                        t2.d_2.k(compoundKey, composer, compoundKey, setCompoundKey)
                    }
                    Z.b_2.p(composer, materialized, K0.k.d)
                    val backIcon = qa.a_2.x()
                    // onBack is StateAction with code 9, rebuilt only when state, viewModel or
                    // launcher reports a change.
                    val anyChanged = composer.i(state) or composer.i(viewModel) or composer.i(launcher)
                    var onBack = composer.L()
                    if (anyChanged || onBack === empty) {
                        onBack = StateAction(state, 9, viewModel, launcher)
                        composer.i0(onBack)
                    }
                    Components.TopBar(navController, 2131952066, null, true, 0.0f, backIcon, onBack as Function0<*>, null, composer, 3072, 148)
                    // isLoading takes precedence. Otherwise a subscription whose status is
                    // PendingStatus shows PendingView, and a null subscription or any other status
                    // shows DefaultView. Each view sits inside its own composer.X group, closed by
                    // composer.p(false), and the outer else group is closed after either view.
                    if (state.isLoading) {
                        composer.X(-1637849219)
                        SubscriptionViews.LoadingView(viewModel, composer, 0)
                        composer.p(false)
                    } else {
                        composer.X(-1637715206)
                        val subscription: Subscription? = state.subscription
                        if (subscription != null && subscription.status is PendingStatus) {
                            composer.X(-1637606520)
                            SubscriptionViews.PendingView(viewModel, composer, 0)
                            composer.p(false)
                        } else {
                            composer.X(-1637460975)
                            SubscriptionViews.DefaultView(viewModel, composer, 0)
                            composer.p(false)
                        }
                        composer.p(false)
                    }
                    composer.p(true)
                } else {
                    composer.R()
                }
                return Unit
            }

            // Kind 2 works like kind 0, but the label comes from viewModel.translate, the fourth
            // slot holds a launcher instead of a Context, and PromptActions gets code 6.
            2 -> {
                val viewModel = first as ReminderViewModel
                val ref = second as Ref.ObjectRef<*>
                val columnScope = third as G.z_2
                val launcher = fourth as d.l_2
                val handler = fifth as ActionHandler
                val composer = composerArg as Z.p_2
                val changed = changedArg as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val buttonModifier = androidx.compose.ui.platform.a_2.a(modifier, "YES_PLEASE")
                    Components.PrimaryButton(
                        viewModel.translate(TranslationKey.mobile_push_notification_reminder_apply_title), buttonModifier,
                        false, 0L, 0L, 0L, 0.0f, 0L, 0L, null, false, null, false,
                        PromptActions(viewModel, ref, columnScope, launcher, handler, 6), composer, 48, 0, 8188
                    )
                } else {
                    composer.R()
                }
                return Unit
            }

            // Kinds 3, 4, 6 and 8 forward their five fields, in order, to a single function.
            // changedArg is cast only to check its type, and the mask passed on is Z.b_2.t of a
            // fixed constant, so the caller's mask never reaches the callee.
            3 -> {
                val fieldModifier = first as l0.p_2
                val text = second as String
                val onValueChange = third as Function1<*, *>
                val onFocusChange = fourth as Function1<*, *>
                val fieldState = fifth as FieldState
                val composer = composerArg as Z.p_2
                changedArg as Int
                AccountFields.Field(fieldModifier, text, onValueChange, onFocusChange, fieldState, composer, Z.b_2.t(3457))
                return Unit
            }

            // The options list receives the options, content state, snackbar host, coroutine scope
            // and selection callback in that order.
            4 -> {
                val options = first as List<*>
                val contentState = second as E1_2
                val snackbarHostState = third as O1_2
                val scope = fourth as dn.C_2
                val onSelect = fifth as Function1<*, *>
                val composer = composerArg as Z.p_2
                changedArg as Int
                AccountSections.OptionsList(options, contentState, snackbarHostState, scope, onSelect, composer, Z.b_2.t(513))
                return Unit
            }

            // Kind 5 chooses content from uiState.value, which must be a ScreenState. Loading is
            // matched by equality, Failure and Success by type, and any other content produces an
            // empty group.
            5 -> {
                val snackbarHostState = first as O1_2
                val scope = second as dn.C_2
                val viewModel = third as AccountViewModel
                val navController = fourth as x2.A_2
                val uiState = fifth as a0_2<*>
                val composer = composerArg as Z.p_2
                val changed = changedArg as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val content = (uiState.value as ScreenState).content
                    if (content == Loading) {
                        composer.X(-47561291)
                        AccountScreens.Loading(0, composer)
                        composer.p(false)
                    } else if (content is Failure) {
                        composer.X(-1474340003)
                        // On failure only the snackbar host and scope are passed on; the view
                        // model and navigation controller are not used.
                        AccountSections.ErrorContent(snackbarHostState, scope, composer, 8)
                        composer.p(false)
                    } else if (content is Success) {
                        composer.X(-1474091073)
                        // Success data must be a List. The link URL is resolved from
                        // viewModel.linkSettings for the MY_ACCOUNT page on every pass, and the
                        // click is NavigateAction with code 28, rebuilt only when viewModel or
                        // navController reports a change.
                        val data = content.data as List<*>
                        val page = LinkPage.MY_ACCOUNT
                        val url = f2_2.m0(viewModel.linkSettings.get(), page)
                        val anyChanged = composer.i(viewModel) or composer.i(navController)
                        var onClick = composer.L()
                        if (anyChanged || onClick === empty) {
                            onClick = NavigateAction(28, viewModel, navController)
                            composer.i0(onClick)
                        }
                        AccountScreens.Content(data, url, onClick as Function0<*>, composer, 0)
                        composer.p(false)
                    } else {
                        composer.X(-1473327512)
                        composer.p(false)
                    }
                } else {
                    composer.R()
                }
                return Unit
            }

            // The scaffold receives navController, screenModifier, snackbarHostState, onBack and
            // content; content must already be an h0.b_2.
            6 -> {
                val navController = first as x2.A_2
                val screenModifier = second as l0.p_2
                val snackbarHostState = third as O1_2
                val onBack = fourth as Function0<*>
                val content = fifth as h0.b_2
                val composer = composerArg as Z.p_2
                changedArg as Int
                AccountScreens.Scaffold(navController, screenModifier, snackbarHostState, onBack, content, composer, Z.b_2.t(25089))
                return Unit
            }

            // Kind 7 draws a card: a full-width column with the card background colour, a spacer,
            // the image and a second spacer. Only when card.title is not null does it add an inner
            // column with the title, body text and promo code field. The column setup sequence is
            // the same one used in kind 1 and is repeated for the inner column.
            7 -> {
                val card = first as CardObj
                val state = second as ScreenState
                val onPromoChange = third as Function1<*, *>
                val onPromoApply = fourth as Function1<*, *>
                val onPromoRemove = fifth as Function1<*, *>
                val composer = composerArg as Z.p_2
                val changed = changedArg as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val cardModifier = androidx.compose.foundation.layout.c_2.d(
                        androidx.compose.foundation.q_2.d(modifier, ColorTokens.cardBackground, s0.E_2.a), 1.0f
                    )
                    val verticalArrangement = G.k.c
                    val measurePolicy = G.w_2.a(verticalArrangement, start, composer, 0)
                    val compoundKey = composer.P
                    val localMap = composer.m()
                    val materialized = l0.a_2.c(composer, cardModifier)
                    val constructor = K0.k.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.l0()
                    }
                    val setMeasurePolicy = K0.k.f
                    Z.b_2.p(composer, measurePolicy, setMeasurePolicy)
                    val setLocalMap = K0.k.e
                    Z.b_2.p(composer, localMap, setLocalMap)
                    val setCompoundKey = K0.k.g
                    if (composer.O || composer.L() != compoundKey) {
                        t2.d_2.k(compoundKey, composer, compoundKey, setCompoundKey)
                    }
                    val setModifier = K0.k.d
                    Z.b_2.p(composer, materialized, setModifier)
                    G.c_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifier, 1))
                    // GIF cards read bannerImageUrl and all other cards read imageUrl, so each
                    // kind of card needs its own field filled.
                    val image: ImageSource = if (card.isGifImage) GifImageSource(card.bannerImageUrl)
                    else UrlImageSource(card.imageUrl)
                    Components.RemoteImage(
                        androidx.compose.foundation.layout.c_2.c, null, image, I0.j_2.d, null, false, null,
                        false, false, composer, 3078, 498
                    )
                    G.c_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifier, Jo.a_2.l(2131165285, composer)))
                    var title = card.title
                    // A null card.title skips the whole inner column, including the body text and
                    // the promo code field, not just the title text.
                    if (title == null) {
                        composer.X(1822184841)
                        composer.p(false)
                    } else {
                        composer.X(1822184842)
                        val textModifier = androidx.compose.foundation.layout.a_2.l(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 16
                        )
                        val innerPolicy = G.w_2.a(verticalArrangement, start, composer, 0)
                        val innerKey = composer.P
                        val innerMap = composer.m()
                        val innerModifier = l0.a_2.c(composer, textModifier)
                        composer.b0()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.l0()
                        }
                        Z.b_2.p(composer, innerPolicy, setMeasurePolicy)
                        Z.b_2.p(composer, innerMap, setLocalMap)
                        if (composer.O || composer.L() != innerKey) {
                            t2.d_2.k(innerKey, composer, innerKey, setCompoundKey)
                        }
                        Z.b_2.p(composer, innerModifier, setModifier)
                        // Texts that are a single markup span are converted from HTML first.
                        val regex = Regex("<.*?>")
                        val titlePromoApplied = card.titlePromoApplied
                        val titleInput = titlePromoApplied ?: ""
                        // matches requires the whole string to fit the pattern, so the text must
                        // start with < and end with > and contain no line break. "<b>Save</b>" is
                        // parsed with Html.fromHtml in mode 0 and read back as plain text, while
                        // "Save <b>10%</b>" is kept unchanged with its tags. A null value becomes
                        // "", which never matches, and so stays null.
                        val matches = regex.matches(titleInput)
                        var promoContent: String? = null
                        val promoTitle: String?
                        if (matches) {
                            val titlePromoApplied1 = card.titlePromoApplied
                            promoTitle = if (titlePromoApplied1 != null) {
                                Html.fromHtml(titlePromoApplied1, 0).toString()
                            } else {
                                null
                            }
                        } else {
                            promoTitle = card.titlePromoApplied
                        }
                        // The promo title replaces the card title only when isPromoApplied is true
                        // and the promo title is non-empty; in that case it is passed through
                        // an.k.k1 before display.
                        if (state.isPromoApplied && promoTitle != null && promoTitle.length != 0) {
                            title = an.k.k1(promoTitle).toString()
                        }
                        if (title == null) {
                            composer.X(612595035)
                            composer.p(false)
                        } else {
                            composer.X(612595036)
                            G3_2.b(
                                title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                (composer.k(ThemeLocals.LocalTypography) as AppTypography).titleStyle, composer, 0, 0, 65534
                            )
                            composer.p(false)
                        }
                        G.c_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifier, Jo.a_2.l(2131165285, composer)))
                        val regex1 = Regex("<.*?>")
                        val cardInformation = card.cardInformation
                        val informationInput = cardInformation ?: ""
                        // If cardInformation is entirely markup, it is shown as an annotated
                        // string built from the parsed HTML, and the content and promo content
                        // below are not drawn at all. Plain or null cardInformation takes the else
                        // branch.
                        if (regex1.matches(informationInput)) {
                            composer.X(613094322)
                            val cardInformation1 = card.cardInformation
                            if (cardInformation1 == null) {
                                composer.X(613147455)
                            } else {
                                composer.X(613147456)
                                val spanned = Html.fromHtml(cardInformation1, 0)
                                G3_2.c(
                                    HtmlText.toAnnotatedString(spanned), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null,
                                    (composer.k(ThemeLocals.LocalTypography) as AppTypography).bodyStyle, composer, 0, 0, 131070
                                )
                            }
                            // These two calls close the inner null-check group and the markup
                            // group opened above.
                            composer.p(false)
                            composer.p(false)
                        } else {
                            composer.X(613524447)
                            val regex2 = Regex("<.*?>")
                            val contentPromoApplied = card.contentPromoApplied
                            val contentInput = contentPromoApplied ?: ""
                            // Promo content follows the same whole-markup rule as the promo title;
                            // promoContent stays null when contentPromoApplied is null.
                            if (regex2.matches(contentInput)) {
                                val contentPromoApplied1 = card.contentPromoApplied
                                if (contentPromoApplied1 != null) {
                                    promoContent = Html.fromHtml(contentPromoApplied1, 0).toString()
                                }
                            } else {
                                promoContent = card.contentPromoApplied
                            }
                            val content = card.content
                            if (content == null) {
                                composer.X(614189737)
                            } else {
                                composer.X(614189738)
                                // Example: with isPromoApplied true and contentPromoApplied "10%
                                // off", the body shows an.k.k1 of "10% off". With isPromoApplied
                                // false, or an empty promo string, it shows card.content.
                                val shownContent = if (state.isPromoApplied && promoContent != null && promoContent.length != 0) {
                                    an.k.k1(promoContent).toString()
                                } else {
                                    content
                                }
                                if (shownContent == null) {
                                    composer.X(-846515019)
                                } else {
                                    composer.X(-846515018)
                                    G3_2.b(
                                        shownContent, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                        (composer.k(ThemeLocals.LocalTypography) as AppTypography).bodyStyle, composer, 0, 0, 65534
                                    )
                                }
                                composer.p(false)
                            }
                            // These close the content null-check group and the non-markup group;
                            // the display group inside was closed just above.
                            composer.p(false)
                            composer.p(false)
                        }
                        Spacers.VerticalSpacer(2131165284, composer, modifier, composer)
                        // Each of the three promo callbacks is wrapped in CallbackWrapper with its
                        // own code (24 for change, 25 for apply, 26 for remove) and rewrapped only
                        // when composer.g reports that the wrapped lambda changed.
                        val promoCode = state.promoCode
                        val hasPromoCodeError = state.hasPromoCodeError
                        val isPromoApplied = state.isPromoApplied
                        val changeChanged = composer.g(onPromoChange)
                        var onChange = composer.L()
                        if (changeChanged || onChange === empty) {
                            onChange = CallbackWrapper(onPromoChange, 24)
                            composer.i0(onChange)
                        }
                        val onChangeCallback = onChange as Function1<*, *>
                        val applyChanged = composer.g(onPromoApply)
                        var onApply = composer.L()
                        if (applyChanged || onApply === empty) {
                            onApply = CallbackWrapper(onPromoApply, 25)
                            composer.i0(onApply)
                        }
                        val onApplyCallback = onApply as Function1<*, *>
                        val removeChanged = composer.g(onPromoRemove)
                        var onRemove = composer.L()
                        if (removeChanged || onRemove === empty) {
                            onRemove = CallbackWrapper(onPromoRemove, 26)
                            composer.i0(onRemove)
                        }
                        Components.PromoCodeField(
                            promoCode, hasPromoCodeError, isPromoApplied, 0.0f, onChangeCallback, onApplyCallback,
                            onRemove as Function1<*, *>, composer, 0
                        )
                        // p(true) closes the inner column and p(false) closes the non-null title
                        // group; the outer column is closed after the title check, so it is closed
                        // on both title paths.
                        composer.p(true)
                        composer.p(false)
                    }
                    composer.p(true)
                } else {
                    composer.R()
                }
                return Unit
            }

            8 -> {
                val navController = first as x2.A_2
                val screenModifier = second as l0.p_2
                val text = third as String
                val onBack = fourth as Function0<*>
                val onChange = fifth as Function1<*, *>
                val composer = composerArg as Z.p_2
                changedArg as Int
                AccountForms.Form(navController, screenModifier, text, onBack, onChange, composer, Z.b_2.t(1))
                return Unit
            }

            else -> {
                // Any kind without its own branch shows a sheet. Dismissal is SheetActions with
                // code 0 over both state holders, the scope and the snackbar host, and it is
                // rebuilt only when composer.i reports a change of scope or snackbarHostState.
                val scope = first as dn.C_2
                val snackbarHostState = second as O1_2
                val sheetState = third as SheetState
                val firstState = fourth as a0_2<*>
                val secondState = fifth as a0_2<*>
                val composer = composerArg as Z.p_2
                val changed = changedArg as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val anyChanged = composer.i(scope) or composer.i(snackbarHostState)
                    var onDismiss = composer.L()
                    if (anyChanged || onDismiss === empty) {
                        val action = SheetActions(firstState, scope, snackbarHostState, secondState, 0)
                        composer.i0(action)
                        onDismiss = action
                    }
                    // sheetState is handed on unchanged; the first argument is null and both
                    // trailing masks are fixed values.
                    SheetScreens.Sheet(null, onDismiss as Function0<*>, sheetState, composer, 0, 1)
                } else {
                    composer.R()
                }
                return Unit
            }
        }
    }
}
