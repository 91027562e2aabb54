package app.main

import app.version2.VersionParser

/**
 * A dotted version such as "1.17.1", compared part by part as numbers; a missing part counts as 0.
 */
class AppVersion(val value: String) : VersionParser() {

    override fun compareTo(other: Any?): Int {
        val parts = parseVersion(value)
        val otherParts = parseVersion((other as AppVersion).value)
        for (i in 0 until maxOf(parts.size, otherParts.size)) {
            val part = parts.getOrElse(i) { 0 }
            val otherPart = otherParts.getOrElse(i) { 0 }
            // Example: "1.17" against "1.17.1" compares the missing part, 0, with 1, so "1.17"
            // sorts as older.
            if (part != otherPart) return if (part < otherPart) -1 else 1
        }
        return 0
    }
}
