/*
 * Composes one product image cell of a lazy list: it folds whether the item scope and index
 * changed into a dirty mask, then composes ProductImageItem for products[index] with the shared
 * spacing, or calls composer.R.
 */
package app.home.cards2

import Z.p_2
import androidx.compose.foundation.lazy.LazyItemScope
import com.valranor.android.shared.api.domain.home.data.model.ProductImage

class ProductItemContent(
    val products: List<ProductImage>,
    val itemSpacing: Float,
) : (LazyItemScope, Int, p_2, Int) -> Unit {

    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: p_2,
        changed: Int,
    ) {
        // Work out which parameters changed since the last composition
        var dirty = if ((changed and 6) == 0) {
            (if (composer.g(item)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.e(index)) 32 else 16
        }
        // The second argument is false only when dirty masked with 0x93 is exactly 146, so 36
        // yields true.
        if (composer.O(dirty and 1, (dirty and 0x93) != 146)) {
            // The index must be below products.size, which holds when the count comes from the
            // same list.
            val product = products[index]
            composer.X(431701027)
            ProductImageItem(product, itemSpacing, composer, 0)
            composer.p(false)
        } else {
            composer.R()
        }
    }
}
