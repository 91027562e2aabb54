package app.nativecontent

import app.serial.detail.DetailPageLoader

/**
 * Resolves [DetailPageResult] from a [DetailPageLoader]-backed repository by page id.
 */
class DetailPageLookup(private val repository: DetailPageLoader) {

  /**
   * Maps a null page from the loader to PageNotFound rather than returning null.
   */
  suspend fun findDetailPage(pageId: String): DetailPageResult =
    when (val page = repository.getPage(pageId)) {
      null -> PageNotFound
      else -> DetailPageFound(page)
    }
}
