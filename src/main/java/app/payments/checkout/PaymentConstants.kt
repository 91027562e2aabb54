/*
 * Holds a log tag taken from LogUtil and an array of supported type names, which has one entry.
 */
package app.payments.checkout

import logging.LogUtil

object PaymentConstants {

    @JvmField
    val TAG: String = LogUtil.getTag()

    @JvmField
    val SUPPORTED_TYPES = arrayOf("bcmc")
}
