/*
 * Runs as a suspend callback that asks for the location permissions while any is still missing,
 * and otherwise, once all are granted, tells the view model in viewModelScope.
 */
package app.map

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState as LocationPermission
import app.dorrarex.SelectShopViewModel

/** Requests the location permission, or, once it is granted, lets the view model continue. */
@OptIn(ExperimentalPermissionsApi::class)
class LocationPermissionCheck(
    private val permissionChecker: LocationPermission,
    private val viewModel: SelectShopViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!permissionChecker.allPermissionsGranted) {
            // The request's answer is not awaited here; if the user grants, a later invoke reaches
            // the else branch.
            permissionChecker.launchMultiplePermissionRequest()
        } else {
            viewModel.viewModelScope.launch {
                viewModel.onLocationPermissionGranted()
            }
        }
    }
}
