package app.productrow

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import app.bag.model.Attributes
import app.theme.LocalPretTypography
import app.translations.StringResource
import com.valranor.android.shared.api.domain.bag.data.model.SubLineItem

/** A line's customisations as one text: its drink options, then its extras ("16oz, OAT, Extra shot"); empty with none. */
fun customisationsDescription(selectedOptions: Attributes?, extras: List<SubLineItem>, separator: String?): String =
    (listOfNotNull(selectedOptions?.cupSize?.size, selectedOptions?.coffeeType?.name, selectedOptions?.milkType?.name) + extras.map { it.name })
        .joinToString(separator ?: ", ")

/** The customisations under a line's name, dimmed like the line when it is unavailable; nothing without any. */
@Composable
fun ItemCustomisations(selectedOptions: Attributes?, extras: List<SubLineItem>, isAvailable: Boolean, localise: (StringResource) -> String) {
    // Missing options are skipped rather than shown as gaps: no coffee type gives "16oz, OAT,
    // Extra shot" without a coffee name. A null separator falls back to ", ".
    val text = customisationsDescription(selectedOptions, extras, null)
    // The text is empty only when there are no options and no extras; then nothing is drawn.
    if (text.isNotEmpty()) {
        // An unavailable line is drawn at 70% opacity.
        Text(text, Modifier.alpha(if (isAvailable) 1.0f else 0.7f), style = LocalPretTypography.current.caption)
    }
}
