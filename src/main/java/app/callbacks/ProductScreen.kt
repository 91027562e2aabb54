package app.callbacks

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.localisation.TranslationResolver
import app.menu.model.Product
import org.koin.compose.koinInject
import screens.MenuIngredientsScreen

/**
 * The product sheet's screen (IngredientsScreenDestination): the ordered product's ingredients,
 * allergens and nutrition, drawn as the menu's ingredients screen draws them, with the translated
 * texts; [onBack] closes it. [onSku] loads another product; this screen links to none.
 */
@Composable
fun ProductScreen(
    modifier: Modifier,
    navController: NavController,
    scrollState: ScrollState,
    product: Product,
    onSku: (String) -> Unit,
    onBack: () -> Unit,
) {
    // Translations come from Koin here. The menu's ingredients screen takes them as a lookup
    // function, so its texts follow the app's translations.
    val translations = koinInject<TranslationResolver>()
    MenuIngredientsScreen(modifier, navController, scrollState, product, translations::getLocalisedText, onBack)
}
