/*
 * Navigation event carrying a destination, a replace flag that defaults to false, and a result
 * callback.
 */
package app.navigation2

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

class NavigateWithCallback(
    val destination: NavigatorDestination,
    val replace: Boolean = false,
    val callback: (Any?) -> Any?,
) : NavigationEvent()
