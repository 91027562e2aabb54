package app.subscription

/** Result of the pre-cancel call: PreCancelSuccess or PreCancelError. */
sealed class PreCancelResult

/** Result of the click & collect check: ClickAndCollectError or a success. */
sealed class ClickAndCollectResult
