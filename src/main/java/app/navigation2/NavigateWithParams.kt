/*
 * Navigation event pairing a destination with navigation parameters that may be null.
 */
package app.navigation2

import app.navigation.NavigationParams
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

class NavigateWithParams(
    val destination: NavigatorDestination,
    val params: NavigationParams?,
) : NavigationEvent()
