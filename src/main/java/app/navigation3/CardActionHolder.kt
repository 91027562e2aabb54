package app.navigation3

import android.app.Application
import android.content.Context
import android.content.Intent
import android.provider.Settings

/** Opens the system's notification settings of the app (from the push soft ask). */
class CardActionHolder(private val application: Application) {
    fun open(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, application.packageName)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
