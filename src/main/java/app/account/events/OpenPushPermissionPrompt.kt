package app.account.events

import account.AccountEvent

/**
 * Sent by the account view model when the push opt-in flag is on and the stored permission status
 * is not authorised (CallbackDispatcher kind 9): the push permission prompt is due.
 */
object OpenPushPermissionPrompt : AccountEvent()
