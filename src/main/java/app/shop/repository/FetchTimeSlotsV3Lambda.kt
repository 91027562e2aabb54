package app.shop.repository

class FetchTimeSlotsV3Lambda(
    private val repository: ShopRepository,
    private val shopId: String,
    private val marketCode: String?
) {
    suspend operator fun invoke(): Any? {
        // marketCode may be null and is passed on unchanged.
        return repository.shopApi.getTimeSlots(
            shopId,
            marketCode
        )
    }
}
