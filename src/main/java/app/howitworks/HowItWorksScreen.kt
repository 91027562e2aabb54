/*
 * Loads a card's detail page through TelvaDexViewModel and draws it. HowItWorksScreen starts the
 * load and picks the spinner, the page or nothing from homeCardDetails. CardDetails puts the
 * subscription call to action below the sections. PageSections draws each section's blocks, and it
 * also serves callers without a view model, who get plain text links and no plan selector.
 */
package app.howitworks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.telvadex.TelvaDexViewModel
import app.ui.lambdas.CsPlanSelector
import app.ui.lambdas.MoreInfoLinks
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import org.koin.androidx.compose.koinViewModel

/**
 * The coffee subscription's how it works page (HowItWorksDestination): the card's page, or the
 * content's "cs-how-it-works" page when no card is given, with its sections and the plan
 * selector's call to action (as app/trace/UiSupportKt's CardDetailsScreen lays it out).
 */
@Composable
fun HowItWorksScreen(modifier: Modifier, isCoffeeSubscriber: Boolean, cardObj: CardObj?) {
    val viewModel: TelvaDexViewModel = koinViewModel()
    val state by viewModel.stateView.collectAsState()
    // Keyed on cardObj, the load runs on first composition and again whenever a different card (or
    // null) is passed, but not on a plain recomposition.
    LaunchedEffect(cardObj) { viewModel.loadCardDetails(cardObj) }

    // ThemeConfig is the loading value, the one the view models set before a fetch. Any other
    // state that isn't LoadedState, errors and the initial state included, draws nothing.
    when (val details = state.homeCardDetails) {
        ThemeConfig -> CircularProgressIndicator(modifier.padding(16.dp))
        is LoadedState<*> -> CardDetails(modifier, details.data as CardDetailsDto, isCoffeeSubscriber, viewModel)
        else -> Unit
    }
}

@Composable
private fun CardDetails(modifier: Modifier, page: CardDetailsDto, isCoffeeSubscriber: Boolean, viewModel: TelvaDexViewModel) {
    // The sections come first, then the call to action, and the whole column scrolls as one.
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        PageSections(page, viewModel)
        // A subscriber is shown the page without the call to action.
        val selector = page.sections.firstNotNullOfOrNull { it.nativeAppCsPlanSelector }
        val callToAction = page.callToAction
        // The button needs all three: a non-subscriber, a callToAction on the page, and at least
        // one section with a plan selector. The selector passed on is the first one in section
        // order.
        if (!isCoffeeSubscriber && callToAction != null && selector != null) {
            Button(onClick = { viewModel.navigateToSubscription("", selector) }, Modifier.fillMaxWidth().padding(top = 24.dp)) {
                Text(callToAction.label)
            }
            // textBelowCTA shows only together with the button, never on its own.
            callToAction.textBelowCTA?.let { Text(it) }
        }
    }
}

/** A content page's title and sections (the how it works pages and the Club Pret explainer). */
@Composable
fun PageSections(page: CardDetailsDto, viewModel: TelvaDexViewModel? = null) {
    page.title?.let { Text(it, style = MaterialTheme.typography.h5) }
    // A section may carry several block kinds at once; they are drawn in this fixed order within
    // the section.
    for (section in page.sections) {
        section.nativeAppSectionBlock?.let { block ->
            block.title?.let { Text(it, Modifier.padding(top = 16.dp), style = MaterialTheme.typography.h6) }
            block.content?.let { Text(it) }
        }
        section.nativeAppImageTextBlock?.let { block ->
            block.title?.let { Text(it, Modifier.padding(top = 16.dp), style = MaterialTheme.typography.h6) }
            block.description?.let { Text(it) }
        }
        section.nativeAppIconFeatureList?.let { list ->
            list.title?.let { Text(it, Modifier.padding(top = 16.dp), style = MaterialTheme.typography.h6) }
            // Title and content are joined with ": ", and a missing half drops out with its
            // separator, so an item with only a title shows just the title.
            list.items.forEach { item -> Text(listOfNotNull(item.title, item.content).joinToString(": ")) }
        }
        // How it works draws its plan selector and links with their own composables.
        if (viewModel != null) {
            section.nativeAppCsPlanSelector?.let { CsPlanSelector(Modifier, it, viewModel) }
            section.nativeAppMoreInfoLinks?.let { MoreInfoLinks(it, Modifier.padding(top = 16.dp), viewModel) }
        } else {
            section.nativeAppMoreInfoLinks?.let { links ->
                links.title?.let { Text(it, Modifier.padding(top = 16.dp), style = MaterialTheme.typography.h6) }
                // A null link list counts as empty, so only the title shows.
                links.links.orEmpty().forEach { Text(it.label) }
            }
        }
    }
}
