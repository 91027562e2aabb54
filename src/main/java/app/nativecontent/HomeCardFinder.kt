package app.nativecontent

import app.serial.detail.DetailPageLoader

/**
 * Resolves a [HomeCardResult] for a given reference string.
 */
class HomeCardFinder(private val repository: DetailPageLoader) {

  /**
   * Returns the first card whose reference matches exactly; with no match, CardNotFound.
   */
  suspend fun findHomeCard(reference: String): HomeCardResult {
    val card = repository.fetchItems()
      .firstOrNull { it.reference == reference }
      ?: return HomeCardNotFound

    return HomeCardFound(card)
  }
}
