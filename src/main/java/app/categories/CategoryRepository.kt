/*
 * Fetches the category list for a country, building the request from the current session value and
 * market configuration before calling the categories API through safeApiCall on the IO dispatcher.
 */
package app.categories

import com.valranor.android.shared.api.domain.categories.data.network.retrofit.CategoriesApi
import auth.AuthRepository
import app.network.safeApiCall
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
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
        val language = marketSelector.getAuthorizationHeader()
        // Converts the repository's market to Market by constant name; valueOf throws
        // IllegalArgumentException when no constant has that name.
        val normalizedMarket = Market.valueOf(marketSelector.getMarket().name)
        // A null configuration is allowed here and sends an empty market code, not a failed call.
        val configuration = configLoader.loadPrices(normalizedMarket) as MarketConfiguration?

        safeApiCall(Dispatchers.IO) {
            // Arguments go as language, market code, country; a null language becomes an empty
            // string.
            api.getCategories(
                language.orEmpty(),
                configuration?.market?.code.orEmpty(),
                countryCode,
            )
        }
    }
}
