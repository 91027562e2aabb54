package app.orderconfirmation

private class ProcessPendingEvents(
    private val viewModel: PickupViewModel
) {
    /**
     * Only refreshes the session.
     */
    suspend operator fun invoke() {
        viewModel.sessionRefresher.refreshSession()
    }
}
