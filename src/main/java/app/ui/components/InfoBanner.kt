/*
 * Shows a header and detail text as a tappable banner through a snackbar host, drawn in the
 * theme's info colours.
 */
package app.ui.components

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
 * A banner shown through [hostState] (its snackbar's text is empty: the banner draws [header] and
 * [detail]); tapping it calls [onDismiss].
 */
@Composable
fun InfoBanner(
    hostState: SnackbarHostState,
    modifier: Modifier,
    header: String,
    detail: String,
    showIcon: Boolean,
    onDismiss: () -> Unit,
) {
    // The host draws this content only while hostState has a current snackbar, which the caller
    // starts with showSnackbar. The snackbar data is ignored, and nothing here dismisses the
    // snackbar, so it stays until its duration ends or the caller dismisses it.
    SnackbarHost(hostState, modifier) {
        val colors = LocalAppColors.current
        // clickable sits before padding, so the whole padded area responds to taps.
        Column(Modifier.fillMaxWidth().background(colors.infoBackground).clickable(onClick = onDismiss).padding(16.dp)) {
            Text(header, color = colors.infoTitle, style = LocalAppTypography.current.subtitle1Bold)
            Text(detail, color = colors.infoTitle)
        }
    }
}
