package events

/** What the reactivation screen is told to do next (ReactivationViewModel.events). */
sealed interface ReactivationEvent {
    /**
     * Data objects: one instance each, matched with `is`.
     */
    data object ShowBottomSheet : ReactivationEvent
    data object ShowLoading : ReactivationEvent
    data object HideLoading : ReactivationEvent
    data object Reactivated : ReactivationEvent
}
