package loyalty

import com.valranor.android.features.home.domain.model.LoyaltyStars

/**
 * Where the loyalty stars and the perks prompts' states are kept (LoyaltyMemoryStore in memory,
 * LoyaltyPreferences in DataStore); LoyaltyStarsLoader reads one and falls back to the other.
 * Getters answer null, or -1 for the counts, when nothing is stored.
 */
interface LoyaltyStarsRepository {
    /**
     * Null when nothing is stored.
     */
    suspend fun getStars(): LoyaltyStars?
    fun setStars(loyaltyStars: LoyaltyStars)
    /**
     * -1 when no total is stored, so 0 means a stored zero.
     */
    suspend fun getTotalStars(): Int
    fun setTotalStars(totalStars: Int)
    /**
     * Null means never stored, which is not the same as false.
     */
    suspend fun getSoftAskState(): Boolean?
    fun setSoftAskState(softAskState: Boolean)
    suspend fun getPopupFmoState(): Boolean?
    fun setPopupFmoState(popupFmoState: Boolean)
    suspend fun getAllowFirstTimeSoftAskState(): Boolean?
    fun setAllowFirstTimeSoftAskState(allowFirstTimeSoftAskState: Boolean)
    /**
     * -1 when no count is stored.
     */
    suspend fun getTotalRewards(): Int
    fun setTotalRewards(totalRewards: Int)
}
