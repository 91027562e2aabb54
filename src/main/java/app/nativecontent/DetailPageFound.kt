/*
 * Detail page lookup outcome when a page exists, holding that page.
 */
package app.nativecontent

import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage

data class DetailPageFound(val detailPage: NativeDetailPage) : DetailPageResult {
  override fun toString(): String = "PageFound(detailPage=$detailPage)"
}
