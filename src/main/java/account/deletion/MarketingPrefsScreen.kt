/*
 * Shows and submits a user's email and SMS marketing opt-ins, plus a small settings page and list
 * helpers for AccountSection. MarketingPrefsRoute gets SelveVanViewModel from Koin, collects its
 * state flow, and hands the state and view-model method references to PrefsContent. PrefsContent
 * picks a loading, error or loaded view from getMarketPrefState. In the loaded view,
 * MarketingPrefsScreen draws the text, two switch rows, a submit button and an optional banner.
 * Switch flips and submits go back up only through callbacks, so the view model decides what each
 * switch shows on the next state emission.
 */
package account.deletion

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.di5.ErrorState
import app.di5.InitialState
import app.di5.ThemeConfig as LoadingState
import app.di5.LoadedState
import app.home3.SelveVanViewModel
import components.ActionButton
import components.ErrorScreen as RetryErrorView
import components.LoadingIndicator as LoadingView
import androidx.compose.material3.SwitchDefaults as AppSwitchDefaults
import androidx.compose.foundation.clickable
import androidx.compose.ui.platform.LocalContext
import app.theme.ThemeLocals
import app.translations.StringResource
import app.viewstate.MarketingPreferencesViewState
import org.koin.androidx.compose.koinViewModel

@Composable
fun MarketingPrefsScreen(
    modifier: Modifier,
    emailOptIn: Boolean,
    smsOptIn: Boolean,
    isLoading: Boolean,
    notificationMsg: String?,
    notificationMsgType: Int,
    dynamicText: (StringResource) -> String,
    onEmailOptInChange: (Boolean) -> Unit,
    onSmsOptInChange: (Boolean) -> Unit,
    onSubmit: () -> Unit
) {
    // A Box draws later children above earlier ones, so the banner added after the Column overlays
    // the scrolling content instead of pushing it down.
    Box {
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The heading text is kept in a value so the same string serves as both the shown text
            // and the content description.
            val headingText = dynamicText(StringResource.mobile_marketing_pref_screen_heading)
            Text(
                text = headingText,
                style = ThemeLocals.LocalTypography.current.heading,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = 2131166132),
                        top = 24.dp,
                        end = dimensionResource(id = 2131166132),
                        bottom = dimensionResource(id = 2131166134)
                    )
                    .fillMaxWidth()
                    .semantics { contentDescription = headingText }
            )
            Text(
                text = dynamicText(StringResource.mobile_marketing_pref_screen_body),
                color = ThemeLocals.LocalColors.current.textSecondary,
                style = ThemeLocals.LocalTypography.current.body,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = 2131166132),
                        top = dimensionResource(id = 2131166134),
                        end = dimensionResource(id = 2131166132),
                        bottom = 4.dp
                    )
                    .fillMaxWidth()
            )
            Column(modifier = Modifier.fillMaxWidth()) {
                val check1Text = dynamicText(StringResource.mobile_marketing_pref_screen_check1)
                Spacer(Modifier.height(dimensionResource(id = 2131166132)))
                // The email row gets top padding and no bottom padding. The SMS row below gets the
                // reverse, so the two rows sit as one block with the fixed spacer between them.
                switchRow(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = 2131166132),
                            top = dimensionResource(id = 2131166132),
                            end = dimensionResource(id = 2131166132),
                            bottom = 0.dp
                        ),
                    text = check1Text,
                    checked = emailOptIn,
                    onCheckedChange = { onEmailOptInChange(it) }
                )
                Spacer(Modifier.height(dimensionResource(id = 2131166133)))
                switchRow(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = 2131166132),
                            top = 0.dp,
                            end = dimensionResource(id = 2131166132),
                            bottom = dimensionResource(id = 2131166132)
                        ),
                    text = dynamicText(StringResource.mobile_marketing_pref_screen_check2),
                    checked = smsOptIn,
                    onCheckedChange = { onSmsOptInChange(it) }
                )
            }
            // The weighted spacer takes any leftover height, pushing the submit button toward the
            // bottom when the content is short.
            Spacer(Modifier.weight(1f))
            // While an update is running, the button is disabled and shows its loading state, so a
            // second submit can't start until updateMarketPrefState leaves LoadingState.
            actionButton(
                enabled = !isLoading,
                isLoading = isLoading,
                dynamicText = { dynamicText(it) },
                onClick = { onSubmit() }
            )
            Spacer(Modifier.height(dimensionResource(id = 2131166132)))
        }
        // The banner is composed only when a message exists. A null message removes it on the next
        // recomposition.
        if (notificationMsg != null) {
            successBanner(notificationMsg, notificationMsgType)
        }
    }
}

@Composable
fun successBanner(notificationMsg: String, notificationMsgType: Int) {
    // The banner's colour comes from notificationMsgType: 0 uses the success text colour and any
    // other value, such as 1 or -1, uses red.
    Row(
        modifier = Modifier
            .testTag("marketing_prefs_success_bar")
            .padding(start = 16.dp, top = 12.dp, end = 16.dp)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The subscription part's PromoCodeBanner is not in the build: the message shows as text.
        Text(notificationMsg, color = if (notificationMsgType == 0) ThemeLocals.LocalColors.current.successText else ThemeLocals.LocalColors.current.red)
    }
}

@Composable
fun switchRow(
    modifier: Modifier,
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // This local copy is seeded from checked on first composition only, and it is what the
    // toggleable reads and flips. The visible Switch below reads checked directly.
    val isChecked = remember { mutableStateOf(checked) }
    // Passing this source with a null indication means a tap on the row draws no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The whole row handles the toggle; the switch itself only shows [checked].
    Row(
        modifier = modifier
            .testTag("switch_parent_$text")
            .background(ThemeLocals.LocalColors.current.surface, RectangleShape)
            .toggleable(
                value = isChecked.value,
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                role = Role.Switch,
                onValueChange = {
                    isChecked.value = it
                    onCheckedChange(it)
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The switch's tag is "switch_" plus the row text, and its parent's tag is
        // "switch_parent_" plus the same text. Tests can find either one by the label alone, and
        // two rows with the same text would share tags.
        Switch(
            checked = checked,
            onCheckedChange = null,
            modifier = Modifier.testTag("switch_${text}"),
            colors = AppSwitchDefaults.colors(),
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
            style = ThemeLocals.LocalTypography.current.bodyLarge.copy(fontSize = 18.sp)
        )
    }

}

@Composable
fun MarketingPrefsRoute() {
    // remember keyed on the view model keeps the same flow object across recompositions.
    // collectAsState then recomposes this route on each new emission.
    val viewModel = koinViewModel<SelveVanViewModel>()
    val viewState by remember(viewModel) { viewModel.stateFlow }.collectAsState()

    // Callbacks are passed as method references, so PrefsContent and everything below it never
    // touch the view model directly.
    PrefsContent(
        viewState = viewState,
        dynamicText = { key -> viewModel.getStringResource(key) },
        onEmailOptInChange = viewModel::setEmailOptIn,
        onSmsOptInChange = viewModel::setSmsOptIn,
        onSubmit = viewModel::onSubmitMarketingPrefs,
        onRetry = viewModel::onClickRetry
    )
}

@Composable
fun PrefsContent(
    viewState: MarketingPreferencesViewState,
    dynamicText: (StringResource) -> String,
    onEmailOptInChange: (Boolean) -> Unit,
    onSmsOptInChange: (Boolean) -> Unit,
    onSubmit: () -> Unit,
    onRetry: () -> Unit,
) {
    // Only getMarketPrefState chooses the branch. The opt-in values and the update state are read
    // only inside the loaded branch.
    val mainState = viewState.getMarketPrefState
    when (mainState) {
        is InitialState, LoadingState -> {
            LoadingView()
        }
        is LoadedState -> {
            MarketingPrefsScreen(
                modifier = Modifier,
                emailOptIn = viewState.emailOptIn,
                smsOptIn = viewState.smsOptIn,
                isLoading = viewState.updateMarketPrefState == LoadingState,
                notificationMsg = viewState.notificationMsg,
                notificationMsgType = viewState.notificationMsgType,
                dynamicText = dynamicText,
                onEmailOptInChange = onEmailOptInChange,
                onSmsOptInChange = onSmsOptInChange,
                onSubmit = onSubmit
            )
        }
        is ErrorState -> {
            // The retry callback is wrapped in a lambda, so the error view calls whatever onRetry
            // this composition received.
            RetryErrorView(dynamicText = dynamicText, onRetry = { onRetry() })
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun sectionHeader(title: String, subtitle: String? = "") {
    // The description joins the title and subtitle, for example "Privacy" and "Manage data" give
    // "Privacy. Manage data". A null subtitle gives "Privacy. " with a trailing space.
    val description = "$title. ${subtitle ?: ""}"
    // mergeDescendants with this description makes a screen reader announce the column once. The
    // subtitle Text below is hidden from it so it is not read twice.
    Column(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = 2131166132))
            .fillMaxWidth()
            .semantics(mergeDescendants = true) { contentDescription = description }
    ) {
        Text(
            text = title,
            color = ThemeLocals.LocalColors.current.primaryText,
            style = ThemeLocals.LocalTypography.current.title,
            modifier = Modifier
                .testTag(title)
                .padding(top = 8.dp)
                .semantics { heading() })
        // The default subtitle is an empty string, not null, so an empty Text is still composed
        // unless null is passed explicitly.
        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier.semantics { invisibleToUser() },
                style = ThemeLocals.LocalTypography.current.body)
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun headerWithSettingsButton(title: String, subtitle: String? = "", onSettingsClick: () -> Unit) {
    val description = "$title. ${subtitle ?: ""}"
    Column(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = 2131166132))
            .fillMaxWidth()
            .semantics(mergeDescendants = true) { contentDescription = description }
    ) {
        // Only the title text is clickable and marked as a button. The hidden subtitle below takes
        // no taps.
        Text(
            text = title,
            color = ThemeLocals.LocalColors.current.primary,
            style = ThemeLocals.LocalTypography.current.title,
            modifier = Modifier
                .clickable { onSettingsClick() }
                .semantics { role = Role.Button }
        )
        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier.semantics { invisibleToUser() },
                style = ThemeLocals.LocalTypography.current.body)
        }
    }
}

@Composable
fun actionButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    isLoading: Boolean,
    dynamicText: (StringResource) -> String,
    onClick: () -> Unit
) {
    // The label always comes from the same marketing-preferences button key, whatever screen uses
    // this button.
    ActionButton(
        text = dynamicText(StringResource.mobile_marketing_pref_screen_button),
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp)
            .semantics { role = Role.Button },
        enabled = enabled,
        isLoading = isLoading,
        onClick = { onClick() }
    )
}

@Composable
fun SettingsPage() {
    // The cast throws ClassCastException if the composition's context is not a ComponentActivity,
    // for example when hosted by a plain Context.
    val activity = LocalContext.current as ComponentActivity

    Column(
        modifier = Modifier
            .padding(
                top = dimensionResource(id = 2131166132),
                bottom = dimensionResource(id = 2131166133)
            )
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
    ) {
        Text(stringResource(id = 2131951924), style = ThemeLocals.LocalTypography.current.screenTitle)

        sectionHeader(stringResource(id = 2131951923))

        // Tapping this header sends a back press through the activity's dispatcher, which runs any
        // registered back callbacks before the default back action.
        headerWithSettingsButton(stringResource(id = 2131951922), onSettingsClick = {
            activity.onBackPressedDispatcher.onBackPressed()
        })
    }
}

@Preview
@Composable
fun SettingsPageDefault() {
    SettingsPage()
}

/**
 * The contains check keeps each screen in items at most once, going by equals.
 */
fun AccountSection.addScreen(screen: ScreenInfo) {
    if (!items.contains(screen)) {
        items.add(screen)
    }
}

/**
 * Removes one equal entry if present. A list that holds duplicates keeps the rest.
 */
fun AccountSection.removeScreen(screen: ScreenInfo) {
    if (items.contains(screen)) {
        items.remove(screen)
    }
}

/**
 * Replaces items with a new ArrayList copied from list, so later changes to the passed list don't
 * reach items.
 */
fun AccountSection.setScreens(list: List<*>) {
    items = ArrayList(list)
}
