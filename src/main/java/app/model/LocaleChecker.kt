/*
 * Reports whether the locale fetched from the source equals the USA market's locale.
 */
package app.model

import session.LocaleSource
import com.valranor.android.shared.common.domain.model.market.Market

class LocaleChecker(
    private val repository: LocaleSource,
) {
    suspend fun isUsaLocale(): Boolean {
        return repository.fetchLocale() == Market.USA.locale
    }
}
