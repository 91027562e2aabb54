/*
 * Two composables draw a column holding an icon-and-title row, followed by an optional subtitle.
 * They differ only in which palette colors they use for the background and the title text.
 */
package app.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.LocalAppTypography

/**
 * Uses panelBackground for the column, row and subtitle, and panelText for the title.
 */
@Composable
fun LabeledTextContent(iconRes: Int, title: String, subtitle: String) {
    Column(
        modifier = Modifier.background(ColorPalette.panelBackground)
    ) {
        Row(
            modifier = Modifier.background(ColorPalette.panelBackground)
        ) {
            // Unspecified tint draws the drawable in its own colors instead of tinting it, and a
            // null contentDescription leaves it out of accessibility announcements, so the title
            // carries the meaning.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(top = 2.dp),
                tint = Color.Unspecified
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = title,
                color = ColorPalette.panelText,
                style = LocalAppTypography.current.titleStyle
            )
        }
        // An empty subtitle adds neither the spacer nor the text, so no 8dp gap is left below the
        // title.
        if (subtitle.isEmpty()) {
            // nothing
        } else {
            Spacer(Modifier.height(8.dp))
            // No color is set here, so unlike the title, the subtitle color comes from
            // subtitleStyle or the surrounding defaults.
            Text(
                text = subtitle,
                modifier = Modifier.background(ColorPalette.panelBackground),
                style = LocalAppTypography.current.subtitleStyle
            )
        }
    }
}

/**
 * Same layout as LabeledTextContent but with panelBackgroundAlt and panelTextAlt, so a layout
 * change to one must be copied to the other.
 */
@Composable
fun LabeledTextContent1(iconRes: Int, title: String, subtitle: String) {
    Column(
        modifier = Modifier.background(ColorPalette.panelBackgroundAlt)
    ) {
        Row(
            modifier = Modifier.background(ColorPalette.panelBackgroundAlt)
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(top = 2.dp),
                tint = Color.Unspecified
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = title,
                color = ColorPalette.panelTextAlt,
                style = LocalAppTypography.current.titleStyle
            )
        }
        if (subtitle.isEmpty()) {
            // nothing
        } else {
            Spacer(Modifier.height(8.dp))
            Text(
                text = subtitle,
                modifier = Modifier.background(ColorPalette.panelBackgroundAlt),
                style = LocalAppTypography.current.subtitleStyle
            )
        }
    }
}
