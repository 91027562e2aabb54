package dialog

/** Opens the subscription screens a content card's call to action asks for. */
interface DialogController {
    /**
     * fromCard is passed through as the caller gives it.
     */
    fun openPlanSelection(planId: String, fromCard: Boolean)

    fun openSubscriptionManagement()

    fun openClickAndCollect()
}
