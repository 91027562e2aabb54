package pickup

import analytics.events.PickUpTimeEvent
import analytics.events.ShopCommand
import analytics.events.ShopEvent
import analytics.events.UserUpdate

// The click & collect events that carry no data; AnalyticsEventHandler maps each to its analytics
// call (menu: kind 3, start order: kind 4, product and bag: kind 5, pick-up time: kind 6).

object MenuDisplayed : UserUpdate()
/**
 * Each object's base class groups it under one handler kind. All of them are singletons compared
 * by identity.
 */
object CategoriesMissing : UserUpdate()
object ChangeShopClicked : UserUpdate()

object StartOrderClicked : ShopEvent()
object StartOrderDisplayed : ShopEvent()
object HomeCardsMissing : ShopEvent()

object ProductMissing : ShopCommand()
object BagMissing : ShopCommand()
object BagFromLocalMissing : ShopCommand()

object ConfirmPickUpTimeDisplayed : PickUpTimeEvent()
object SelectPickUpTimeDisplayed : PickUpTimeEvent()
object TimeSlotMissing : PickUpTimeEvent()
