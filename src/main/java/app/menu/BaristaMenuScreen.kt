/*
 * Shows the menu page [pageId] that BaristaMenuViewModel loads, in one of three states. The view
 * model comes from Koin and its uiState is collected. An effect keyed on the page id starts the
 * load. The loaded payload is then read as a CardDetailsDto and the screen picks the page content,
 * the shared MenuError with a retry, or a loading indicator. Each section of the page may hold a
 * text block, a product list, both or neither.
 */
package app.menu

import androidx.compose.foundation.clickable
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.di5.ErrorState
import app.di5.LoadedState
import app.home5.BaristaMenuViewModel
import app.theme.LocalAppTypography
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import components.AppToolbar
import components.LoadingIndicator

/**
 * The barista menu (BaristaMenuDestination): the page [pageId]'s title, its text blocks and its
 * product lists; a product opens its details.
 */
@Composable
fun BaristaMenuScreen(navController: NavHostController, pageId: String, modifier: Modifier = Modifier) {
    val viewModel = org.koin.androidx.compose.koinViewModel<BaristaMenuViewModel>()
    val state by viewModel.uiState.collectAsState()
    // The load runs on first composition and again only when pageId changes, so recomposing with
    // the same id does not fetch again.
    LaunchedEffect(pageId) { viewModel.loadMenu(pageId) }
    // The page is null unless homeCardDetails is a LoadedState whose data is a CardDetailsDto. Any
    // other state falls through to the error check or the loading indicator.
    val page = (state.homeCardDetails as? LoadedState<*>)?.data as? CardDetailsDto
    Column(modifier) {
        // While loading or after an error, the title is an empty string.
        AppToolbar(navController, title = page?.title.orEmpty(), showBackButton = true)
        when {
            page != null -> Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
                // Within a section the text block is drawn before the product list, and both are
                // drawn when both are present.
                page.sections.forEach { section ->
                    section.nativeAppSectionBlock?.let { block ->
                        block.title?.let { Text(it, Modifier.padding(top = 16.dp), style = LocalAppTypography.current.subtitle1Bold) }
                        block.content?.let { Text(it, style = LocalAppTypography.current.body2) }
                    }
                    section.nativeAppProductList?.let { list ->
                        list.title?.let { Text(it, Modifier.padding(top = 16.dp), style = LocalAppTypography.current.subtitle1Bold) }
                        // A product with no id is still listed, but tapping it does nothing.
                        list.products.forEach { product ->
                            Text(
                                product.title.orEmpty(),
                                Modifier.fillMaxWidth().clickable { product.id?.let(viewModel::openProduct) }.padding(vertical = 12.dp),
                                style = LocalAppTypography.current.body1,
                            )
                        }
                    }
                }
            }
            // The retry calls loadMenu directly with the same page id, because the keyed effect
            // would not run again for an unchanged id.
            state.homeCardDetails is ErrorState -> MenuError { viewModel.loadMenu(pageId) }
            else -> LoadingIndicator()
        }
    }
}
