package app.shop.repository

class FetchTimeSlotsV3Lambda(
    private val repository: ShopRepository,
    private val shopId: String,
    private val marketCode: String?
) {
    suspend operator fun invoke(): Any? {
        // A null marketCode is sent as an empty header.
        return repository.shopApi.getTimeSlots(
            shopId,
            marketCode.orEmpty()
        )
    }
}
