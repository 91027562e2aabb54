/*
 * Sets the consent display flag in state only when the prompts say they should show.
 */
package app.main

internal class ConsentDisplayTrigger(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        if (viewModel.prompts.shouldShow()) {
            viewModel.stateWrapper.dispatch { copy(displayConsent = true) }
        }
    }
}
