package app.navigation

/** Opens a link found in the app's content (the app's own scheme, or an external page). */
interface DeepLinkHandler {
    /**
     * The url may be null; each implementation decides what a null link does.
     */
    fun handleDeepLink(url: String?)
}
