/*
 * Groups the translation collection with the native app's digital asset collection.
 */
package app.translations

data class TranslationData(
    val translationCollection: TranslationCollection,
    val nativeAppDigitalAssetCollection: DigitalAssetCollection,
)
