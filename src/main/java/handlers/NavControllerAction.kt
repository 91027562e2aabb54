package handlers

import androidx.navigation.NavController

/**
 * A route's navigation callback over its nav controller and view model, picked by [kind]: kind 27
 * (the menu ingredients screen's back) pops the back stack; it is the only kind the routes create.
 */
class NavControllerAction(
    private val kind: Int,
    private val navController: NavController,
    private val viewModel: Any?,
) : () -> Unit {
    override fun invoke() {
        // Each call pops one entry. popBackStack's result when there is nothing to pop is ignored.
        navController.popBackStack()
    }
}
