/*
 * Detail page state after a successful fetch, holding the fetched page.
 */
package app.nativecontent

import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage

data class DetailPageReceived(val data: NativeDetailPage) : DetailPageState {
  override fun toString(): String = "PageReceived(data=$data)"
}
