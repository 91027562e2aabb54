/*
 * Starts one by-category request per id in the given scope and records each Deferred in the shared
 * [deferreds] list. It then waits for all of them and appends each DTO, mapped with [language], to
 * the shared [results] list.
 */
package product

import analytics.event.ErrorEvent
import app.analytics.util.AnalyticsEvents
import app.menu.model.Product
import app.product.mapping.toProductModel
import com.valranor.android.shared.api.domain.product.data.model.ProductDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Starts one request per product id, waits for all of them and adds each mapped product to [results].
 */
internal class GetProductsBlock(
    private val productIds: List<String>,
    private val deferreds: ArrayList<Deferred<List<ProductDto>>>,
    private val repository: ProductRepository,
    private val shopId: String,
    private val pickupTimeStart: String,
    private val pickupTimeEnd: String,
    private val language: String,
    private val results: ArrayList<Product>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Every id is sent as a categoryId. Each job is recorded before any is awaited, so
        // [deferreds] holds all started jobs.
        val jobs = productIds.map { id ->
            val job = scope.async(block = FetchCategoryProductsLambda(repository, id, shopId, pickupTimeStart, pickupTimeEnd))
            deferreds.add(job)
            job
        }
        // awaitAll keeps job order. With ids [a, b], all of a's products come before b's in
        // [results]. If any request fails, awaitAll throws and nothing is added.
        jobs.awaitAll().forEach { productList ->
            productList.map { dto ->
                dto.toProductModel(language).also { mapped ->
                try {
                    results.add(mapped)
                } catch (e: Exception) {
                    // A failed add is reported as an ErrorEvent with the exception text, and the
                    // loop goes on.
                    repository.productMapper.track(
                        event = ErrorEvent(AnalyticsEvents.params(
                            AnalyticsEvents.ERROR_REASON to "product_details_error_while_adding_calories",
                            AnalyticsEvents.ERROR_MESSAGE to e.toString()
                        ))
                    )
                }
            }
            }
        }
    }
}
