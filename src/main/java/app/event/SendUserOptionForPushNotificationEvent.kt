/*
 * App event holding a push-notification option string; equality compares it.
 */
package app.event

data class SendUserOptionForPushNotificationEvent(val userOption: String) : AppEvent() {
    override fun toString(): String = "SendUserOptionForPushNotification(userOption=$userOption)"
}
