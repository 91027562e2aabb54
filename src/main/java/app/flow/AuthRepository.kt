package app.flow

import java.util.LinkedHashSet

class AuthRepository {
    private val lock = Any()
    private val flags = LinkedHashSet<String>()

    fun replaceFlags(newFlags: List<String>) {
        // Clear and refill under one lock. Duplicates collapse and the first-seen order is kept.
        synchronized(lock) {
            flags.clear()
            flags.addAll(newFlags)
        }
    }
}
