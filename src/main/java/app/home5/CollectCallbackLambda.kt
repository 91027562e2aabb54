/*
 * Reloads the home card state through the view model's card state mapper.
 */
package app.home5

internal class CollectCallbackLambda(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke(){
        viewModel.cardStateMapper.load()
    }
}
