/*
 * Wraps the up-sell recommendation request for one product in a suspend function object that takes
 * a CoroutineScope, so it can run as an async block.
 */
package product

import com.valranor.android.shared.api.domain.product.data.model.ProductDto
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the up-sell recommended products for a product.
 */
internal class SearchProductsBlock(
    private val repository: ProductRepository,
    private val shopId: String,
    private val pickupTimeStart: String,
    private val pickupTimeEnd: String,
    private val sku: String
    ) : suspend (CoroutineScope) -> List<ProductDto>{
    override suspend fun invoke(scope: CoroutineScope): List<ProductDto> {
        // The product's sku is sent as the recommendedProducts argument. The scope is unused, and
        // the API's list is returned unchanged.
        return repository.api.getUpSellRecommendedProducts(
            shopId = shopId,
            pickupTimeStart = pickupTimeStart,
            pickupTimeEnd = pickupTimeEnd,
            recommendedProducts = sku
        )
    }
}
