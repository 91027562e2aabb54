/*
 * DiscountResult subclass that wraps one Translations value.
 */
package app.translations2

import app.translations.Translations

internal data class Success(
    val translations: Translations
) : DiscountResult()
