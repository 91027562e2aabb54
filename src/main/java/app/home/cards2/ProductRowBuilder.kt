/*
 * Fills a lazy row with one cell per product. The same products list feeds the item count, key,
 * content type and ProductItemContent, so every index the row requests is valid for each of them.
 * An empty list gives a count of 0, and no cells are composed.
 */
package app.home.cards2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import app.di9.DefinitionFactory
import app.itemkeys.IndexedItemKey
import app.ui.compose3.ListItemGetter
import com.valranor.android.shared.api.domain.home.data.model.NativeAppProductList
import com.valranor.android.shared.api.domain.home.data.model.ProductImage

class ProductRowBuilder(
    val productList: NativeAppProductList,
    val spacing: Float,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyRow: LazyListScope) {
        val products: List<ProductImage> = productList.products
        // The count, key and content type here must all come from the products read above, or
        // indexes could run past the list given to ProductItemContent.
        lazyRow.items(
            count = products.size,
            key = IndexedItemKey(13, DefinitionFactory(13), products),
            contentType = ListItemGetter(11, products),
            itemContent = h0.b_2(
                ProductItemContent(products, spacing),
                -1091073711,
                true,
            ) as @Composable LazyItemScope.(Int) -> Unit,
        )
        return
    }

}
