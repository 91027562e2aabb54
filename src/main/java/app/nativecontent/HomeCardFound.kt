/*
 * Home card lookup outcome when a card matches, holding that card.
 */
package app.nativecontent

import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard

data class HomeCardFound(val homeCard: NativeHomeCard) : HomeCardResult {
  override fun toString(): String = "CardFound(homeCard=$homeCard)"
}
