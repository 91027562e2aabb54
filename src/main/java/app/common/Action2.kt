/*
 * Wraps a single string id; its toString prints it as Action(id=…).
 */
package app.common

data class Action2(
    val id: String
) {
    override fun toString(): String = "Action(id=$id)"
}
