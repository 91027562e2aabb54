package product

import app.bag4.BagDataSource
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.menu.model.Product
import app.product.mapping.toProductModel
import analytics.event.CompositeAnalyticsListener
import auth.AuthRepository
import com.valranor.android.shared.api.domain.product.data.network.retrofit.ProductApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import pricing.repository.CardPriceRepository
import retrofit2.HttpException
import kotlinx.coroutines.withContext

class ProductRepository(
    private val api: ProductApi,
    private val products: ArrayList<Product>,
    private val marketRepository: AuthRepository,
    private val configRepository: CardPriceRepository,
    private val sessionStore: BagDataSource,
    private val productMapper: CompositeAnalyticsListener
) {

    suspend fun getProduct(
        sku: String,
        marketId: String,
        locale: String,
        country: String?
    ): ApiResult<Product?> {
        // A missing price config gives an empty calorie unit rather than failing.
        val calorieUnit = configRepository.loadPricesFor(marketRepository.marketOf())?.productCalorieUnit.orEmpty()
        // The cache is checked only after the calorie unit is loaded, so a cache hit still loads
        // prices once. A hit also records a product view.
        findCachedProduct(sku)?.let { return it }
        return when (val result = withContext(Dispatchers.IO) {
            api.getProduct(sku, marketId, locale, country)
        }) {
            is ApiSuccess -> ApiSuccess(result.value?.let {
                // Only network results are added to the cache; a null value from the api is
                // returned as success with no product.
                it.toProductModel(calorieUnit).also { product -> products.add(product) }
            })
            is ApiError -> ApiError(result.code, result.message)
        }
    }

    suspend fun getProducts(
        skus: ArrayList<String>,
        marketId: String,
        locale: String,
        country: String?
    ): ApiResult<List<Product>> {
        val calorieUnit = configRepository.loadPricesFor(marketRepository.marketOf())?.productCalorieUnit.orEmpty()
        val deferred = arrayListOf<Deferred<Product?>>()
        val result = ArrayList<Product>()
        return try {
            withContext(Dispatchers.IO) {
                skus.forEach { sku ->
                    deferred.add(async(Dispatchers.IO) {
                        // Products fetched here are not added to the cache, unlike in getProduct.
                        findCachedProduct(sku)?.value
                            ?: api.getProduct(sku, marketId, locale, country).value?.toProductModel(calorieUnit)
                    })
                }

                // Awaits in the order the skus were given, so results keep request order; skus
                // that resolve to no product are dropped.
                result.addAll(deferred.mapNotNull { it.await() }.toList())
            }

            // If two skus map to the same product id, only the first one in request order is kept.
            ApiSuccess(result.distinctBy { it.id })
        } catch (throwable: Throwable) {
            // If one lookup throws, the remaining lookups are cancelled before the error is
            // returned.
            deferred.forEach { it.cancel() }
            throwable.errorOf()
        }
    }

    suspend fun searchProducts(
        query: String,
        country: String?,
        locale: String?
    ): ApiResult<List<Product>> {
        val calorieUnit = configRepository.loadPricesFor(marketRepository.marketOf())?.productCalorieUnit.orEmpty()
        return try {
            val products = withContext(Dispatchers.IO) {
                api.searchProducts(query, country, locale)
            }.map {
                it.toProductModel(calorieUnit)
            }
            ApiSuccess(products.distinctBy { it.id })
        } catch (throwable: Throwable) {
            throwable.errorOf()
        }
    }

    private suspend fun findCachedProduct(sku: String): ApiSuccess<Product>? {
        val product = products.firstOrNull { it.sku == sku }
        withContext(Dispatchers.IO) { product?.let { productMapper.onViewedProduct(it, sessionStore.load()) } }
        return product?.let { ApiSuccess(it) }
    }

    private fun Throwable.errorOf(): ApiError {
        return if (this is HttpException) {
            ApiError(code(), message())
        } else {
            // Non-HTTP failures use code 0, and the message carries the full stack trace.
            ApiError(code = 0, message = "Something went wrong ${stackTraceToString()}")
        }
    }
}
