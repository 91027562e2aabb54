/*
 * Shows a home card's native detail page. The page id is read once from the navigation route,
 * DetailPageViewModel is asked to load it, and its state flow is drawn as a spinner, the page's
 * title, sections and call to action, or an error block with retry. SectionTexts flattens each
 * section to its text fields. Links, call-to-action buttons and plan selectors send DetailEvents
 * back through a SectionActionHandler bound to the same view model.
 */
package app.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.detail.state.DetailEvent
import app.detail.state.Loaded
import app.detail.state.Loading
import app.detail.state.NoInternetError
import app.detail.state.NoPageFoundError
import app.detail.state.OnCtaClick
import app.detail.state.OnLinkClick
import app.detail.state.UnknownError
import app.dispatch3.SectionActionHandler
import app.dispatch3.SubscriptionPlansSection
import app.translations.StringResource
import app.ui.model.ContentItem
import app.ui.model.UiCallToAction
import app.ui.model.UiDiscountBanner
import app.ui.model.UiIconFeatureList
import app.ui.model.UiImageText
import app.ui.model.UiMoreInformationLinks
import app.ui.model.UiProductList
import app.ui.model.UiSectionBlock
import app.ui.model.UiSubscriptionPlanSelector
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import org.koin.androidx.compose.koinViewModel

/**
 * The native home card details page (NativeHomeCardDetailsDestination): the page's title and the
 * texts of its sections, loaded through [DetailPageViewModel], with its buttons and links acting
 * through [SectionActionHandler]; a failed load offers a retry.
 */
@Composable
fun NativeHomeCardDetailsScreen(navHostController: NavHostController, modifier: Modifier) {
    // read once, as the page enters: while it leaves, the current entry is already the one below it
    val destination = remember { navHostController.currentBackStackEntry
        ?.toRoute<NavigatorDestination.NativeHomeCardDetailsDestination>() } ?: return
    // The view model comes from Koin. The UI state is collected from its uiState flow, so each new
    // state recomposes the page.
    val viewModel: DetailPageViewModel = koinViewModel()
    val state by viewModel.uiState.collectAsState()
    // The handler built with case 1 serves as the event callback for every button and link. It is
    // remembered per view model, so recompositions reuse one instance.
    val onEvent = remember(viewModel) { SectionActionHandler(viewModel, 1) }
    // the page's texts, through its view model's translation resolver (the handler's case 0)
    val text = remember(viewModel) { SectionActionHandler(viewModel, 0) }
    // Keyed on the page id, the load runs on first composition and again only if the id changes,
    // not on every recomposition.
    LaunchedEffect(destination.pageId) { viewModel.initialise(destination.pageId) }

    // The whole page scrolls as one column, so every section is composed at once rather than
    // lazily.
    Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        // The state is copied to a local value so that the when branches can smart-cast it.
        when (val current = state) {
            Loading -> CircularProgressIndicator()
            is Loaded -> {
                val page = current.uiNativeDetailPage
                Text(page.title, style = MaterialTheme.typography.headlineSmall)
                page.sections.forEach { SectionTexts(it, onEvent) }
                // The optional page-level call to action comes after all sections. Its button
                // sends OnCtaClick with that call to action.
                page.pageCta?.let { cta -> Button(onClick = { onEvent(OnCtaClick(cta)) }) { Text(cta.label) } }
            }
            is NoInternetError, is NoPageFoundError, is UnknownError -> {
                // The text resolver returns Any?, so each error text is cast to String before it
                // is shown.
                Text(text(StringResource.mobile_errorview_title) as String, style = MaterialTheme.typography.titleMedium)
                Text(text(StringResource.mobile_errorview_description) as String)
                // Retry runs initialise again with the same page id. All three error kinds share
                // this one block.
                Button(onClick = { viewModel.initialise(destination.pageId) }) {
                    Text(text(StringResource.mobile_errorview_button_title) as String)
                }
            }
        }
    }
}

/**
 * Draws one section. Its text fields come first, one Text per string, and then its interactive
 * parts. For example, a UiIconFeatureList with two items gives five texts: its title, then the
 * title and content of each item.
 */
@Composable
private fun SectionTexts(section: ContentItem, onEvent: (DetailEvent) -> Any?) {
    // Section types not listed here give no texts. A UiSubscriptionPlanSelector also gives none
    // here, because SubscriptionPlansSection draws its content below.
    val texts = when (section) {
        is UiSectionBlock -> listOfNotNull(section.title, section.content)
        is UiImageText -> listOfNotNull(section.title, section.description)
        is UiIconFeatureList -> listOf(section.title) + section.items.flatMap { listOf(it.title, it.content) }
        is UiMoreInformationLinks -> listOf(section.title)
        is UiProductList -> listOf(section.title) + section.products.map { it.title }
        is UiDiscountBanner -> listOf(section.subTitle, section.wasPrice, section.nowPrice)
        is UiCallToAction -> listOfNotNull(section.textBelowCta)
        else -> emptyList()
    }
    // Each text gets 8dp of top padding, which spaces them as a simple stack.
    texts.forEach { Text(it, modifier = Modifier.padding(top = 8.dp)) }
    // Links follow the section title, each as a TextButton that sends OnLinkClick with the link's
    // URL.
    if (section is UiMoreInformationLinks) section.links.forEach { link ->
        TextButton(onClick = { onEvent(OnLinkClick(link.url)) }) { Text(link.label) }
    }
    if (section is UiCallToAction) Button(onClick = { onEvent(OnCtaClick(section.pageCta)) }) { Text(section.pageCta.label) }
    // The callback is passed on, so plan buttons can appear when the section allows them.
    if (section is UiSubscriptionPlanSelector) SubscriptionPlansSection(section, onEvent)
}
