package app.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.theme.LocalAppTypography

/** An image from the app's drawables, by id. */
class DrawableImage(@DrawableRes val id: Int)

/** Draws [image] at its own aspect in [modifier]. */
@Composable
fun ImageView(modifier: Modifier = Modifier, image: DrawableImage) {
    Image(painterResource(image.id), contentDescription = null, modifier = modifier)
}

/** A grey placeholder block where content is still loading. */
@Composable
fun ShimmerBox(modifier: Modifier = Modifier) {
    // An empty Box has no height of its own, so the caller's modifier must set one or nothing
    // shows.
    Box(modifier.fillMaxWidth().background(LocalAppColors.current.gray100, RoundedCornerShape(4.dp)))
}

/**
 * An icon and a short statement beside it; [contentDescription] is read instead of the text when
 * not empty. Nothing is drawn for a blank [text].
 */
@Composable
fun InfoStatement(modifier: Modifier = Modifier, @DrawableRes icon: Int, text: String, contentDescription: String) {
    // Whitespace-only text counts as blank, so the icon and description are dropped too.
    if (text.isBlank()) return
    Row(
        modifier.padding(16.dp).semantics(mergeDescendants = true) {
            if (contentDescription.isNotEmpty()) this.contentDescription = contentDescription
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative; the row's semantics carry the meaning.
        Image(painterResource(icon), contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text(text, style = LocalAppTypography.current.body2, color = LocalAppColors.current.textSecondary)
    }
}

/** A banner with a [title] and a [message] on the info tint; [icon] is a drawable id, 0 for none. */
@Composable
fun StatusBanner(modifier: Modifier = Modifier, @DrawableRes icon: Int, title: String, message: String) {
    val colors = LocalAppColors.current
    // Background comes before padding so the tint also fills the padded area.
    Row(modifier.background(colors.infoBackground, RoundedCornerShape(4.dp)).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // 0 means no icon: painterResource(0) would throw, so this check must stay in front of it.
        if (icon != 0) {
            Image(painterResource(icon), contentDescription = null)
            Spacer(Modifier.width(8.dp))
        }
        Column {
            // An empty title or message is skipped rather than leaving a blank line.
            if (title.isNotEmpty()) Text(title, style = LocalAppTypography.current.subtitle1Bold, color = colors.infoTitle)
            if (message.isNotEmpty()) Text(message, style = LocalAppTypography.current.body2, color = colors.bodyText)
        }
    }
}
