package app.ui.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.LocalAppColors
import app.theme.LocalAppTypography

/** Body copy in the theme's body style; [color] defaults to the body text colour. */
@Composable
fun BodyText(text: String, modifier: Modifier = Modifier, color: Color = LocalAppColors.current.text) {
    // The default colour is read from the theme at each call that omits color.
    Text(text, modifier, color = color, style = LocalAppTypography.current.body)
}
