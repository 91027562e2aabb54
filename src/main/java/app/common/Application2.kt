/*
 * Wraps a single string id; its toString prints it as Application(id=…).
 */
package app.common

data class Application2(
    val id: String
) {
    override fun toString(): String = "Application(id=$id)"
}
