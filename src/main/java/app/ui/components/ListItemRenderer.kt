/*
 * Draws one product entry of a lazy list. The entry is a ProductRow whose click passes the product
 * and false to contentBuilder, followed by vertical spacing. Unless the entry is the last in its
 * section, a divider follows as well.
 */
package app.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.menu.model.Product
import app.menu.model.SubcategorySection
import productrow.ProductRow
import spacer.SpacerComposable
import app.theme.LocalAppColors

internal class ListItemRenderer(
    private val listState: Product,
    private val onItemSelected: (SubcategorySection?) -> Unit,
    private val contentBuilder: (Product, Boolean) -> Unit,
    private val itemsProvider: SubcategorySection,
    private val dividerIndex: Int
) {
    /**
     * remember is keyed on contentBuilder and listState, so the click lambda is rebuilt only when
     * one of them changes, not on every recomposition.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        val onClick = remember(contentBuilder, listState) { { contentBuilder(listState, false) } }

        ProductRow(listState, onItemSelected, onClick)

        // Items before the last one get a divider between their spacings
        if (itemsProvider.products.size - 1 > dividerIndex) {
            // With 3 products, products.size - 1 is 2, so dividerIndex 0 and 1 take this branch
            // and index 2 takes the else branch.
            SpacerComposable(modifier = Modifier.height(dimensionResource(settings.R.dimen.spacing_m_1)))
            Divider(color = LocalAppColors.current.bottomNavBar)
            SpacerComposable(modifier = Modifier.height(dimensionResource(settings.R.dimen.spacing_m_1)))
        } else {
            // The last entry gets a single spacing and no divider below it.
            SpacerComposable(modifier = Modifier.height(dimensionResource(settings.R.dimen.spacing_m_1)))
        }
    }
}
