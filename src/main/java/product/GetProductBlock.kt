/*
 * Holds the arguments for one product lookup in a parameterless suspend function object; the
 * request runs only when a caller invokes it.
 */
package product

import com.valranor.android.shared.api.domain.product.data.model.ProductDto

/**
 * Fetches a single product from the product API.
 */
internal class GetProductBlock(
    private val repository: ProductRepository,
    private val productId: String,
    private val shopId: String,
    private val pickupTimeStart: String,
    private val pickupTimeEnd: String
) : suspend () -> ProductDto {
    override suspend fun invoke(): ProductDto {
        // productId is sent as the API's sku. There is no catch here, so any exception from the
        // call reaches the caller.
        return repository.api.getProduct(sku = productId, shopId = shopId, pickupTimeStart = pickupTimeStart, pickupTimeEnd = pickupTimeEnd)
    }
}
