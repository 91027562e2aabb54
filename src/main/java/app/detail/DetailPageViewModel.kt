/*
 * Drives a detail page screen: initialise publishes Loading, then looks the page up locally and,
 * if that gives no usable sections, fetches it remotely. A found page is mapped to a UI model and
 * published as Loaded. Each kind of remote failure is tracked in analytics and published as its
 * own error state. All states go through the shared StateHolder, which uiState exposes read-only,
 * so the screen observes a single StateFlow.
 */
package app.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsProvider
import app.analytics.AnalyticsTracker
import app.serial.detail.DetailPageLoader
import app.detail.state.DetailState
import app.detail.state.Loaded
import app.detail.state.Loading
import app.detail.state.NoInternetError
import app.detail.state.NoPageFoundError
import app.detail.state.UnknownError
import app.localisation.TranslationResolver
import app.nativecontent.DetailPageFound
import app.nativecontent.DetailPageLookup
import app.nativecontent.DetailPageReceived
import app.nativecontent.DetailPageEmpty
import app.nativecontent.DetailPageError
import app.nativecontent.DetailPageService
import app.nativecontent.DetailPageUnavailable
import app.nativecontent.fetchDetailPage
import app.state.StateHolder
import app.ui.mapping.toUi
import app.ui.model.PlanCopy
import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DetailPageViewModel internal constructor(
    private val detailPageRepository: DetailPageLookup,
    private val remoteSource: DetailPageService,
    internal val scope: TranslationResolver,
    private val pageLoader: DetailPageLoader,
    internal val analytics: AnalyticsTracker,
    private val stateHolder: StateHolder<DetailState>,
    internal val logger: AnalyticsProvider,
    // What its page's buttons act through (app/dispatch3/SectionActionHandler).
    internal val actionHandler: DetailPageActions,
) : ViewModel() {

    /**
     * Read-only view of the holder's flow; every update below writes to stateHolder.state, never
     * to this.
     */
    internal val uiState: StateFlow<DetailState> = stateHolder.state.asStateFlow()

    fun initialise(pageId: String) {
        logger.log("Initialise with id: $pageId")
        // Set before launching, so collectors see Loading at once while the lookup is still
        // suspended.
        stateHolder.state.update { Loading }
        logger.log("Load detail page data for id $pageId")
        // Runs in viewModelScope, so the lookup and the fetch are cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            val inMemoryPage = (detailPageRepository.findDetailPage(pageId) as? DetailPageFound)
                ?.detailPage
            when {
                // A local hit needs non-null, non-empty sections. A found page whose sections are
                // null or an empty list still goes to the remote fetch, as does any lookup result
                // that is not DetailPageFound.
                inMemoryPage?.sections != null && inMemoryPage.sections?.isEmpty() == false -> {
                    logger.log("Detail page for $pageId in memory.")
                    showPage(pageId, inMemoryPage)
                }

                else -> {
                    logger.log("Detail page for $pageId not in cache.")
                    val result = remoteSource.fetchDetailPage(pageId)
                    logger.log("result : $result")
                    when (result) {
                        is DetailPageReceived -> {
                            showPage(pageId, result.data)
                        }

                        // An empty result is reported as a no-internet error, not as a missing
                        // page.
                        DetailPageEmpty -> {
                            analytics.track("no_internet_error")
                            stateHolder.state.update { NoInternetError(pageId) }
                        }

                        DetailPageUnavailable -> {
                            analytics.track("no_page_found")
                            stateHolder.state.update { NoPageFoundError(pageId) }
                        }

                        DetailPageError -> {
                            analytics.track("unknown_error")
                            stateHolder.state.update { UnknownError(pageId) }
                        }
                    }
                }
            }
        }
    }

    private fun showPage(pageId: String, nativeDetailPage: NativeDetailPage) {
        // Converts with a fresh PlanCopy and an empty list, so cached and fetched pages map the
        // same way.
        val uiDetailPage = nativeDetailPage.toUi(PlanCopy(), emptyList())
        logger.log("nativeDetailPage.toUi(): $uiDetailPage")
        stateHolder.state.update { Loaded(pageId, uiDetailPage) }
    }
}
