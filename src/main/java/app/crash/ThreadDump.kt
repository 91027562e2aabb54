/*
 * Captures one thread's name, state and stack as text, plus a crashed flag.
 */
package app.crash

data class ThreadDump(
    val name: String,
    val state: String,
    val stack: String,
    val crashed: Boolean
)
