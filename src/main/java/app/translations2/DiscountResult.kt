package app.translations2

/**
 * Result of fetching the translations: [Success] with the loaded translations, or [Failure].
 */
internal sealed class DiscountResult

/**
 * Holds exactly what the fetch threw, unwrapped, so callers can inspect its type.
 */
internal data class Failure(val error: Throwable) : DiscountResult()
