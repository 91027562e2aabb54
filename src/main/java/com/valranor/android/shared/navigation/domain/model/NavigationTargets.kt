package com.valranor.android.shared.navigation.domain.model

import app.category.NavigationTargetBase
import com.valranor.android.R

/** The home tab; also where links that match no other tab end. */
object WebViewScreenNavigationTarget :
    NavigationTargetBase(NavigatorDestination.HomeScreenDestination, R.string.shell_tab_home)

/** The menu tab; a link may preselect categories ([ids]) and a product. */
object ProductNavigationTarget :
    NavigationTargetBase(NavigatorDestination.MenuScreenDestination, R.string.shell_tab_menu) {
    /**
     * Object-wide: ids and productId stay set until overwritten, so a later visit to the menu tab
     * still finds the last link's categories and product.
     */
    var ids: String = ""
    var productId: String? = null
}

/** The order tab: shop selection for click & collect. */
object SelectShopNavigationTarget :
    NavigationTargetBase(NavigatorDestination.SelectShopDestination, R.string.shell_tab_order)

object WalletNavigationTarget :
    NavigationTargetBase(NavigatorDestination.WalletScreenDestination, R.string.shell_tab_wallet)

object AccountNavigationTarget :
    NavigationTargetBase(NavigatorDestination.AccountScreenDestination, R.string.shell_tab_account)
