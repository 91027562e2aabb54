package account.deletion

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class CurrentDestinationListener(
    @JvmField val currentDestination: MutableState<NavDestination?>
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The destination parameter is ignored. The value always comes from the controller's current destination.
        currentDestination.value = controller.currentDestination
    }
}
