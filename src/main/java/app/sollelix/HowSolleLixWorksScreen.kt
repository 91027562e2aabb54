/*
 * Shows the explainer page. The view model comes from Koin and its state is collected. On each
 * resume a TelvaDexFlow is launched with the card's detail page, or with null when there is no
 * card. The state's homeCardDetails chooses what is drawn: ThemeConfig shows a spinner,
 * LoadedState shows the page's sections and optional call to action, and anything else shows
 * nothing. The button hands the page and the return destination to handleCardAction.
 */
package app.sollelix

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewModelScope
import app.cardcontent.ContentCardDetailViewModel
import app.cardcontent.TelvaDexFlow
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.howitworks.PageSections
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * The Club Pret explainer (HowSolleLixWorksDestination): the card's page, or the content's
 * "club-pret" page when no card is given, reloaded on each resume (app/home/LifecycleDispatcher
 * kind 0), with its sections and its call to action, which the view model routes.
 */
@Composable
fun HowSolleLixWorksScreen(modifier: Modifier, cardObj: CardObj?, returnDestination: NavigatorDestination?) {
    val viewModel: ContentCardDetailViewModel = koinViewModel()
    val state by viewModel.state.collectAsState()
    // Runs on every ON_RESUME, including the first, so coming back to the screen loads the page
    // again.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // The load is launched in the view model's scope, so it keeps running if this composable
        // leaves composition and stops only when the view model is cleared.
        viewModel.viewModelScope.launch { TelvaDexFlow(viewModel, cardObj?.detailPage).run() }
    }
    when (val details = state.homeCardDetails) {
        ThemeConfig -> CircularProgressIndicator(modifier.padding(16.dp))
        is LoadedState<*> -> {
            // A LoadedState here must carry a CardDetailsDto. Any other data type throws
            // ClassCastException at this cast.
            val page = details.data as CardDetailsDto
            // Scrolling is applied before padding, so the padding scrolls with the content.
            Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
                PageSections(page)
                page.callToAction?.let { callToAction ->
                    Button(onClick = { viewModel.handleCardAction(page, returnDestination) }, Modifier.fillMaxWidth().padding(top = 24.dp)) {
                        Text(callToAction.label)
                    }
                    // The text below the call to action is only read inside this block, so without
                    // a call to action it is never shown.
                    callToAction.textBelowCTA?.let { Text(it) }
                }
            }
        }
        else -> Unit
    }
}
