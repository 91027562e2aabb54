/*
 * Calls execute on the view model's cleanupTask once per run.
 */
package app.main

class ViewModelCleaner(
    private val viewModel: MainViewModel
) {
    suspend fun run() {
        viewModel.cleanupTask.execute()
    }
}
