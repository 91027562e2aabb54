package push

/** Receives the messaging service's push token (App hands it over through DispatchingCallback kind 2). */
interface PushTokenHandler
