package app.productlist

import app.navigation.Navigator

/** What the menu's category screen navigates with beside the app's navigator (order now). */
interface ProductListNavigator

/** The navigator the menu screen's order-now button uses (app/home/cards2/ShopStateFunction). */
class ProductListNavigatorImpl(val navigator: Navigator) : ProductListNavigator
