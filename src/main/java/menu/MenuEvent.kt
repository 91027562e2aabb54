package menu

/** Events of the menu screen (AnalyticsEventHandler kind 7). */
interface MenuEvent

/**
 * The menu's order-now button was tapped. This event carries no data.
 */
object OrderNowClicked : MenuEvent
