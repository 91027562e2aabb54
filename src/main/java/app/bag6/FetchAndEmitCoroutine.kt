/*
 * Fetches the categories for one page id from the session API and emits exactly one value: the
 * list on success, or null for any other result.
 */
package app.bag6

import app.error.ApiSuccess
import com.valranor.android.shared.api.domain.categories.data.model.Category
import kotlinx.coroutines.flow.FlowCollector

class FetchAndEmitCoroutine(
    private val viewModel: BagViewModel,
    private val pageId: String
) : SuspendFn2<List<Category>?> {

    override suspend fun invoke(collector: FlowCollector<List<Category>?>) {
        val result = viewModel.sessionRepository.api.fetchCategories(pageId)
        if (result is ApiSuccess) {
            collector.emit(result.value)
        } else {
            collector.emit(null)
        }
    }
}
