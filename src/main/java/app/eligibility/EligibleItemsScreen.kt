/*
 * Lists the products that a reward category covers. The screen tells RewardsViewModel which
 * category is selected, then draws its items state in one of three ways: a scrollable list of
 * names with diet marks, an error screen with retry, or a loading indicator for any other state. A
 * toolbar with a back button shows the category name, or nothing when it is null.
 */
package app.eligibility

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.di5.ErrorState
import app.di5.LoadedState
import app.localisation.TranslationResolver
import app.rewards.RewardsViewModel
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import com.valranor.android.R
import com.valranor.android.shared.api.domain.wallet.data.model.EligibleProduct
import components.AppToolbar
import components.ErrorScreen
import components.LoadingIndicator
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * A reward's eligible items (EligibleItemsDestination): the products of the reward's category
 * [categoryId], as RewardsViewModel loads them, with their diet marks.
 */
@Composable
fun EligibleItemsScreen(navController: NavHostController, categoryId: String?, categoryName: String?, modifier: Modifier = Modifier) {
    // The view model comes from Koin, and this screen reads only the items of its state flow.
    val viewModel = koinViewModel<RewardsViewModel>()
    val state by viewModel.stateFlow.collectAsState()
    // Keyed on categoryId, the selection runs on first composition and again when the id changes.
    // A null id is passed through unchanged.
    LaunchedEffect(categoryId) { viewModel.onCategorySelected(categoryId) }
    Column(modifier) {
        AppToolbar(navController, title = categoryName.orEmpty(), showBackButton = true)
        // The items are bound to a local value so that the branches can smart-cast them.
        when (val items = state.items) {
            is LoadedState<*> -> Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                // LoadedState is matched with a star projection, so its data has to be cast to the
                // product list by hand.
                @Suppress("UNCHECKED_CAST")
                (items.data as List<EligibleProduct>).forEach { item ->
                    val diets = listOfNotNull(
                        stringResource(R.string.menu_vegetarian).takeIf { item.suitableForVegetarians },
                        stringResource(R.string.menu_vegan).takeIf { item.suitableForVegans },
                    )
                    // The diet line appears only when at least one mark applies. When both apply,
                    // vegetarian comes first, joined to vegan by a middle dot.
                    Column(Modifier.fillMaxWidth().padding(16.dp)) {
                        Text(item.name, style = LocalAppTypography.current.body1)
                        if (diets.isNotEmpty()) Text(diets.joinToString(" · "), style = LocalAppTypography.current.body2)
                    }
                    // A divider follows every item, including the last one.
                    Divider(color = LocalAppColors.current.divider, thickness = 1.dp)
                }
            }
            is ErrorState -> {
                // The translation resolver is injected only in the error branch, and its
                // getLocalisedText supplies the error screen's texts.
                val translations = koinInject<TranslationResolver>()
                // Retry selects the same category again, which gives the view model another chance
                // to load it.
                ErrorScreen(dynamicText = translations::getLocalisedText, onRetry = { viewModel.onCategorySelected(categoryId) })
            }
            else -> LoadingIndicator()
        }
    }
}
