package app.home.cards

import app.network.safeApiCall
import app.home2.HomeCardLoader
import app.home2.PushStateLambda
import auth.AuthRepository
import androidx.datastore.preferences.core.edit
import app.settings.store.dataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import analytics.AnalyticsTracker
import com.valranor.android.shared.api.domain.home.data.model.HomeCard
import com.valranor.android.shared.api.domain.home.data.network.retrofit.HomeCardsApi

/**
 * Loads home cards and card details from the API using the current
 * authorization header, and stores single cards in the local card cache.
 */
class HomeCardsRepository(
    private val api: HomeCardsApi,
    private val authRepository: AuthRepository,
    val cardCache: HomeCardLoader,
    private val dispatchers: AnalyticsTracker
) {

    // ================= Public API =================

    suspend fun fetchCards(): Any? {
        // The header is read on every call rather than kept, so a refreshed token takes effect at
        // once.
        val header = authRepository.getAuthorizationHeader()
        return safeApiCall(Dispatchers.IO) { api.getHomeCards(header.orEmpty()) }
    }

    /**
     * The card id and current header are passed straight to the API; the call runs on the io
     * dispatcher.
     */
    suspend fun fetchCardDetails(cardId: String): Any? {
        val header = authRepository.getAuthorizationHeader()
        return safeApiCall(Dispatchers.IO) { api.getHomeCardDetails(cardId, header.orEmpty()) }
    }

    // Serializes the card and writes it to the anonymous or the default store.
    suspend fun saveCard(anonymous: Boolean, card: HomeCard) {
        val customJson = cardCache.json.codec
        // The card is stored as JSON text encoded with the cache's own serializer configuration,
        // so reads must use the same format.
        val cardJson = customJson.encodeToString(HomeCard.serializer(), card)
        // The anonymous flag alone picks the store, so a wrong flag writes the card where the
        // other mode never reads it.
        val repository = if (anonymous) cardCache.alternateRepository else cardCache.defaultRepository
        withContext(Dispatchers.IO) { cardCache.context.dataStore.edit { PushStateLambda(repository, cardJson)(it) } }
    }

}
