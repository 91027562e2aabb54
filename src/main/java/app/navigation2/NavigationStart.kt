package app.navigation2

/** The navigation store's first value: nothing to navigate yet. */
object NavigationStart : NavigationEvent()
