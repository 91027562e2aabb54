package app.session2


class SessionClock(
    private val store: SyncedTime,
    private val elapsedOffset: Lazy<ElapsedRealtimeClock>,
    private val dispatcher: Lazy<*>
) {

    /**
     * The current wall-clock time in epoch milliseconds: the time taken at the last sync plus the
     * elapsed realtime since. Example: offset 1000, synced at elapsed 500, now 800 gives
     * 1000 + 300 = 1300.
     */
    fun currentTimeMillis(): Long {
        val (ntpOffset, elapsedAtSync) = store.state
        val now = elapsedOffset.value.elapsedRealtime()

        // Offset + elapsed since last sync
        return ntpOffset + (now - elapsedAtSync)
    }

    /**
     * Integer division truncates, so 1999 ms reports 1 second.
     */
    fun currentTimeSeconds(): Long = currentTimeMillis() / 1000

    suspend fun markStart() {
        store.sync()
        val elapsedNow = elapsedOffset.value.elapsedRealtime()
        // Recorded after sync so later elapsed deltas start from this sync point.
        store.state.setElapsedOffset(elapsedNow)
    }
}
