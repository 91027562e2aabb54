/*
 * Handles a finished push-token lookup. For kind 2 it casts the captured values to the app and the
 * token handler. On success it passes the token to Adjust first and then to Braze.
 */
package app.config.remote

import brazepush.BrazePushTokenHandler
import com.adjust.sdk.Adjust
import com.braze.Braze
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.valranor.android.App
import push.PushTokenHandler

// Shared callback implementation: kind selects the behaviour, first and second hold the captured values.
class DispatchingCallback(
  val kind: Int,
  val first: Any?,
  val second: Any?,
) : Any(), OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        when (kind) {
            2 -> {
                val app = first as App
                val pushTokenHandler = second as PushTokenHandler
                if (task.isSuccessful) {
                    val token = task.result as String?
                    Adjust.setPushToken(token, app)
                    // This throws if a successful task still yields a null token, and by then
                    // Adjust has already received it.
                    val pushToken: String = token!!
                    Braze.getInstance((pushTokenHandler as BrazePushTokenHandler).context)
                        .registeredPushToken = pushToken
                }
            }
        }
    }
}
