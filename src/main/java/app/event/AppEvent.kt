package app.event

/** App-wide events the analytics event handler turns into analytics calls. */
abstract class AppEvent
