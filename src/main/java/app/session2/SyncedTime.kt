package app.session2

import android.os.SystemClock

/** The device's elapsed-realtime clock (milliseconds since boot). */
fun interface ElapsedRealtimeClock {
    fun elapsedRealtime(): Long

    companion object {
        val SYSTEM = ElapsedRealtimeClock { SystemClock.elapsedRealtime() }
    }
}

/** The wall time (ms) taken at the last sync and the elapsed-realtime reading at that moment. */
data class SyncPoint(var ntpOffset: Long, var elapsedAtSync: Long) {
    fun setElapsedOffset(elapsed: Long) {
        elapsedAtSync = elapsed
    }
}

/** The sync point SessionClock counts from; sync takes the current wall time. */
class SyncedTime(private val clock: ElapsedRealtimeClock = ElapsedRealtimeClock.SYSTEM) {
    /**
     * Until sync runs, the point is the moment this object was created.
     */
    val state = SyncPoint(System.currentTimeMillis(), clock.elapsedRealtime())

    /**
     * The two readings are taken back to back so they describe one moment. Elapsed realtime keeps
     * counting through sleep and ignores wall-clock changes.
     */
    suspend fun sync() {
        state.ntpOffset = System.currentTimeMillis()
        state.elapsedAtSync = clock.elapsedRealtime()
    }
}
