package app.subscription9

/**
 * Data class representing a GIF specified directly by its URL string.
 */
data class GifUrl(val data: String) : ImageContent
