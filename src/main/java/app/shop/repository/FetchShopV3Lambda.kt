/*
 * Wraps one shop lookup: invoking it forwards the stored shopId and marketCode to the repository's
 * shopApi.getShop.
 */
package app.shop.repository

class FetchShopV3Lambda(
    private val repository: ShopRepository,
    private val shopId: String,
    private val marketCode: String
) {
    suspend operator fun invoke(): Any? {
        return repository.shopApi.getShop(
            shopId,
            marketCode
        )
    }
}
