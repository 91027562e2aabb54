/*
 * Answers one query, picked by purpose, each time it is invoked. Purpose 0 counts the active
 * displays, purpose 1 passes the secondary source to O_2.M, and any other value passes the primary
 * source.
 */
package device.info

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import com.launchdarkly.sdk.android.O_2
import source.InfoSource

class DisplayInfoSupplier(private val context: Context, private val purpose:Int) : () -> Any? {

    override fun invoke(): Any? = when(purpose) {
        0 -> 
            (context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager)?.displays?.filter {
                it.state !in listOf(Display.STATE_OFF, Display.STATE_UNKNOWN)
            }?.size
        1 -> O_2.M(context, InfoSource.SECONDARY)
        else -> O_2.M(context, InfoSource.PRIMARY)
    }
}
