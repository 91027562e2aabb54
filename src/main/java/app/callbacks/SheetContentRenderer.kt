/*
 * Two-argument content object whose option code chooses what it does with its single callback.
 * Codes 0 and 1 show an error sheet title whose texts the callback resolves from translation keys.
 * Code 3 forwards the first argument, cast to String, to the callback, and every other code passes
 * the callback to a row or banner composable.
 */
package app.callbacks

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

class SheetContentRenderer(private val callback: (Any?) -> Any?, private val option: Int) : (Any?, Any?) -> Any? {
    /**
     * The middle Int is ignored, and only option selects the branch.
     */
    constructor(callback: (Any?) -> Any?, unused: Int, option: Int) : this(callback, option)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.option) {
            0 -> {
                // The casts require the callback to return a String for each translation key;
                // codes 0 and 1 differ only in test tag versus navigation bar padding.
                ErrorSheetTitle(Modifier.testTag("error_sheet"), 0, this.callback(TranslationKey.mobile_error_alert_title) as String, this.callback(TranslationKey.mobile_error_alert_description) as String)
                return Unit
            }
            1 -> {
                ErrorSheetTitle(Modifier.navigationBarsPadding(), 0, this.callback(TranslationKey.mobile_error_alert_title) as String, this.callback(TranslationKey.mobile_error_alert_description) as String)
                return Unit
            }
            2 -> {
                ProductSheetCallbackRow(this.callback)
                return Unit
            }
            3 -> {
                val product = p1 as String
                this.callback(product)
                return Unit
            }
            4 -> {
                ScheduledBanner(this.callback)
                return Unit
            }
            else -> {
                ScheduledBannerRow(this.callback)
                return Unit
            }
        }
    }
}
