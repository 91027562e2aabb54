/*
 * Fetches translations and digital assets from the repository on the IO dispatcher and stores both
 * in the shared ModelHolder, which TranslationLookup and TranslationResolver then read.
 */
package app.localisation

import app.translations.data.TranslationRepository
import app.translations2.Failure
import app.translations2.Success
import app.translations2.ModelHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TranslationLoader(
    private val repository: TranslationRepository,
    private val state: ModelHolder
) {

    suspend fun load() {
        // Once a translation collection is stored, later calls return without fetching. A Failure
        // stores nothing, so the next call fetches again.
        if (state.translationCollection != null) return

        when (val result = withContext(Dispatchers.IO) { repository.fetchTranslations() }) {
            is Success -> {
                val translations = result.translations.data
                val fetchedTranslationsResult = translations.translationCollection
                val fetchedAssetResult = translations.nativeAppDigitalAssetCollection

                println("translationCollection: $fetchedTranslationsResult")
                println("assetCollection: $fetchedAssetResult")

                state.translationCollection = fetchedTranslationsResult
                state.assetCollection = fetchedAssetResult
            }

            is Failure -> {
            }
        }
    }
}
