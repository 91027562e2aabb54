package app.dorrarex

/** The shop search: nothing typed, an address typed, or a lookup for one in flight. */
sealed interface SearchState {
    val isFetching: Boolean

    object Empty : SearchState {
        override val isFetching: Boolean
            get() = false
    }

    data class Query(val query: String) : SearchState {
        /**
         * Neither state shown reports fetching; a typed query is not yet a lookup.
         */
        override val isFetching: Boolean
            get() = false
    }
}
