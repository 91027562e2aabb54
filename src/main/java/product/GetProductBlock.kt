package product

import com.valranor.android.shared.api.domain.product.data.model.ProductDto

/**
 * Fetches a single product from the product API.
 */
internal class GetProductBlock(
    private val repository: ProductRepository,
    private val productId: String,
    private val locale: String,
    private val storeId: String,
    private val countryCode: String
) : suspend () -> Result<List<ProductDto>> {
    override suspend fun invoke(): Result<List<ProductDto>> {
        // Nothing is caught here; the Result comes back exactly as the API returned it.
        return repository.api.getProduct(productId = productId, locale = locale, storeId = storeId, countryCode = countryCode)
    }
}
