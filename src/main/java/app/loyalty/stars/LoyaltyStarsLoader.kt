package app.loyalty.stars

import com.valranor.android.features.home.domain.model.LoyaltyStars
import loyalty.LoyaltyStarsRepository

/**
 * Helpers para carregar informações de estrelas de fidelidade priorizando
 * o repositório primário e usando o fallback quando necessário.
 * Ao encontrar um valor válido no fallback, copia esse valor automaticamente
 * para o primário. Sem valor em nenhum dos dois, devolve um valor padrão.
 */
class LoyaltyStarsLoader(
    val primary: LoyaltyStarsRepository,
    val fallback: LoyaltyStarsRepository
) {

    suspend fun loadStars(): LoyaltyStars {
        primary.getStars()?.let { return it }
        val fallbackStars = fallback.getStars()
        if (fallbackStars != null) {
            // Copying the fallback value into primary means the next call is answered by primary
            // alone and the fallback is not read again.
            primary.setStars(fallbackStars)
            return fallbackStars
        }
        // The default is returned but never written to primary, so every call with both
        // repositories empty reads both again.
        return LoyaltyStars(0, 0)
    }

    suspend fun loadCount(): Int {
        // -1 indica que o repositório não tem valor
        val primaryCount = primary.getTotalStars()
        if (primaryCount != -1) {
            return primaryCount
        }
        val fallbackCount = fallback.getTotalStars()
        if (fallbackCount != -1) {
            // Only a count other than -1 is copied, so primary keeps its -1 until the fallback has
            // a real value.
            primary.setTotalStars(fallbackCount)
            return fallbackCount
        }
        // A stored value of -1 cannot be told apart from a missing one, so it always falls through
        // to this zero.
        return 0
    }

    suspend fun loadEnabled(): Boolean {
        primary.getSoftAskState()?.let { return it }
        val fallbackEnabled = fallback.getSoftAskState()
        if (fallbackEnabled != null) {
            primary.setSoftAskState(fallbackEnabled)
            return fallbackEnabled
        }
        return false
    }

    suspend fun loadActive(): Boolean {
        primary.getPopupFmoState()?.let { return it }
        val fallbackActive = fallback.getPopupFmoState()
        if (fallbackActive != null) {
            primary.setPopupFmoState(fallbackActive)
            return fallbackActive
        }
        return false
    }

    suspend fun loadVisible(): Boolean {
        primary.getAllowFirstTimeSoftAskState()?.let { return it }
        val fallbackVisible = fallback.getAllowFirstTimeSoftAskState()
        if (fallbackVisible != null) {
            primary.setAllowFirstTimeSoftAskState(fallbackVisible)
            return fallbackVisible
        }
        // Unlike the other flags, visibility defaults to true when neither repository holds a
        // value.
        return true
    }

    suspend fun loadTier(): Int {
        // -1 indica que o repositório não tem valor
        val primaryTier = primary.getTotalRewards()
        if (primaryTier != -1) {
            return primaryTier
        }
        val fallbackTier = fallback.getTotalRewards()
        if (fallbackTier != -1) {
            primary.setTotalRewards(fallbackTier)
            return fallbackTier
        }
        // Zero is returned when both tiers are -1, as with loadCount.
        return 0
    }
}
