package app.pause

import androidx.compose.runtime.Composable
import app.subscription9.PauseInfoContent
import app.translations.StringResource

/** The pause information banner: an icon, the translated title and [text] (its body is PauseInfoContent's). */
@Composable
fun PauseInformationBanner(text: String, translate: (StringResource) -> String) {
    // PauseInfoContent(text, translate) builds the banner content; the trailing () draws it here.
    PauseInfoContent(text, translate)()
}
