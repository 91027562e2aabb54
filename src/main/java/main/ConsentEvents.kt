package main

import app.event.AppEvent

// Events of the push notification and consent screens (AnalyticsEventHandler's app events).

object PushConsentDisplayed : AppEvent()
/**
 * Singletons; match them with `is` or identity.
 */
object PrivacyPolicyClickedEvent : AppEvent()
object SubmitConsentClicked : AppEvent()
object ExitConsentClicked : AppEvent()
