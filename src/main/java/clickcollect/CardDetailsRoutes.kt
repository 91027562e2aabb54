/*
 * Shows a click & collect details page. The route takes its CardActionPresenter from Koin, starts
 * loading the card's detail page when params change, and recomposes on each state the presenter
 * publishes through its coroutineScope flow. A loaded CardDetailsDto is drawn as a scrolling
 * column of section texts with an optional call-to-action button; an error offers close and retry;
 * any other state shows a loading indicator.
 */
package clickcollect

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.clickcollect.CardActionPresenter
import app.clickcollect.collectCardDetails
import app.components.ErrorViewWithText
import app.di5.ErrorState
import app.di5.LoadedState
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import components.ActionButton
import components.AppToolbar
import components.LoadingIndicator
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * The click & collect screen (ClickCollectScreenDestination): a home card's details page, or the
 * "pret-pick-up" page when no card is given, with its call to action handled by
 * [CardActionPresenter].
 */
object CardDetailsRoutes {

    @Composable
    fun CardDetailsRoute(modifier: Modifier, navController: NavController, params: CardObj?) {
        val presenter: CardActionPresenter = koinViewModel()
        val state by presenter.coroutineScope.collectAsState()
        val scope = rememberCoroutineScope()
        // Keyed on params, so a different card reloads while recompositions do not; retry below
        // repeats the same call.
        LaunchedEffect(params) { collectCardDetails(presenter, params?.detailPage) }
        Column(modifier) {
            // The title appears only once loaded; here and in CardDetails the loaded data is cast
            // to CardDetailsDto without a check.
            AppToolbar(navController, title = (state.content as? LoadedState<*>)?.let { (it.data as CardDetailsDto).title }, showBackButton = true)
            // Retry launches in the composition's scope, so it is cancelled if the route leaves;
            // close pops the back stack.
            when (val content = state.content) {
                is LoadedState<*> -> CardDetails(content.data as CardDetailsDto, presenter)
                is ErrorState -> ErrorViewWithText(onClose = { navController.popBackStack() }, onRetry = { scope.launch { collectCardDetails(presenter, params?.detailPage) } })
                else -> LoadingIndicator()
            }
        }
    }

    @Composable
    private fun CardDetails(details: CardDetailsDto, presenter: CardActionPresenter) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            // Each section yields its block title and content, then its image-text title and
            // description, then its icon list title and each item's title and content, skipping
            // nulls. For example, a block titled "Hours" with no content adds just "Hours".
            details.sections.forEach { section ->
                val texts = listOfNotNull(section.nativeAppSectionBlock?.title, section.nativeAppSectionBlock?.content) +
                    listOfNotNull(section.nativeAppImageTextBlock?.title, section.nativeAppImageTextBlock?.description) +
                    section.nativeAppIconFeatureList?.let { list -> listOfNotNull(list.title) + list.items.flatMap { listOfNotNull(it.title, it.content) } }.orEmpty()
                texts.forEach { Text(it, Modifier.padding(top = 8.dp)) }
            }
            // Without a call to action the page ends after its texts; the button hands the whole
            // details object to the presenter.
            details.callToAction?.let { cta ->
                ActionButton(cta.label, Modifier.fillMaxWidth().padding(top = 16.dp)) { presenter.handleCardAction(details) }
                cta.textBelowCTA?.let { Text(it, Modifier.padding(top = 8.dp)) }
            }
        }
    }
}
