/*
 * Wraps one by-category product API call in a suspend function object that takes a CoroutineScope,
 * so it can be passed straight to async as the coroutine block.
 */
package product

import com.valranor.android.shared.api.domain.product.data.model.ProductDto
import kotlinx.coroutines.CoroutineScope

internal class FetchCategoryProductsLambda(
    private val repository: ProductRepository,
    private val categoryId: String,
    private val shopId: String,
    private val pickupTimeStart: String,
    private val pickupTimeEnd: String
) : suspend (CoroutineScope) -> List<ProductDto> {
    /**
     * The scope is ignored; the API's list is returned as is.
     */
    override suspend fun invoke(scope: CoroutineScope): List<ProductDto> =
        repository.api.getProductsByCategory(
            categoryId = categoryId,
            shopId = shopId,
            pickupTimeStart = pickupTimeStart,
            pickupTimeEnd = pickupTimeEnd
        )
}
