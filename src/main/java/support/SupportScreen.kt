package support

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.localisation.TranslationResolver
import app.navigation.DeepLinkHandler
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.translations.StringResource
import com.valranor.android.R
import components.PrimaryButton
import org.koin.compose.koinInject

/**
 * The mobile number update screen (MobileNumberUpdateDestination; the readable form of
 * app/client/AppUtils.SupportScreen): the customer's number could not be verified, or is not the
 * one on this phone ([isMobileMismatch]), so it has to be updated through customer service. Contact
 * us opens the contact page in the web view through the app's own link handling.
 */
@Composable
fun SupportScreen(modifier: Modifier, mobileNavigator: DeepLinkHandler, isMobileMismatch: Boolean) {
    // Resolved from Koin on each composition rather than passed in, so callers only provide the
    // navigator and the mismatch flag.
    val translations = koinInject<TranslationResolver>()
    val colors = LocalAppColors.current
    val typography = LocalAppTypography.current
    // The top padding comes before the background, so the top 16 dp is not painted with the
    // surface colour. The scroll comes before the horizontal padding, so the 20 dp sides sit
    // inside the scrolling area.
    Column(
        modifier = modifier.fillMaxSize().padding(top = 16.dp).background(colors.surface)
            .verticalScroll(rememberScrollState()).padding(horizontal = 20.dp),
    ) {
        Spacer(Modifier.height(20.dp))
        Text(stringResource(R.string.mobile_update_title), Modifier.fillMaxWidth(), style = typography.title, textAlign = TextAlign.Center)
        Spacer(Modifier.height(20.dp))
        // The same screen serves both cases; only this body text depends on isMobileMismatch.
        Text(
            stringResource(if (isMobileMismatch) R.string.mobile_update_mismatch_body else R.string.mobile_update_body),
            Modifier.fillMaxWidth(), style = typography.body1, textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(16.dp))
        // Every hyphen in the steps text starts a new line, so a text written as "- a - b" shows
        // one step per line.
        Text(stringResource(R.string.mobile_update_steps).replace("-", "\n-"), Modifier.fillMaxWidth(), style = typography.body1)
        Spacer(Modifier.height(32.dp))
        PrimaryButton(stringResource(R.string.mobile_update_contact), Modifier.fillMaxWidth()) {
            // The target address is a localised string, so each language or market can point to
            // its own contact page. The external route prefix hands it to the link handler rather
            // than opening it directly.
            mobileNavigator.handleDeepLink("pretapp://external/" + translations.getLocalisedText(StringResource.mobile_urls_contact_us))
        }
    }
}
