package app.forceupdate

import app.di5.DataState

/** The force update screen's state: its data's load state and a flag that starts false. */
data class ForceUpdateState(val dataState: DataState<*>, val flag: Boolean)
