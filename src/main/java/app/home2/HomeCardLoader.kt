package app.home2

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import bi.DataSourceProvider
import com.valranor.android.shared.api.domain.home.data.model.HomeCard
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import si.ApiClientProvider

/**
 * Reads a cached home card from preferences; a missing, blank or unparsable payload yields an
 * empty card instead of an error.
 */
class HomeCardLoader(
    private val context: Context,
    private val json: DataSourceProvider,
) {

    private val defaultRepository: Preferences.Key<String> by lazy {
        stringPreferencesKey("home_card")
    }

    private val alternateRepository: Preferences.Key<String> by lazy {
        stringPreferencesKey("simplified_home_card")
    }

    /**
     * Each home variant keeps its own payload key, so switching the flag never reads the other
     * variant's card.
     */
    suspend fun loadHomeCard(simplifiedHomeEnabled: Boolean): HomeCard {
        val repository =
            if (simplifiedHomeEnabled) alternateRepository else defaultRepository

        val payload =
            ApiClientProvider.dataStore(context).data
                .map { preferences -> preferences[repository] ?: "" }
                .first()

        if (payload.isBlank()) return HomeCard(emptyList())

        return try {
            json.parser.decode(payload, HomeCard.serializer())
        } catch (_: SerializationException) {
            HomeCard(emptyList())
        }
    }

}
