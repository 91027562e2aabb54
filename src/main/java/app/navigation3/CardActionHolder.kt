package app.navigation3

import android.app.Application
import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * The application's context for what opens outside the app: the system's notification settings of
 * the app (from the push soft ask), a link or the directions to a shop.
 */
class CardActionHolder(val context: Application) {
    fun open(context: Context) {
        // The package extra picks this app's page within the notification settings.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, this.context.packageName)
        // Starting an activity from a non-Activity context needs NEW_TASK, otherwise Android
        // throws.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
