package app.shop.event

/**
 * What the order-now sheet reports: an option picked ([OnOrderOptionSelected]) or [DismissAction].
 */
sealed interface ViewAction

/** The sheet was dismissed; the screen resets and reloads. */
data object DismissAction : ViewAction
