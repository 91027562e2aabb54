package app.categories

import com.valranor.android.shared.api.domain.categories.data.network.retrofit.CategoriesApi
import auth.AuthRepository
import concurrency.withContext
import kotlinx.coroutines.Dispatchers
import pricing.repository.CardPriceRepository

class CategoryRepository(
    private val api: CategoriesApi,
    private val marketSelector: AuthRepository,
    private val configLoader: CardPriceRepository,
) {

    suspend fun fetchCategories(
        countryCode: String,
    ) = run {
        // The authorization header value is passed to the API as the language argument, so the
        // header must be available before the request is made.
        val language = marketSelector.getAuthorizationHeader()
        val normalizedMarket = AuthRepository.marketOf(marketSelector)
        // A null configuration is allowed here and sends a null market code, not a failed call.
        val configuration = CardPriceRepository.loadPricesFor(configLoader, normalizedMarket)

        // Only the network call runs on the IO dispatcher; the header and market lookups stay on
        // the caller's context.
        withContext(Dispatchers.IO) {
            api.getCategories(
                language,
                configuration?.market?.code,
                countryCode,
            )
        }
    }
}
