/*
 * App event carrying an id; toString prints UpdateUserId, without the Event suffix.
 */
package app.event

data class UpdateUserIdEvent(val id: String): AppEvent() {
    override fun toString(): String = "UpdateUserId(id=$id)"
}
