/*
 * Compose sheet showing a cancel button, the localized terms title from the view model, and, when
 * an address is given, a web view loading that address.
 */
package app.bag

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.subscription2.SubscriptionViewModel
import app.theme.LocalAppColors
import app.translations.StringResource

/** The subscription bag's terms sheet: the terms page ([termsAndConditions], its address) and a close button. */
@Composable
fun TermsAndConditionsSheet(viewModel: SubscriptionViewModel, termsAndConditions: String, onClose: () -> Unit) {
    // The background comes from the composition-local app colours, so the sheet follows the
    // current theme.
    Column(Modifier.fillMaxWidth().background(LocalAppColors.current.sheetBackground)) {
        // Uses the platform's cancel string; tapping it only calls onClose, so hiding the sheet is
        // up to the caller.
        TextButton(onClick = onClose) { Text(stringResource(android.R.string.cancel)) }
        Text(viewModel.getLocalizedString(StringResource.mobile_subscriptions_bag_cs_tandc_button_title))
        // An empty address skips the web view entirely, leaving only the button and title.
        if (termsAndConditions.isNotEmpty()) {
            // The factory creates the WebView; the update block calls loadUrl with the current
            // address, inside a fixed 480 dp tall area.
            AndroidView({ WebView(it) }, Modifier.fillMaxWidth().height(480.dp)) { it.loadUrl(termsAndConditions) }
        }
    }
}
