/*
 * Builds the account-deletion flow in Compose. DeleteAccountScreen gets a NavigationViewModel from
 * Koin and collects its state, and DeleteAccountContent puts the page inside a modal bottom sheet
 * whose visibility follows the state's confirmation flag. Screen chooses a page from the state's
 * deleteAccount value: a spinner, a success or subscription notice, an error box, or the landing
 * page. Buttons and links never change UI state themselves; they call the view model
 * (deleteAccount, setSheetVisible, launchSignIn, navigate, onDismiss), and the next page follows
 * from the state it emits. TermsText builds one annotated sentence with two tappable spans.
 */
package account.deletion

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import components.ActionButton
import components.GeneralErrorBox
import com.valranor.android.R
import com.valranor.android.shared.common.domain.model.market.Market
import androidx.compose.ui.platform.LocalContext
import android.app.Activity
import app.theme.LocalPretColors
import app.theme.LocalPretTypography
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import app.viewstate.DeleteAccountViewState
import theme.AccentColor
import theme.Neutrals04
import app.translations.StringResource
import app.home3.NavigationViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import app.theme.ColorPalette
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledCancel
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

@Composable
fun DeleteAccountScreen(
    modifier: Modifier,
    isEndToEndFlow: Boolean,
    navController: NavController,
) {
    // koinViewModel resolves against the current ViewModelStoreOwner, so recompositions and
    // configuration changes get the same instance back and its state is not rebuilt.
    val viewModel = koinViewModel<NavigationViewModel>()
    // collectAsState() with no initial value is the StateFlow overload, so uiStateFlow must be a
    // StateFlow of DeleteAccountViewState. remember keyed on the view model keeps the same flow
    // object across recompositions, so the collector is not restarted on every frame.
    val viewState: DeleteAccountViewState by remember(viewModel) { viewModel.uiStateFlow }.collectAsState()
    // Hoisting the view model and state into parameters lets DeleteAccountContent be composed with
    // a hand-made state, without Koin.
    DeleteAccountContent(modifier, isEndToEndFlow, viewModel, viewState, navController)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DeleteAccountContent(
    modifier: Modifier,
    isEndToEndFlow: Boolean,
    viewModel: NavigationViewModel,
    viewState: DeleteAccountViewState,
    navController: NavController,
) {
    // Coroutines launched here belong to the composition and are cancelled when
    // DeleteAccountContent leaves it.
    val coroutineScope = rememberCoroutineScope()
    // Starts hidden. With skipHalfExpanded set, show() goes straight to fully expanded, with no
    // half-open stop in between.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        // A swipe or a tap on the scrim hides the sheet; the view state follows, so the edit
        // button opens it again.
        confirmValueChange = { if (it == ModalBottomSheetValue.Hidden) viewModel.setSheetVisible(false); true },
    )
    // BackHandler keeps its latest lambda, so a back press passes the view state from the most
    // recent composition, not the one seen when the handler was first added.
    BackHandler {
        viewModel.onBackPressed(viewState)
    }
    // Keyed on the view state's confirmation flag, so the sheet follows each later change to it.
    LaunchedEffect(viewState.isConfirmDeleteAccount) {
        // The show and hide calls run in the remembered composition scope, not in the effect's own
        // scope. A later change of the flag restarts the effect but does not cancel an animation
        // that has already started.
        if (viewState.isConfirmDeleteAccount) {
            coroutineScope.launch { sheetState.show() }
        } else {
            coroutineScope.launch { sheetState.hide() }
        }
    }
    // The sheet's own surface is transparent, and the layout still draws its default scrim over
    // Screen while ConfirmationContent is shown.
    ModalBottomSheetLayout(
        sheetContent = {
            SheetContent(coroutineScope, sheetState, viewModel)
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
        content = {
            Screen(modifier, navController, viewState, viewModel, isEndToEndFlow)
        },
    )
}

/**
 * Shown by Screen whenever deleteAccount is an ErrorState. The test tag is how UI tests find the
 * box, and navigationBarsPadding keeps it clear of the system navigation bar.
 */
@Composable
fun GeneralErrorView() {
    GeneralErrorBox(
        modifier = Modifier.navigationBarsPadding()
            .fillMaxWidth()
            .padding(bottom = 10.dp)
            .testTag("GENERAL_ERROR_BOX_VIEW"),
        message = stringResource(R.string.mobile_deleteaccount_error_message),
        title = stringResource(R.string.mobile_deleteaccount_error_title),
    )
}

@Composable
fun LandingContent(
    deleteAccountViewState: DeleteAccountViewState,
    viewModel: NavigationViewModel,
) {
    // The bullets always start with two strings. In the United Kingdom market, two more are added,
    // so a UK user sees 4 bullets and every other market sees 2.
    var mobileDeleteAccountLandingUserBullets = listOf(
        viewModel.getString(StringResource.mobile_deleteaccount_landing_bullet_1),
        viewModel.getString(StringResource.mobile_deleteaccount_landing_bullet_2),
    )
    if (viewModel.appConfig.getMarket() == Market.UNITED_KINGDOM) {
        // += on a var List builds a new list and reassigns the variable; the first list is not
        // changed in place.
        mobileDeleteAccountLandingUserBullets += listOf(
            viewModel.getString(StringResource.mobile_deleteaccount_landing_bullet_3),
            viewModel.getString(StringResource.mobile_deleteaccount_landing_bullet_4),
        )
    }
    // Only the title, the lazy list and the closing line sit in this Column. The two ActionButtons
    // after it are emitted straight into the caller's layout and stack beneath it only because
    // Screen calls LandingContent inside its own Column.
    Column(
        modifier = Modifier.padding(
            top = dimensionResource(R.dimen.spacing_lg),
            bottom = dimensionResource(R.dimen.spacing_lg),
        ).navigationBarsPadding(),
    ) {
        val title = viewModel.getString(
            StringResource.mobile_deleteaccount_landing_title,
        )
        Text(
            text = title,
            style = LocalPretTypography.current.headline3Bold,
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.spacing_lg),
                top = 16.dp,
                end = dimensionResource(R.dimen.spacing_lg),
                bottom = 4.dp,
            ).fillMaxWidth()
                .semantics { contentDescription = title },
        )
        // Holds exactly three items: the two messages, then the whole bullet block as a single
        // item.
        LazyColumn(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.spacing_xl),
                top = dimensionResource(R.dimen.spacing_xl),
                bottom = dimensionResource(R.dimen.spacing_xl),
            ),
        ) {
            // The two landing messages above the bullets (ItemText kinds 0 and 1).
            item {
                Text(
                    text = viewModel.getString(StringResource.mobile_deleteaccount_landing_message_1),
                    color = LocalPretColors.current.textPrimary,
                    style = LocalPretTypography.current.body,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.spacing_base),
                        end = dimensionResource(R.dimen.spacing_base),
                        bottom = 16.dp,
                    ).fillMaxWidth(),
                )
            }
            item {
                // replace removes every exact, case-sensitive occurrence of that English phrase. A
                // translation that words it differently passes through unchanged, for example
                // "Read our terms and conditions" keeps its lowercase phrase.
                Text(
                    text = viewModel.getString(StringResource.mobile_deleteaccount_landing_message_2).replace("Terms and conditions", ""),
                    color = LocalPretColors.current.textPrimary,
                    style = LocalPretTypography.current.body,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.spacing_base),
                        top = 16.dp,
                        end = dimensionResource(R.dimen.spacing_base),
                    ).fillMaxWidth(),
                )
            }
            item {
                // The list built at the top of this function is passed in unchanged, so the market
                // check alone decides how many bullets appear.
                BulletItemList(
                    displayBullets = mobileDeleteAccountLandingUserBullets,
                    viewModel = viewModel,
                )
            }
        }
        Text(
            text = viewModel.getString(
                StringResource.mobile_deleteaccount_landing_message_3,
            ),
            style = LocalPretTypography.current.headline3Bold,
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.spacing_lg),
                top = 8.dp,
                end = dimensionResource(R.dimen.spacing_lg),
                bottom = 4.dp,
            ).fillMaxWidth()
                .semantics { contentDescription = title },
        )
    }
    // Starts the deletion, then asks the view model to hide the sheet. What shows next comes from
    // the deleteAccount state that Screen reads: a spinner, a result page or the error box.
    ActionButton(
        text = viewModel.getString(
            StringResource.mobile_deleteaccount_landing_confirm_button_title,
        ),
        onClick = {
            viewModel.deleteAccount()
            viewModel.setSheetVisible(false)
        },
        modifier = Modifier.fillMaxWidth()
            .padding(8.dp),
    )
    // Only asks the view model to make the sheet visible. The sheet itself moves when the state's
    // confirmation flag changes and DeleteAccountContent's LaunchedEffect reacts to it.
    ActionButton(
        text = viewModel.getString(
            StringResource.mobile_deleteaccount_landing_edit_button_title,
        ),
        onClick = { viewModel.setSheetVisible(true) },
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        textColor = AccentColor,
        backgroundColor = Color.White,
        hasBorder = true,
    )
}

/**
 * Body of the bottom sheet: a title, the terms sentence and one button. The headline and message
 * come from the view model's getString, while the three link fragments come from Android string
 * resources.
 */
@Suppress("LongMethod")
@Composable
fun ConfirmationContent(
    viewModel: NavigationViewModel,
) {
    Column(
        modifier = Modifier.padding(
            top = dimensionResource(R.dimen.spacing_lg),
            bottom = dimensionResource(R.dimen.spacing_lg),
        ).navigationBarsPadding(),
    ) {
        val title = viewModel.getString(
            StringResource.mobile_deleteaccount_confirmation_confirm_title,
        )
        Text(
            text = title,
            style = LocalPretTypography.current.headline3Bold,
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.spacing_lg),
                top = 16.dp,
                end = dimensionResource(R.dimen.spacing_lg),
                bottom = 16.dp,
            ).fillMaxWidth()
                .semantics { contentDescription = title },
        )
        // removeSuffix drops only a trailing " terms" (with its leading space, case-sensitive),
        // because TermsText appends termsText straight after fullText. For example, "You accept
        // our terms" becomes "You accept our", and the sentence then continues with the link text.
        TermsText(
            fullText = viewModel.getString(
                StringResource.mobile_deleteaccount_confirmation_confirm_message,
            ).removeSuffix(" terms"),
            termsText = stringResource(R.string.settings_personal_details_delete_confirmation_modal_terms_text),
            and = stringResource(R.string.settings_personal_details_delete_confirmation_modal_privacy_and_text),
            privacyText = stringResource(R.string.mobile_settings_delete_confirmation_modal_privacy_text),
            onTermsOfUseClicked = { viewModel.setSheetVisible(false) },
            onPrivacyPolicyClicked = { viewModel.setSheetVisible(true) },
        )
        ActionButton(
            text = viewModel.getString(
                StringResource.mobile_deleteaccount_confirmation_confirm_button_title,
            ),
            onClick = { viewModel.setSheetVisible(false) },
            modifier = Modifier.fillMaxWidth().padding(
                top = dimensionResource(R.dimen.spacing_base),
                start = 8.dp,
                end = 8.dp,
            ),
        )
    }
}

@Composable
fun SuccessContent(
    viewModel: NavigationViewModel,
) {
    // Precondition: the hosting Context must itself be an Activity, because the cast throws
    // otherwise. launchSignIn receives this activity.
    val activity = LocalContext.current as Activity
    // The outer Box fills the screen and centres the column both ways, so the page sits mid-screen
    // whatever its height.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_product_coffee_sub),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.padding(top = 40.dp))
            Text(
                text = viewModel.getString(
                    StringResource.mobile_deleteaccount_employee_coffeesub_title,
                ),
                style = LocalPretTypography.current.headline3Bold.copy(
                    color = LocalPretColors.current.primary,
                ),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.padding(top = 14.dp))
            Text(
                text = viewModel.getString(
                    StringResource.mobile_deleteaccount_employee_coffeesub_message,
                ),
                style = LocalPretTypography.current.subtitle1.copy(
                    lineHeight = 19.sp,
                ),
                textAlign = TextAlign.Center,
            )
            // The only action on this page hands the activity to the view model to start sign-in.
            ActionButton(
                text = viewModel.getString(
                    StringResource.mobile_deleteaccount_confirmation_success_button_title,
                ),
                onClick = {
                    viewModel.launchSignIn(activity)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 32.dp,
                        bottom = 8.dp,
                    ),
            )
        }
    }
}

@Composable
fun TermsText(
    fullText: String,
    termsText: String,
    and: String,
    privacyText: String,
    onTermsOfUseClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
) {
    // These tags mark the two link spans. The click handler matches on the same values, so they
    // must be changed together.
    val termsOfUse = "tcclickable"
    val privacyPolicy = "ppclickable"
    val annotatedString = buildAnnotatedString {
        // The whole sentence joins the four parts with single spaces. For example, "Read our",
        // "Terms", "and" and "Privacy Policy" give "Read our Terms and Privacy Policy".
        val text = "$fullText $termsText $and $privacyText"
        // indexOf finds the first occurrence. If termsText also appears inside fullText, the
        // styling and tap target land on that earlier copy.
        val termsStartIndex = text.indexOf(
            termsText,
        )
        // In the example, the terms span runs from 9 to 14, and privacyStartIndex is 19 with
        // privacyEnd 33. End indices are exclusive.
        val termsEndIndex = termsStartIndex + termsText.length
        val privacyStartIndex = text.indexOf(
            privacyText,
        )
        val privacyEndIndex = privacyStartIndex + privacyText.length
        // The gray ranges end one character before each link, so the separating space is left out.
        // In the example, they cover 0 to 8 ("Read our") and 14 to 18 (" and").
        addStyle(
            style = SpanStyle(
                color = Neutrals04,
            ),
            start = 0,
            end = termsStartIndex - 1,
        )
        addStyle(
            style = SpanStyle(
                color = Neutrals04,
            ),
            start = termsEndIndex,
            end = privacyStartIndex - 1,
        )
        // addStyle stores explicit index ranges against the final text, so styles added before
        // append still line up. All indices come from the local text, which is exactly what gets
        // appended.
        append(text)
        // The links are drawn bold in the theme's primary colour, over the same ranges that carry
        // the click annotations.
        addStyle(
            style = SpanStyle(
                color = LocalPretColors.current.primary,
                fontWeight = FontWeight.Bold,
            ),
            start = termsStartIndex,
            end = termsEndIndex,
        )

        addStyle(
            style = SpanStyle(
                color = LocalPretColors.current.primary,
                fontWeight = FontWeight.Bold,
            ),
            start = privacyStartIndex,
            end = privacyEndIndex,
        )
        // The annotation value is left empty; only the tag matters, because the click handler
        // reads nothing but tag.
        addStringAnnotation(
            tag = termsOfUse,
            annotation = "",
            start = termsStartIndex,
            end = termsEndIndex,
        )

        addStringAnnotation(
            tag = privacyPolicy,
            annotation = "",
            start = privacyStartIndex,
            end = privacyEndIndex,
        )
    }
    Row(
        modifier = Modifier.padding(
            horizontal = 16.dp,
        ),
    ) {
        // onClick gets the character offset of the tap. A zero-width query returns the annotations
        // over that character. In the example, offset 10 hits the terms tag, while offset 3 finds
        // none and the tap is ignored.
        ClickableText(
            text = annotatedString,
            modifier = Modifier.semantics {
                // The spoken description is rebuilt from the same four parts, so it matches the
                // visible sentence word for word.
                contentDescription = "$fullText $termsText $and $privacyText"
            },
            style = LocalPretTypography.current.subtitle1,
            onClick = { offset ->
                annotatedString.getStringAnnotations(
                    start = offset,
                    end = offset,
                ).firstOrNull()?.run {
                    // Only the first annotation at the offset is used. The two link ranges do not
                    // overlap, so at most one tag matches.
                    when (this.tag) {
                        termsOfUse -> {
                            onTermsOfUseClicked()
                        }

                        privacyPolicy -> {
                            onPrivacyPolicyClicked()
                        }
                    }
                }
            },
        )
    }
}

/**
 * The screen under the sheet, by the deletion's state (deleteAccountRoute): the landing page
 * first, a spinner while the request runs, then the success page, or the error box.
 */
@Composable
fun Screen(
    modifier: Modifier,
    navController: NavController,
    viewState: DeleteAccountViewState,
    viewModel: NavigationViewModel,
    isEndToEndFlow: Boolean,
) {
    Column(modifier.fillMaxSize()) {
        // ThemeConfig is matched by equality, not by type, while LoadedState and ErrorState are
        // type checks. Any value none of these match falls through to the landing page.
        when (viewState.deleteAccount) {
            ThemeConfig -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            // A live subscription stops the deletion: the notice asks to cancel it first
            // (DeleteAccountScreens' coffee-sub pages).
            is LoadedState<*> -> when {
                // In a LoadedState, success is checked before the subscription. isEndToEndFlow
                // then picks the centred image page (true) or the envelope page (false).
                viewState.isDeleteAccountSuccess -> if (isEndToEndFlow) SuccessContent(viewModel) else confirmationSuccess(viewModel)
                // The safe call makes a missing subscription fall to the else branch. A null
                // subscription therefore shows coffeeSubConfirmation, and only a ScheduledCancel
                // status shows the schedule-cancel notice.
                viewState.subscription?.status is ScheduledCancel -> scheduleCancelCoffeeSub(viewModel)
                else -> coffeeSubConfirmation(viewModel)
            }
            is ErrorState -> GeneralErrorView()
            else -> LandingContent(viewState, viewModel)
        }
    }
}

/** The confirmation sheet. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SheetContent(coroutineScope: CoroutineScope, sheetState: ModalBottomSheetState, viewModel: NavigationViewModel) {
    // The sheet always shows ConfirmationContent. Showing and hiding are driven by
    // DeleteAccountContent's effect on the confirmation flag.
    ConfirmationContent(viewModel)
}

/** The landing page's bullet points, one line each. */
@Composable
fun BulletItemList(displayBullets: List<String>, viewModel: NavigationViewModel) {
    Column {
        // Each string becomes its own Text with a bullet character and 8dp below it, kept in list
        // order.
        displayBullets.forEach { Text("\u2022 $it", style = LocalPretTypography.current.body, modifier = Modifier.padding(bottom = 8.dp)) }
    }
}

// The subscription notices and the success page of DeleteAccountScreens (its second version of
// this screen stays out of the build).

@Composable
fun scheduleCancelCoffeeSub(viewModel: NavigationViewModel) {
    // Shown by Screen for a loaded state whose subscription status is ScheduledCancel. The content
    // is centred vertically and horizontally within 16dp padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(id = R.drawable.coffee_deactivated_large),
            contentDescription = "hot drink"
        )
        Spacer(Modifier.height(32.dp))
        Text(
            text = viewModel.getString(StringResource.mobile_deleteaccount_confirmation_coffeesub_title),
            style = LocalPretTypography.current.headline2bold
        )

        val body =  viewModel.getString(StringResource.mobile_deleteaccount_schedulecancel_coffeesub_message)
        Spacer(Modifier.height(8.dp))
        // The message fills the width so that center alignment applies across the whole row.
        Text(
            text = body,
            modifier = Modifier.fillMaxWidth(),
            color = LocalPretColors.current.warmgray,
            textAlign = TextAlign.Center,
            style = LocalPretTypography.current.subtitle1
        )
        // The schedule-cancel and confirmation screens share layout and differ only in their
        // strings and in their action (here: leave the screen).
        ActionButton(
            text = viewModel.getString(StringResource.mobile_deleteaccount_schedulecancel_coffeesub_button_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 16.dp),
            onClick = { viewModel.onDismiss() }
        )
    }
}


@Composable
fun confirmationSuccess(viewModel: NavigationViewModel) {
    // Success page for the non end-to-end flow. Like SuccessContent, it needs the hosting Context
    // to be an Activity for launchSignIn.
    val activity = LocalContext.current as Activity
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(id = R.drawable.delete_account_complete_large),
            contentDescription = "envelope"
        )
        Spacer(Modifier.height(32.dp))
        val title = viewModel.getString(StringResource.mobile_deleteaccount_confirmation_success_title)
        Text(
            text = title,
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.spacing_base),
                    top = 16.dp,
                    end = dimensionResource(id = R.dimen.spacing_base),
                    bottom = 4.dp
                )
                .fillMaxWidth()
                .semantics { contentDescription = title },
            textAlign = TextAlign.Center,
            style = LocalPretTypography.current.headline3Bold
        )

        val subtitle =  viewModel.getString(StringResource.mobile_deleteaccount_confirmation_success_message)
        Text(
            text = subtitle,
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.spacing_base),
                    top = 16.dp,
                    end = dimensionResource(id = R.dimen.spacing_base),
                    bottom = 16.dp
                )
                .fillMaxWidth(),
            color = ColorPalette.background,
            textAlign = TextAlign.Center,
            style = LocalPretTypography.current.body1
        )
        // The fixed 100dp gap pushes the button down. The button's weight(1f, fill = false) lets
        // it take at most the height left in the column without stretching when there is spare
        // room.
        Spacer(Modifier.height(100.dp))
        // Done signs out, as the employee success page does.
        ActionButton(
            text = viewModel.getString(StringResource.mobile_deleteaccount_confirmation_success_button_title),
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxWidth()
                .padding(
                    start = 8.dp,
                    top = dimensionResource(id = R.dimen.spacing_base)
                ),
            onClick = { viewModel.launchSignIn(activity) }
        )
    }
}

@Composable
fun coffeeSubConfirmation(viewModel: NavigationViewModel) {
    // The loaded-state page Screen shows when deletion has not succeeded and the subscription is
    // missing or not ScheduledCancel. Its button sends the view model to the subscription details
    // destination.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(id = R.drawable.coffee_deactivated_large),
            contentDescription = "hour glass"
        )
        Spacer(Modifier.height(32.dp))

        Text(
            text = viewModel.getString(StringResource.mobile_deleteaccount_confirmation_coffeesub_title),
            style = LocalPretTypography.current.headline2bold
        )
        val body =  viewModel.getString(StringResource.mobile_deleteaccount_confirmation_coffeesub_message)
        Spacer(Modifier.height(8.dp))
        // The message uses the theme's gray500, while the schedule-cancel notice uses warmgray.
        // Otherwise the two pages share the same layout.
        Text(
            text = body,
            modifier = Modifier.fillMaxWidth(),
            color = LocalPretColors.current.gray500,
            textAlign = TextAlign.Center,
            style = LocalPretTypography.current.subtitle1
        )
        // To the subscription's details, where it can be cancelled (AccountNavigationAction 5).
        ActionButton(
            text = viewModel.getString(StringResource.mobile_deleteaccount_confirmation_coffeesub_button_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 16.dp),
            onClick = { viewModel.navigate(NavigatorDestination.SubscriptionDetailsDestination) }
        )
    }
}
