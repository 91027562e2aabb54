package app.session2


class SessionClock(
    private val store: SyncedTime,
    private val elapsedOffset: Lazy<ElapsedRealtimeClock>,
    private val dispatcher: Lazy<*>
) {

    /**
     * Example: offset 1000, synced at elapsed 500, now 800 gives 1000 + 300 = 1300.
     */
    fun elapsedMillis(): Long {
        val (ntpOffset, elapsedAtSync) = store.state
        val now = elapsedOffset.value.elapsedRealtime()

        // Offset + elapsed since last sync
        return ntpOffset + (now - elapsedAtSync)
    }

    /**
     * Integer division truncates, so 1999 ms reports 1 second.
     */
    fun elapsedSeconds(): Long = elapsedMillis() / 1000

    suspend fun markStart() {
        store.sync()
        val elapsedNow = elapsedOffset.value.elapsedRealtime()
        // Recorded after sync so later elapsed deltas start from this sync point.
        store.state.setElapsedOffset(elapsedNow)
    }
}
