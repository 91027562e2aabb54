package app.nativecontent

/** Result of fetching the home cards from the content service. */
sealed class CardsFetchResult

/** Offline: no cards, and the loader keeps what it had. */
data object CardsFetchEmpty : CardsFetchResult() {
  /**
   * Prints "Empty", the same text as OrderNowEmpty, so the string alone doesn't tell the two
   * apart.
   */
  override fun toString(): String = "Empty"
}

/** Result of looking up a saved detail page by its page id. */
sealed interface DetailPageResult

/**
 * Without an override, this prints its own name, "PageNotFound".
 */
data object PageNotFound : DetailPageResult

/** Result of looking up a saved home card by its reference. */
sealed interface HomeCardResult

/**
 * Prints "CardNotFound" rather than its class name.
 */
data object HomeCardNotFound : HomeCardResult {
  override fun toString(): String = "CardNotFound"
}

/** Result of fetching one detail page from the content service. */
sealed interface DetailPageState

/**
 * The page states print short names: "PageUnavailable", "PageEmpty" and "PageError".
 */
data object DetailPageUnavailable : DetailPageState {
  override fun toString(): String = "PageUnavailable"
}

data object DetailPageEmpty : DetailPageState {
  override fun toString(): String = "PageEmpty"
}

data object DetailPageError : DetailPageState {
  override fun toString(): String = "PageError"
}

/** Result of fetching the order-now screen from the content service. */
sealed interface OrderNowResult

/**
 * The order-now results print bare words: "Unavailable", "Empty" and "Error".
 */
data object OrderNowUnavailable : OrderNowResult {
  override fun toString(): String = "Unavailable"
}

data object OrderNowEmpty : OrderNowResult {
  override fun toString(): String = "Empty"
}

data object OrderNowError : OrderNowResult {
  override fun toString(): String = "Error"
}
