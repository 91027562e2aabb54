/*
 * Successful outcome of a card fetch, holding the parsed home cards in order.
 */
package app.nativecontent

import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard

data class CardsFetchSuccess(val cards: List<NativeHomeCard>) : CardsFetchResult() {
  override fun toString(): String = "Success(cards=$cards)"
}
