/*
 * Failure outcome of a card fetch, carrying the exception that caused it.
 */
package app.nativecontent

data class CardsFetchError(val exception: Exception) : CardsFetchResult() {
  override fun toString(): String = "Error(exception=$exception)"
}
