/*
 * Two stateless Compose blocks that screens share. One is a top bar row with an optional
 * navigation icon and a title. The other is a full-screen load-error view with retry and close
 * buttons. Both take their text styles from LocalAppTypography, and every action goes to a
 * callback the caller passes.
 */
package app.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.theme.LocalAppTypography
import com.valranor.android.R

/** A screen's top bar: the title from [titleRes] and, when shown, the navigation icon that calls [onBack]. */
@Composable
fun ScreenWithNavigation(
    navController: NavController,
    titleRes: Int,
    showNavigationIcon: Boolean,
    navigationIcon: ImageVector,
    onBack: () -> Unit,
) {
    // The row spans the width, and the icon and title are centred vertically so they line up
    // whatever their heights.
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (showNavigationIcon) {
            // The "screen_back" test tag lets UI tests find the button. The icon itself carries no
            // content description.
            IconButton(onClick = onBack, modifier = Modifier.testTag("screen_back")) { Icon(navigationIcon, null) }
        }
        // The title keeps its 8dp side padding even when the icon is hidden, so it then sits 16dp
        // from the row's start.
        Text(stringResource(titleRes), Modifier.padding(horizontal = 8.dp), style = LocalAppTypography.current.title)
    }
}

/** The load failed: a message with retry and close. */
@Composable
fun ErrorViewWithText(onClose: () -> Unit, onRetry: () -> Unit) {
    // The column fills the screen and centres its message and buttons horizontally.
    Column(Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.bag_load_error), style = LocalAppTypography.current.body)
        // Retry is placed above close. Both buttons only call the caller's callbacks and keep no
        // state here.
        TextButton(onClick = onRetry) { Text(stringResource(R.string.bag_retry)) }
        TextButton(onClick = onClose) { Text(stringResource(R.string.bag_close)) }
    }
}
