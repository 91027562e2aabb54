/*
 * Loads the home card stored as JSON in app preferences. A flag picks one of two string keys, and
 * the current stored value is read once. A missing, blank or undecodable value yields a card with
 * an empty list instead of an error.
 */
package app.home2

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config4.DataSourceProvider
import com.valranor.android.shared.api.domain.home.data.model.HomeCard
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import app.settings.store.dataStore

class HomeCardLoader(
    val context: Context,
    val json: DataSourceProvider,
) {

    val defaultRepository: Preferences.Key<String> by lazy {
        stringPreferencesKey("home_card")
    }

    val alternateRepository: Preferences.Key<String> by lazy {
        stringPreferencesKey("simplified_home_card")
    }

    suspend fun loadHomeCard(simplifiedHomeEnabled: Boolean): HomeCard {
        val repository =
            if (simplifiedHomeEnabled) alternateRepository else defaultRepository

        val payload =
            context.dataStore.data
                .map { preferences -> preferences[repository] ?: "" }
                .first()

        if (payload.isBlank()) return HomeCard(emptyList())

        return try {
            json.codec.decodeFromString(HomeCard.serializer(), payload)
        } catch (_: SerializationException) {
            HomeCard(emptyList())
        }
    }

}
