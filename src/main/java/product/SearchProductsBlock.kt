package product

import com.valranor.android.shared.api.domain.product.data.model.ProductDto
import dn.CoroutineScope

/**
 * Fetches the up-sell recommended products for a product.
 */
internal class SearchProductsBlock(
    private val repository: ProductRepository,
    private val storeId: String,
    private val locale: String,
    private val sku: String
    ) : suspend CoroutineScope.() -> Result<List<ProductDto>>{
    override suspend fun invoke(scope: CoroutineScope): Result<List<ProductDto>> {
        // The sku goes out as productId, and the country code is fixed here rather than taken from
        // the caller.
        return repository.api.getUpSellRecommendedProducts(
            storeId = storeId,
            locale = locale,
            productId = sku,
            countryCode = "CS-US"
        )
    }
}
