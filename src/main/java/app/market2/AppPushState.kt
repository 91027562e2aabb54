package app.market2

/**
 * The user's push messaging opt-in: [key] is the permission status text it is matched with
 * (without case).
 */
enum class AppPushState(val key: String) {
    AUTHORISED("authorised"),
    DENIED("denied"),
    /**
     * UNDETERMINED, like DENIED, gives false from getPermission.
     */
    UNDETERMINED("undetermined");

    /** Whether push messages may be sent: only once the user has authorised them. */
    fun getPermission(): Boolean = this == AUTHORISED
}
