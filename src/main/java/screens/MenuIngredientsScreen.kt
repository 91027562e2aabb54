/*
 * Lays out a product's details as one scrolling column below a toolbar. Section titles come from
 * the caller's translation lookup and fall back to the app's string resources. Ingredients appear
 * only when present, while allergens always appear. Diet marks appear only when at least one
 * applies. The nutrition table is a header row plus one row per entry.
 */
package screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.menu.model.Product
import app.theme.LocalAppTypography
import app.translations.StringResource
import com.valranor.android.R
import components.AppToolbar

/**
 * A product's ingredients, allergens, diet marks and nutrition per serving and per 100g, under a
 * top bar with its name whose back arrow calls [onBack]; [onItemClick] gives the translated texts.
 */
@Composable
fun MenuIngredientsScreen(
    modifier: Modifier,
    navController: NavController,
    scrollState: ScrollState,
    product: Product,
    onItemClick: (StringResource) -> Any?,
    onBack: () -> Unit,
) {
    Column(modifier) {
        AppToolbar(
            navController,
            title = product.name,
            navigationIcon = { IconButton(onClick = onBack, Modifier.testTag("toolbar_back")) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) } },
        )
        // The scroll state comes from the caller, so the position lasts as long as the caller
        // keeps that state.
        Column(Modifier.fillMaxWidth().verticalScroll(scrollState).padding(16.dp)) {
            // text() uses the lookup's answer only when it is a non-empty String; null, another
            // type or an empty answer fall back to the resource. A null ingredients value skips
            // the whole section.
            product.ingredients?.let { MenuSection(text(onItemClick, StringResource.mobile_pdp_ingredients_button, R.string.menu_ingredients), it) }
            MenuSection(text(onItemClick, StringResource.mobile_pdp_allergens_label, R.string.menu_allergens), product.allergens)
            // listOfNotNull drops each mark whose flag is false. With both flags true the line
            // reads the vegetarian text, " · ", then the vegan text; with neither, nothing is
            // shown.
            val diets = listOfNotNull(
                stringResource(R.string.menu_vegetarian).takeIf { product.suitableForVegetarians },
                stringResource(R.string.menu_vegan).takeIf { product.suitableForVegans },
            )
            if (diets.isNotEmpty()) Text(diets.joinToString(" · "), Modifier.padding(top = 16.dp), style = LocalAppTypography.current.body2)
            Text(stringResource(R.string.menu_nutrition), Modifier.padding(top = 16.dp), style = LocalAppTypography.current.subtitle1Bold)
            // Weights 2:1:1 give the label column half the row and each value column a quarter.
            // The empty first cell keeps the two headers over their value columns.
            Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                Text("", Modifier.weight(2f))
                Text(stringResource(R.string.menu_per_serving), Modifier.weight(1f), style = LocalAppTypography.current.body2)
                Text(stringResource(R.string.menu_per_100g), Modifier.weight(1f), style = LocalAppTypography.current.body2)
            }
            // Each row repeats the header's weights so its values line up under the per-serving
            // and per-100g headings.
            product.nutritions.forEach { nutrition ->
                Row(Modifier.fillMaxWidth().padding(top = 4.dp)) {
                    Text(nutrition.label, Modifier.weight(2f), style = LocalAppTypography.current.body2)
                    Text(nutrition.perServing, Modifier.weight(1f), style = LocalAppTypography.current.body2)
                    Text(nutrition.per100g, Modifier.weight(1f), style = LocalAppTypography.current.body2)
                }
            }
        }
    }
}

/** The translation of [key], else the app's own text [res]. */
@Composable
private fun text(onItemClick: (StringResource) -> Any?, key: StringResource, res: Int): String =
    (onItemClick(key) as? String).orEmpty().ifEmpty { stringResource(res) }

/**
 * A bold title with its body 4dp below, spaced 16dp from whatever precedes it.
 */
@Composable
private fun MenuSection(title: String, text: String) {
    Text(title, Modifier.padding(top = 16.dp), style = LocalAppTypography.current.subtitle1Bold)
    Text(text, Modifier.padding(top = 4.dp), style = LocalAppTypography.current.body2)
}
