/*
 * Fetches the order-now screen for the current market's locale and maps the outcome to an
 * OrderNowResult. Network errors that point to being offline become OrderNowEmpty, and other
 * exceptions become OrderNowError. A missing or unparsable screen becomes OrderNowUnavailable.
 */
package app.nativecontent

import com.contentful.java.cda.CDAEntry
import com.valranor.android.shared.zallarex.domain.model.OrderNowScreen
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import app.contentful.ContentfulRepository
import app.contentful.domain.FetchEmpty
import app.contentful.domain.FetchFailure
import app.contentful.domain.FetchResult
import app.contentful.domain.FetchSuccess

/**
 * Loads the order-now screen for the active market, taking the first matching entry.
 */
suspend fun OrderNowService.getOrderNowScreen(): OrderNowResult {
  val market = marketProvider.getMarket()
  val contentful = repository as ContentfulRepository
  val result: FetchResult<OrderNowScreen?> = try {
    val items = contentful.client
      .fetch(CDAEntry::class.java)
      .withContentType("nativeAppOrderNowScreen")
      .withLocale(market.locale)
      .limit(1)
      .all()
      .items()

    // With no entries, firstOrNull gives null and the safe cast keeps it null. The parser is
    // called with null in that case, and a null result then becomes OrderNowUnavailable.
    FetchSuccess(contentful.mapper.parseOrderNowScreen(items.firstOrNull() as? CDAEntry))
  } catch (e: Exception) {
    // Offline errors count as empty; anything else is a failure
    when {
      // Rethrown so that cancelling the coroutine does not produce OrderNowError.
      e is CancellationException -> throw e
      e is UnknownHostException -> FetchEmpty
      e is RuntimeException && e.cause is UnknownHostException -> FetchEmpty
      else -> FetchFailure(e)
    }
  }

  // Unlike the detail page fetch, nothing is saved here; the screen is only wrapped and returned.
  return when (result) {
    is FetchSuccess -> result.value?.let(::OrderNowDataReceived) ?: OrderNowUnavailable
    is FetchEmpty   -> OrderNowEmpty
    is FetchFailure -> OrderNowError
  }
}
