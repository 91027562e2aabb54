package app.ui.model

/** A section of a native content page: its id and, where the content service gives one, its reference. */
interface ContentItem {
    val id: String
    /**
     * Null when the content service gives none. Callers cannot rely on it being present.
     */
    val reference: String?
}
