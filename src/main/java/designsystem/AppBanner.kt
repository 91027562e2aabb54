/*
 * Draws a two-line banner in the slot of a snackbar host. The host state decides when it appears,
 * and the caller's title and text decide what it says. A tap goes to onDismiss; showIcon is not
 * read.
 */
package designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.theme.LocalAppTypography

/**
 * A banner shown while [snackbarHostState] holds a snackbar: [title] over [text]; tapping it calls
 * [onDismiss]. [showIcon] adds nothing here (no icon art).
 */
@Composable
fun AppBanner(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier,
    title: String,
    text: String,
    showIcon: Boolean,
    onDismiss: () -> Unit,
) {
    // The column is composed only while the host state has a current snackbar. The snackbar's own
    // message is ignored, so the texts always come from the parameters.
    SnackbarHost(snackbarHostState, modifier) {
        // clickable comes before padding, so a tap anywhere on the banner, its 16dp margin
        // included, calls onDismiss.
        Column(
            Modifier.fillMaxWidth().background(LocalAppColors.current.bannerBackground).clickable(onClick = onDismiss).padding(16.dp)
        ) {
            // Both lines use the theme's banner text colour; only the title uses the bold subtitle
            // style.
            Text(title, style = LocalAppTypography.current.subtitle1Bold, color = LocalAppColors.current.bannerText)
            Text(text, style = LocalAppTypography.current.body2, color = LocalAppColors.current.bannerText)
        }
    }
}
