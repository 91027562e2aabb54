package app.home.cards2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.home5.HomeViewModel
import app.translations.StringResource
import com.valranor.android.shared.zallarex.domain.model.PopupPurpose
import ui.card.UiCard

/**
 * The popup card over home's feed (as account/deletion/CardContentLambda lays a popup card out):
 * its title and text, "Learn more", which opens the page its purpose leads to, and its button, which
 * subscribes (the plan selector of its purpose's page) and dismisses it. Its purpose's actions are
 * PopupPurposeHandler's (kind 0 Learn more, 1 subscribe, any other kind the banner view).
 */
@Composable
fun HomePopup(viewModel: HomeViewModel, card: UiCard, modifier: Modifier = Modifier) {
    // The labels come from the view model's translations, not from the card.
    fun text(key: StringResource) = viewModel.cardVisibilityPolicy.getLocalisedText(key)
    // A popupPurpose with no matching entry gives a null purpose, which is still handed to every
    // action.
    val purpose = PopupPurpose.entries.firstOrNull { it.purpose == card.popupPurpose }
    // Keyed on the card's id, kind 2 runs once for each popup shown, not on every recomposition.
    LaunchedEffect(card.id) { PopupPurposeHandler(viewModel, 2)(card.link, purpose) }
    Surface(modifier.fillMaxWidth().padding(16.dp).testTag("home_popup"), elevation = 8.dp) {
        Column(Modifier.padding(24.dp)) {
            card.title?.let { Text(it, style = MaterialTheme.typography.h6) }
            card.content?.let { Text(it, Modifier.padding(top = 8.dp)) }
            // Learn more passes an empty link when the card has none. The subscribe button below
            // passes the link as it is, null included.
            TextButton(onClick = { PopupPurposeHandler(viewModel, 0)(card.link.orEmpty(), purpose) }, Modifier.padding(top = 16.dp)) {
                Text(text(StringResource.mobile_fmo_overlay_link_label))
            }
            // the subscribe action (PopupPurposeHandler kind 1, under the label the popup body gives
            // it: ResourceTextLambda kinds 1 and 2), then the popup is dismissed
            Button(onClick = { PopupPurposeHandler(viewModel, 1)(card.link, purpose); viewModel.navigateBack() }, Modifier.fillMaxWidth()) {
                Text(text(StringResource.mobile_fmo_overlay_button_label))
            }
        }
    }
}
