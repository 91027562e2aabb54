/*
 * Calling run re-initialises the given view model, passing the message as its argument.
 */
package app.dispatch3

import app.detail.DetailPageViewModel

class SectionMessageCoroutine(
    private val viewModel: DetailPageViewModel,
    private val message: String,
) {
    fun run() {
        viewModel.initialise(message)
    }
}
