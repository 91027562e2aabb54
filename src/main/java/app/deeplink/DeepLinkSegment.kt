package app.deeplink

/** Parts of the app's own links (pretapp://menu/category/<id>) that DeepLinkRouter looks for. */
enum class DeepLinkSegment(val path: String) {
    /**
     * Links contain the path strings, not the constant names.
     */
    PRETAPP("pretapp"),
    MENU("menu"),
    CATEGORY("category"),
    PRODUCT("product"),
    EXTERNAL("external"),
}
