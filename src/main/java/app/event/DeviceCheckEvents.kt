package app.event

/** Sent when a debugger is attached to the app. */
object DebuggerDetected : AppEvent()

/** Sent when the device is rooted. */
object RootDetected : AppEvent()
