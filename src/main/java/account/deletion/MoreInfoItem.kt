/*
 * Stores the values of one screen entry on top of BaseScreen, with a fixed destination, the string
 * "more_info" and a fixed resource id. It keeps what it is given, and items starts as null.
 */
package account.deletion

import com.valranor.android.core.account.model.market.ImageDimension
import androidx.compose.ui.graphics.vector.ImageVector
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

/** Bits of [defaults] mark the optional arguments that are left at null. */
class MoreInfoItem(
    title: String?,
    body: String?,
    icon: ImageVector?,
    footer: String,
    imageDimension: ImageDimension?,
    enabled: Boolean,
    link: String?,
    defaults: Int,
) : BaseScreen(NavigatorDestination.HowItWorksDestination(), "more_info", 0x7F080171) {
  val title: String? = title
  val body: String? = body
  /**
   * icon, imageDimension and link become null when bits 4, 0x10 and 0x80 of defaults are set. For
   * example, defaults = 0x14 nulls icon and imageDimension but keeps link.
   */
  val icon: ImageVector? = if ((defaults and 4) != 0) null else icon
  val footer: String = footer
  val imageDimension: ImageDimension? = if ((defaults and 0x10) != 0) null else imageDimension
  val enabled: Boolean = enabled
  var items: List<*>? = null
  val link: String? = if ((defaults and 0x80) != 0) null else link
}
