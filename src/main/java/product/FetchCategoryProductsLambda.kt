package product

import com.valranor.android.shared.api.domain.product.data.model.ProductDto
import dn.CoroutineScope

internal class FetchCategoryProductsLambda(
    private val repository: ProductRepository,
    private val categoryId: String,
    private val locale: String,
    private val storeId: String,
    private val countryCode: String
) : suspend CoroutineScope.() -> List<ProductDto> {
    /**
     * The list is returned unwrapped, so an API failure is thrown to whoever awaits this block.
     * GetProductsBlock passes product ids as categoryId.
     */
    override suspend fun invoke(scope: CoroutineScope): List<ProductDto> =
        repository.api.getProductsByCategory(
            categoryId = categoryId,
            locale = locale,
            storeId = storeId,
            countryCode = countryCode
        )
}
