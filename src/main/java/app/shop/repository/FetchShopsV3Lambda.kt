/*
 * Wraps one shop-list request: invoking it passes the stored shopId, marketCode and includeClosed
 * flag to the repository's shopApi.getShops.
 */
package app.shop.repository

class FetchShopsV3Lambda(
    private val repository: ShopRepository,
    private val shopId: String,
    private val marketCode: String,
    private val includeClosed: Boolean
) {
    suspend operator fun invoke(): Any? {
        return repository.shopApi.getShops(
            shopId,
            marketCode,
            includeClosed
        )
    }
}
