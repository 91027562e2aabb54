/*
 * Order-now outcome when a screen was parsed, holding that screen.
 */
package app.nativecontent

import com.valranor.android.shared.zallarex.domain.model.OrderNowScreen

data class OrderNowDataReceived(val data: OrderNowScreen) : OrderNowResult {
  override fun toString(): String = "DataReceived(data=$data)"
}
