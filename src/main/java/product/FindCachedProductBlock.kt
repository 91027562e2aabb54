package product

import app.menu.model.Product
import kotlinx.coroutines.CoroutineScope

/**
 * Copies [item] with its availability taken from the session store, or returns null when there is no item.
 */
internal class FindCachedProductBlock(
    private val item: Product?,
    private val repository: ProductRepository
) : suspend (CoroutineScope) -> Product? {
    override suspend fun invoke(scope: CoroutineScope): Product? {
        // A null item short-circuits, so the session store is read only when an item is present.
        return item?.copy(isAvailable = repository.sessionStore.isAvailable())
    }
}
