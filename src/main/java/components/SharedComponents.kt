package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.translations.StringResource

/* Shared components the screens import from `components` (ui part), built on the ones in Components.kt. */

/** A one-pixel divider in the theme's divider colour, across the width. */
@Composable
fun DividerLine(modifier: Modifier = Modifier) {
    Divider(modifier.fillMaxWidth(), color = LocalAppColors.current.divider, thickness = 1.dp)
}

/**
 * The error view of a screen: the full-screen error with its retry; [onAction] receives the link
 * of the error's help action (the contact page) when the customer taps it.
 */
@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    localise: ((StringResource) -> String)? = null,
    onAction: (String) -> Unit = {},
    onRetry: () -> Unit,
) {
    ErrorScreen(modifier, dynamicText = localise, onAction = onAction, onRetry = onRetry)
}

/** [ErrorView] with the texts from [getDynamicText]. */
@Composable
fun GenericErrorScreen(getDynamicText: (StringResource) -> String, onRetry: () -> Unit) {
    ErrorScreen(dynamicText = getDynamicText, onRetry = onRetry)
}

/** The error content of a list: the error texts (from [dynamicText], or the bundled strings) and a retry. */
@Composable
fun ErrorContent(
    modifier: Modifier = Modifier,
    dynamicText: ((StringResource) -> String)? = null,
    onLinkClick: (String) -> Unit = {},
    onRetry: () -> Unit,
) {
    ErrorScreen(modifier, dynamicText = dynamicText, onAction = onLinkClick, onRetry = onRetry)
}

/** A sheet with the error texts and a button that closes it. */
@Composable
fun PauseErrorSheet(getDynamicText: (StringResource) -> String, onClose: () -> Unit) {
    ErrorScreen(Modifier.testTag("error_sheet"), dynamicText = getDynamicText, onRetry = onClose)
}

/** A message at the top while [hostState] holds one: its [title] and [text]; a tap runs [onClick]. */
@Composable
fun MessageSnackbarHost(
    hostState: SnackbarHostState,
    title: String,
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    TopSnackbarHost(hostState, modifier, title = title, message = text, onDismiss = onClick)
}

/** A rounded chip with [text] in [textColor] on [backgroundColor]; a tap runs [onClick]. */
@Composable
fun SelectableChip(
    text: String,
    backgroundColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Text(
        text,
        modifier
            .background(backgroundColor, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = textColor,
        style = LocalAppTypography.current.body2,
    )
}

/**
 * The subscription card's header: an icon ([iconRes]), the [information] text and, when
 * [actionAvailable], the [statusText] below it.
 */
@Composable
fun SubscriptionContentPlaceholder(
    modifier: Modifier = Modifier,
    iconRes: Int,
    information: String,
    actionAvailable: Boolean,
    statusText: String,
) {
    val colors = LocalAppColors.current
    Row(modifier.background(colors.infoBackground, RoundedCornerShape(4.dp)).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(painterResource(iconRes), contentDescription = null, Modifier.size(24.dp), tint = colors.infoIcon)
        Spacer(Modifier.width(8.dp))
        Column {
            Text(information, style = LocalAppTypography.current.body2, color = colors.bodyText)
            if (actionAvailable && statusText.isNotEmpty()) {
                Spacer(Modifier.height(4.dp))
                Text(statusText, style = LocalAppTypography.current.subtitle2Bold, color = colors.infoTitle)
            }
        }
    }
}
