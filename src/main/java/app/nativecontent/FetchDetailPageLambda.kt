/*
 * Fetches one detail page by page id for the market's locale and turns the outcome into a
 * DetailPageState. The query result is first reduced to a FetchResult, with offline errors mapped
 * to empty and other exceptions to failure. That result is then mapped to a page state, and a page
 * is saved to the loader only when one was parsed.
 */
package app.nativecontent

import com.contentful.java.cda.CDAEntry
import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import app.contentful.ContentfulRepository
import app.contentful.domain.FetchEmpty
import app.contentful.domain.FetchFailure
import app.contentful.domain.FetchResult
import app.contentful.domain.FetchSuccess

/**
 * Looks up a single [NativeDetailPage] by [pageId] in Contentful.
 * On success, saves it to the loader.
 */
suspend fun DetailPageService.fetchDetailPage(pageId: String): DetailPageState {
  val market = marketProvider.getMarket()
  // The repository must be a ContentfulRepository, and this cast sits outside the try block.
  val contentful = repository as ContentfulRepository
  val result: FetchResult<NativeDetailPage?> = try {
    val items = contentful.client
      .fetch(CDAEntry::class.java)
      .withContentType("nativeAppDetailPage")
      .withLocale(market.locale)
      .where("fields.pageId", pageId)
      .all()
      .items()

    // With no matching entry, first() throws NoSuchElementException; the catch below turns that
    // into FetchFailure, so the caller gets DetailPageError.
    FetchSuccess(contentful.mapper.parseDetailPage(items.first() as CDAEntry))
  } catch (e: Exception) {
    // Offline errors count as empty; anything else is a failure
    when {
      // Kotlin's coroutine CancellationException is this same type, so rethrowing it keeps
      // cancellation working and stops it from becoming a failure.
      e is CancellationException -> throw e
      e is UnknownHostException -> FetchEmpty
      // Only one level of cause is checked, so a wrapped UnknownHostException still counts as
      // offline.
      e is RuntimeException && e.cause is UnknownHostException -> FetchEmpty
      else -> FetchFailure(e)
    }
  }

  // A null parse result gives DetailPageUnavailable, kept apart from DetailPageEmpty (offline) and
  // DetailPageError (other exceptions).
  val page = when (result) {
    is FetchSuccess -> result.value ?: return DetailPageUnavailable
    is FetchEmpty   -> return DetailPageEmpty
    is FetchFailure -> return DetailPageError
  }

  // Only reached with a non-null page, so the loader only ever receives parsed pages.
  loader.savePage(page)
  return DetailPageReceived(page)
}
