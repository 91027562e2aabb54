/*
 * One translation entry: nullable plain text and assets for GB, US and FR, plus an id and a slug.
 */
package app.translations

data class TranslationItems(
    val id: String?,
    val plainGB: String?,
    val plainUS: String?,
    val plainFR: String?,
    val slug: String?,
    val assetGB: DigitalAsset?,
    val assetUS: DigitalAsset?,
    val assetFR: DigitalAsset?,
)
