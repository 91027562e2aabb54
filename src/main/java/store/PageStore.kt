package store

/** A store of cached pages: text by key. */
interface PageStore {
    /** The page stored under [key], or null when there is none. */
    suspend fun get(key: String): String?

    fun put(key: String, value: String)

    /**
     * Only get suspends; put and clear do not, so they can be called outside a coroutine.
     */
    fun clear()
}
