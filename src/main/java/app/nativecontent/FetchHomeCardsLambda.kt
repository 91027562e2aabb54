/*
 * Builds a home card query from the request, runs it, and wraps the outcome in a CardsFetchResult.
 * Fixed field filters cover user type, subscription state, home visibility and market. One
 * subscriber flag filter is then added from the request's filter, and at most 20 entries are
 * parsed. Only on success are the cards also handed to the loader.
 */
package app.nativecontent

import com.contentful.java.cda.CDAEntry
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import app.contentful.ContentfulRepository
import app.contentful.domain.FetchEmpty
import app.contentful.domain.FetchFailure
import app.contentful.domain.FetchResult
import app.contentful.domain.FetchSuccess
import app.contentful.domain.HomeCardRequest

/**
 * Queries Contentful for home cards matching the user's market, subscription and state.
 * On success, hands the cards to the loader.
 */
suspend fun CMSService.getHomeCards(
  request: HomeCardRequest
): CardsFetchResult {
  // The repository must be a ContentfulRepository, and this cast is not covered by the try.
  val contentful = repository as ContentfulRepository
  val result: FetchResult<List<NativeHomeCard>> = try {
    val query = contentful.client
      .fetch(CDAEntry::class.java)
      .withContentType("nativeAppCard")
      .withLocale(contentful.locale.toLanguageTag())
      .where("fields.userType", request.userType)
      .where("fields.subscriptionState", request.subscriptionState)
      .where("fields.showOnHome", true.toString())
      .where("fields.market", request.market.locale)

    val filter = request.filter
    // The first true flag wins. For example, a filter with both active and paused set only adds
    // showToCsActive. If no flag is set, the query requires showToNonCs to be false.
    val querySubs = when {
      filter.isActiveSubscriber -> query.where("fields.showToCsActive", "true")
      filter.isPausedSubscriber -> query.where("fields.showToCsPaused", "true")
      filter.isCancelledSubscriber -> query.where("fields.showToCsCancelled", "true")
      filter.isNonSubscriber -> query.where("fields.showToNonCs", "true")
      else -> query.where("fields.showToNonCs", "false")
    }

    // The limit applies before parsing, and mapNotNull drops entries the parser rejects, so fewer
    // than 20 cards can come back. An empty list still counts as success.
    FetchSuccess(
      querySubs.limit(20).all().items()
        .mapNotNull { resource -> contentful.mapper.parseHomeCard(resource) }
    )
  } catch (e: Exception) {
    // Offline errors count as empty; anything else is a failure
    when {
      // Rethrown so that coroutine cancellation is not reported as a fetch error.
      e is CancellationException -> throw e
      e is UnknownHostException -> FetchEmpty
      e is RuntimeException && e.cause is UnknownHostException -> FetchEmpty
      else -> FetchFailure(e)
    }
  }

  return when (result) {
    is FetchSuccess -> {
      // The loader also receives an empty list, replacing whatever it held before.
      loader.loadItems(result.value)
      CardsFetchSuccess(result.value)
    }
    is FetchEmpty   -> CardsFetchEmpty
    is FetchFailure -> CardsFetchError(result.error)
  }
}
