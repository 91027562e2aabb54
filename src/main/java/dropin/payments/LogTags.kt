/*
 * Holds one log tag, taken from TagProvider when the object is first used.
 */
package dropin.payments

import app.logging.TagProvider

object LogTags {
    val TAG = TagProvider.getTag()
}
