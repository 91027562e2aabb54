/*
 * Holds the URL of one digital asset referenced by translation items.
 */
package app.translations

data class DigitalAsset(
    val url: String,
)
