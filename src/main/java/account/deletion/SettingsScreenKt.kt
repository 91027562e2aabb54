/*
 * Builds the account settings screen in Jetpack Compose as one vertically scrolling column: an
 * optional push-notification banner followed by one header and its rows for each AccountSection.
 * SettingsSection picks how each entry is drawn from its runtime type: a MoreInfoItem card, the
 * subscription row, a plain version text, or a ScreenInfo navigation row. Every click lambda here
 * passes its own object (the AccountViewState, the item, or the possibly null Subscription) to the
 * single onClicked callback, so the caller tells clicks apart by argument type. Visible text comes
 * from the dynamicText lookup, and section and row titles fall back to bundled string resources
 * when that lookup yields nothing.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package account.deletion

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.market2.AppPushState
import app.ui.modifier.clickableWithLabel as trackedClickable
import app.account.SubscriptionEntry
import app.subscription.SectionDivider
import app.subscription9.SubscriptionStatusLabel
import app.theme.ColorPalette
import app.theme.LocalPretColors
import app.theme.LocalPretTypography
import app.trace.rememberNavTarget
import app.translations.StringResource
import app.translations.TranslationFinder
import app.viewstate.AccountViewState
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

@Composable
fun SettingsContent(
    modifier: Modifier = Modifier,
    dynamicText: (StringResource) -> String,
    state: AccountViewState,
    items: List<AccountSection>,
    hideSuperUserOptions: Boolean,
    onClicked: (Any?) -> Unit
) {
    // verticalScroll sits on the outer column, so the banner scrolls away together with the
    // sections instead of staying pinned.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(0.dp)
            .verticalScroll(rememberScrollState(), enabled = true)
    ) {
        // The banner shows for every push state except AUTHORISED, so any other enum value, not
        // just a denied one, brings it up.
        if (state.appPushState != AppPushState.AUTHORISED) {
            NotificationBanner(state, onClicked = onClicked, dynamicText = dynamicText)
        }
        // Sections are drawn in list order; an empty list leaves at most the banner on screen.
        items.forEach { section ->
            SettingsSection(section, onClicked, state, dynamicText)
        }
    }
}

@Composable
fun SettingsSection(section: AccountSection, onClicked: (Any?) -> Unit, state: AccountViewState, dynamicText: (StringResource) -> String) {
    Column {
        // defaultMinSize only sets a floor of 32dp, so a title that wraps to several lines makes
        // the header taller rather than being clipped.
        Box(
            modifier = Modifier
                .background(ColorPalette.sectionBackground, RectangleShape)
                .fillMaxWidth()
                .defaultMinSize(minHeight = 32.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // A non-empty dynamic translation wins over the bundled title.
            val title = section.titleKey?.let { TranslationFinder.findById(it) }?.let {
                // Reached only when titleKey is non-null and TranslationFinder resolves it; a null
                // key or an unknown id skips this block, and the elvis falls back to
                // stringResource(titleResId). For example, a resolved key whose dynamicText
                // returns "" still shows the bundled title.
                val dynamicTextTitle = dynamicText(it)
                if (dynamicTextTitle.isNotEmpty()) dynamicTextTitle else stringResource(section.titleResId)
            } ?: stringResource(section.titleResId)
            Text(
                title,
                modifier = Modifier.padding(start = dimensionResource(2131166132)),
                style = LocalPretTypography.current.body
            )
        }
        // Types are checked in branch order, and anything not caught by the first three branches
        // is force-cast to ScreenInfo, so an item of any other type fails with ClassCastException
        // during composition.
        section.items.forEach { item ->
            when (item) {
                is MoreInfoItem -> ToggleItem(
                    item = item,
                    state = state,
                    onClicked = onClicked,
                    dynamicText = dynamicText
                )

                is SubscriptionEntry -> SubscriptionCard(item.telvaDex, onClicked, dynamicText)

                is AppVersionInfo -> {
                    // The version string is shown as-is, with no translation lookup and no click
                    // handling, followed by a fixed spacer.
                    Text(
                        modifier = Modifier.padding(dimensionResource(2131166132)),
                        text = item.version,
                        style = LocalPretTypography.current.label
                    )
                    Spacer(Modifier.height(dimensionResource(2131166133)))
                }

                else -> SettingsItem(item as ScreenInfo, onClicked, dynamicText)
            }
        }
    }
}

@Composable
fun SubscriptionCard(subscription: Subscription?, onClicked: (Any?) -> Unit, dynamicText: (StringResource) -> String) {
    Column {
        // The lambda passes the subscription through unchanged, so onClicked receives null when
        // there is no subscription.
        val target = rememberNavTarget("subscription row") { onClicked(subscription) }
        Row(
            modifier = Modifier
                .testTag("your_subscription")
                .defaultMinSize(minHeight = dimensionResource(2131165297))
                .fillMaxWidth()
                .clickable(role = Role.Button, onClick = target)
                .padding(horizontal = dimensionResource(2131166132)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the icon and label take all leftover width, which pushes the status
            // label and the trailing icon to the right edge.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painterResource(2131231069), null)
                Spacer(Modifier.width(dimensionResource(2131165342)))
                Text(
                    dynamicText(StringResource.mobile_account_section_managesubscription),
                    style = LocalPretTypography.current.label
                )
            }

            Column(horizontalAlignment = Alignment.End) {
                // The status is null whenever subscription is null.
                SubscriptionStatusLabel(status = subscription?.status)
            }
            Spacer(Modifier.width(8.dp))
            Icon(painterResource(2131231083), null)
        }
        Divider(color = LocalPretColors.current.divider, thickness = 1.dp)
    }
}

@Composable
fun NotificationBanner(
    state: AccountViewState,
    backgroundColor: Color = ColorPalette.notificationBackground,
    contentColor: Color = Color.White,
    onClicked: (Any?) -> Unit,
    dynamicText: (StringResource) -> String
) {
    // The whole banner is one click target, and its click hands the complete AccountViewState to
    // onClicked rather than a dedicated item.
    Row(
        modifier = Modifier
            .background(backgroundColor, RectangleShape)
            .fillMaxWidth()
            .trackedClickable("notification panel") { onClicked(state) }
            .testTag("NOTIFICATION_BANNER"),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(dimensionResource(2131166132))
                .fillMaxWidth()
        ) {
            // The leading icon is hidden from accessibility services, so screen readers reach only
            // the texts.
            Column(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .semantics { invisibleToUser() }
            ) {
                Icon(painterResource(2131230936), null, tint = contentColor)
            }
            Spacer(Modifier.width(dimensionResource(2131166134)))
            // Marking the text column as a traversal group makes screen readers read the title and
            // body together before leaving the banner.
            Column(modifier = Modifier.semantics { isTraversalGroup = true }) {
                Text(
                    dynamicText(StringResource.mobile_enable_push_notification_banner_title),
                    color = contentColor,
                    style = LocalPretTypography.current.title
                )
                Spacer(modifier = Modifier.height(dimensionResource(2131166134)))
                Text(
                    text = dynamicText(StringResource.mobile_enable_push_notification_banner_body),
                    color = contentColor,
                    style = LocalPretTypography.current.body
                )
            }
        }
        Spacer(Modifier.width(dimensionResource(2131166133)))
        // The trailing icon is also hidden from accessibility; it only mirrors the banner's click.
        Column(
            modifier = Modifier
                .padding(end = dimensionResource(2131166132))
                .semantics { invisibleToUser() }
        ) {
            Icon(painterResource(2131230933), null, tint = contentColor)
        }
    }
}

@Composable
fun ToggleItem(
    item: MoreInfoItem,
    backgroundColor: Color = ColorPalette.cardBackground,
    contentColor: Color = ColorPalette.cardContent,
    highlightContentColor: Color = ColorPalette.highlightContent,
    state: AccountViewState,
    onClicked: (Any?) -> Unit,
    dynamicText: (StringResource) -> String
) {
    // enabled picks the layout, not whether clicks work: both branches attach the same tracked
    // click that passes the item to onClicked. The enabled form is an elevated highlighted card
    // showing only title and body; the other form is a flat row that adds an icon, a footer and a
    // divider.
    if (item.enabled) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            color = LocalPretColors.current.highlight,
            elevation = 5.dp
        ) {
            // The click modifier comes before the padding, so the padded area inside the card also
            // responds to taps.
            Column(
                modifier = Modifier
                    .trackedClickable(item.title.orEmpty()) { onClicked(item) }
                    .padding(dimensionResource(2131166132))
            ) {
                // A null title becomes an empty string both here and as the tracking label passed
                // to trackedClickable.
                Text(item.title.orEmpty(), color = highlightContentColor, style = LocalPretTypography.current.title)
                Text(item.body.orEmpty(), color = highlightContentColor, style = LocalPretTypography.current.body)
            }
        }
    } else {
        // Here padding comes first, so that outer margin stays outside both the background and the
        // click area; only the inner region is tappable.
        Row(
            modifier = Modifier
                .padding(dimensionResource(2131166132))
                .background(backgroundColor, RectangleShape)
                .fillMaxWidth()
                .trackedClickable(item.title.orEmpty()) { onClicked(item) }
        ) {
            Row(
                modifier = Modifier
                    .padding(dimensionResource(2131166132))
                    .fillMaxWidth()
            ) {
                // As in the banner, the icon is hidden from screen readers and the text column
                // below is read as one group.
                Column(modifier = Modifier.semantics { invisibleToUser() }) {
                    Icon(painterResource(2131231070), null, tint = contentColor)
                }
                Spacer(Modifier.width(dimensionResource(2131165342)))
                Column(modifier = Modifier.semantics { isTraversalGroup = true }) {
                    Text(
                        item.title.orEmpty(),
                        color = contentColor,
                        style = LocalPretTypography.current.title
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(2131165343)))

                    Text(
                        item.body.orEmpty(),
                        color = contentColor,
                        style = LocalPretTypography.current.body
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // The footer is passed without orEmpty, unlike the title and body above.
                    Text(
                        item.footer,
                        color = contentColor,
                        style = LocalPretTypography.current.caption
                    )
                }
            }
            SectionDivider()
        }
    }
}

@Composable
fun SettingsItem(item: ScreenInfo, onClicked: (Any?) -> Unit, dynamicText: (StringResource) -> String) {
    Column {
        // A non-empty dynamic translation wins over the bundled title.
        val title = TranslationFinder.findById(item.description)?.let {
            // Same fallback rule as the section header, but keyed by item.description: if
            // TranslationFinder finds no match, or dynamicText returns "", the bundled
            // stringResource(item.sortOrder) is shown.
            val dynamicTextTitle = dynamicText(it)
            if (dynamicTextTitle.isNotEmpty()) dynamicTextTitle else stringResource(item.sortOrder)
        } ?: stringResource(item.sortOrder)
        // The resolved title serves both as the label for the nav target and as the visible text,
        // so both follow the same translation fallback.
        val target = rememberNavTarget(title) { onClicked(item) }
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = dimensionResource(2131165297))
                .fillMaxWidth()
                .testTag(item.route)
                .clickable(role = Role.Button, onClick = target)
                .padding(dimensionResource(2131166132))
                .semantics { isTraversalGroup = true },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(painterResource(item.titleResId), null)
            Spacer(Modifier.width(dimensionResource(2131165342)))
            Text(title, style = LocalPretTypography.current.label)
            // This weighted spacer takes up the free width, pinning the optional icon to the row's
            // end.
            Spacer(Modifier.weight(1f))
            // The trailing icon appears only when getOptionalResId returns a non-null id;
            // otherwise the row ends after the spacer.
            item.getOptionalResId()?.let { Icon(painterResource(it), null) }
        }
        SectionDivider()
    }
}
