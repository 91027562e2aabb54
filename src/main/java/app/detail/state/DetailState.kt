package app.detail.state

/**
 * What the native detail page shows: [Loading], [Loaded] or one of the three errors.
 */
internal sealed interface DetailState

/** The page lookup is running. */
internal data object Loading : DetailState
