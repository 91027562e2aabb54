package product

import C0.CoroutineExt
import analytics.event.ErrorEvent
import app.analytics.util.AnalyticsEvents
import app.menu.model.Product
import app.product.mapping.toProductModel
import dn.CoroutineLauncher
import dn.CoroutineScope
import dn.DeferredJob
import kotlinx.coroutines.awaitAll

/**
 * Starts one request per product id, waits for all of them and adds each mapped product to [results].
 */
internal class GetProductsBlock(
    private val productIds: List<String>,
    private val deferreds: ArrayList<DeferredJob>,
    private val repository: ProductRepository,
    private val locale: String,
    private val storeId: String,
    private val countryCode: String,
    private val language: String,
    private val results: ArrayList<Product>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Every request starts before any is awaited, so the fetches run concurrently.
        val jobs = productIds.map { id ->
            val job = CoroutineLauncher.startAsync(
                scope,
                block = FetchCategoryProductsLambda(repository, id, locale, storeId, countryCode)
            )
            // Each job is also recorded in the caller's deferreds list.
            deferreds.add(job)
            job
        }
        // awaitAll fails as soon as any request fails, and then no product is added to results.
        jobs.awaitAll().forEach { productList ->
            productList.map { dto ->
                dto.toProductModel(language).also { mapped ->
                try {
                    // Only the add is guarded; an exception from toProductModel is not tracked and
                    // escapes.
                    results.add(mapped)
                } catch (e: Exception) {
                    repository.productMapper.track(
                        event = ErrorEvent(params = AnalyticsEvents.buildErrorParams(
                            eventName = "product_details_error_while_adding_calories",
                            errorMsg = CoroutineExt.describe(e)
                        ))
                    )
                }
            }
            }
        }
    }
}
