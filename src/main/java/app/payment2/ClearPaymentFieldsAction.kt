/*
 * Blanks the bag, locale, coupon and items keys and sets subscription to false.
 */
package app.payment2

import f2.b_2

suspend fun clearPaymentFields(
    keys: PaymentKeys,
    editor: b_2
) {
    editor.e(
        keys.bagIdKey, "")
    editor.e(keys.localeKey, "")
    editor.e(keys.subscriptionKey, false)
    editor.e(keys.couponKey, "")
    editor.e(keys.itemsKey, "")
}
