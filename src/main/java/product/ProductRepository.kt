/*
 * Loads products for a shop and pickup window from the product API, mapping each result to a
 * Product with the market's calorie unit. Single-SKU lookups check an in-memory product list
 * first. A hit tracks a product-view event with the session's bag, and a miss fetches the product
 * and appends it to the list. Batch lookups run one async request per SKU, search uses the up-sell
 * endpoint, and category fetching delegates to GetProductsBlock. Failures become ApiError values.
 */
package product

import app.bag4.BagDataSource
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.menu.model.Product
import app.order.OrderBag
import analytics.event.ViewItemEvent
import app.product.mapping.toProductModel
import analytics.event.CompositeAnalyticsListener
import app.network.safeApiCall
import auth.AuthRepository
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import com.valranor.android.shared.api.domain.product.data.network.retrofit.ProductApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pricing.repository.CardPriceRepository
import retrofit2.HttpException
import kotlinx.coroutines.withContext

class ProductRepository(
    val api: ProductApi,
    private val products: ArrayList<Product>,
    private val marketRepository: AuthRepository,
    private val configRepository: CardPriceRepository,
    val sessionStore: BagDataSource,
    val productMapper: CompositeAnalyticsListener
) {

    suspend fun getProduct(
        sku: String,
        shopId: String,
        pickupTimeStart: String,
        pickupTimeEnd: String
    ): ApiResult<Product?> {
        // The unit is loaded before the cache check, so the configuration is read on a hit as well
        // as on a miss.
        val calorieUnit = calorieUnit()
        // A cache hit returns at once, with no network call.
        findCachedProduct(sku)?.let { return it }
        return when (val result = safeApiCall(Dispatchers.IO) {
            api.getProduct(sku, shopId, pickupTimeStart, pickupTimeEnd)
        }) {
            is ApiSuccess -> ApiSuccess(result.value?.let {
                // A null body gives ApiSuccess(null) and caches nothing.
                it.toProductModel(calorieUnit).also { product -> products.add(product) }
            })
            is ApiError -> ApiError(result.code, result.message)
        }
    }

    suspend fun getProducts(
        skus: ArrayList<String>,
        shopId: String,
        pickupTimeStart: String,
        pickupTimeEnd: String
    ): ApiResult<List<Product>> {
        val calorieUnit = calorieUnit()
        val deferred = arrayListOf<Deferred<Product?>>()
        val result = ArrayList<Product>()
        return try {
            withContext(Dispatchers.IO) {
                skus.forEach { sku ->
                    deferred.add(async(Dispatchers.IO) {
                        // Each SKU is resolved from the cache or by a direct API call. Unlike
                        // getProduct, fetched products are not added to the cache.
                        findCachedProduct(sku)?.value
                            ?: api.getProduct(sku, shopId, pickupTimeStart, pickupTimeEnd).toProductModel(calorieUnit)
                    })
                }

                // Awaiting in list order keeps the results in SKU order and drops nulls. If any
                // request failed, its exception is rethrown here and handled by the catch.
                result.addAll(deferred.mapNotNull { it.await() }.toList())
            }

            // distinctBy keeps the first product per id, so SKUs [A, B, A] yield two products.
            ApiSuccess(result.distinctBy { it.id })
        } catch (throwable: Throwable) {
            // Any requests still outstanding are cancelled before the failure is mapped.
            deferred.forEach { it.cancel() }
            throwable.errorOf()
        }
    }

    suspend fun searchProducts(
        query: String,
        shopId: String,
        pickupTimeStart: String,
        pickupTimeEnd: String
    ): ApiResult<List<Product>> {
        val calorieUnit = calorieUnit()
        return try {
            val products = withContext(Dispatchers.IO) {
                // The query is passed as the last argument to the up-sell endpoint. Mapping runs
                // after leaving the IO context.
                api.getUpSellRecommendedProducts(shopId, pickupTimeStart, pickupTimeEnd, query)
            }.map {
                it.toProductModel(calorieUnit)
            }
            ApiSuccess(products.distinctBy { it.id })
        } catch (throwable: Throwable) {
            throwable.errorOf()
        }
    }

    /**
     * The products of the given categories at a shop for a pickup window, one request a category
     * (GetProductsBlock), in category order.
     */
    suspend fun fetchProducts(
        categoryIds: List<String>,
        shopId: String,
        pickupTimeStart: String,
        pickupTimeEnd: String
    ): ApiResult<List<Product>> {
        val calorieUnit = calorieUnit()
        val deferred = ArrayList<Deferred<List<com.valranor.android.shared.api.domain.product.data.model.ProductDto>>>()
        val result = ArrayList<Product>()
        return try {
            coroutineScope {
                // GetProductsBlock receives this scope plus the shared deferred and result lists.
                // On success, result holds whatever it collected. On failure, the catch cancels
                // whatever deferreds it registered.
                GetProductsBlock(categoryIds, deferred, this@ProductRepository, shopId, pickupTimeStart, pickupTimeEnd, calorieUnit, result)(this)
            }
            ApiSuccess(result)
        } catch (throwable: Throwable) {
            deferred.forEach { it.cancel() }
            throwable.errorOf()
        }
    }

    /**
     * The market's name selects the Market used to load configuration. A null configuration yields
     * an empty unit.
     */
    private suspend fun calorieUnit(): String =
        (configRepository.loadPrices(Market.valueOf(marketRepository.getMarket().name)) as MarketConfiguration?)?.productCalorieUnit.orEmpty()

    private suspend fun findCachedProduct(sku: String): ApiSuccess<Product>? {
        // This is a linear scan, and the first product with a matching sku wins.
        val product = products.firstOrNull { it.sku == sku }
        // The view event is tracked only on a hit, together with the bag loaded from the session
        // store.
        withContext(Dispatchers.IO) { product?.let { productMapper.onViewedProduct(it, sessionStore.load()) } }
        return product?.let { ApiSuccess(it) }
    }

    private fun Throwable.errorOf(): ApiError {
        // An HTTP failure keeps the server's status code and message.
        return if (this is HttpException) {
            ApiError(code(), message())
        } else {
            // Any other failure gets code 0, with the stack trace text in the message.
            ApiError(code = 0, message = "Something went wrong ${stackTraceToString()}")
        }
    }
}

/** The product view a cache hit records: the product and the session's bag. */
private fun CompositeAnalyticsListener.onViewedProduct(product: Product, bag: OrderBag?) = track(
    ViewItemEvent(
        app.analytics.util.AnalyticsEvents.params(
            app.analytics.util.AnalyticsEvents.ITEM_ID to product.id,
            app.analytics.util.AnalyticsEvents.CURRENCY to product.price.currencyCode,
            "bag_id" to bag?.bagId,
        ),
        null,
    )
)
