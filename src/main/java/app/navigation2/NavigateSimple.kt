/*
 * Navigation event that carries only a destination, with no parameters.
 */
package app.navigation2

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

class NavigateSimple(
    val destination: NavigatorDestination,
) : NavigationEvent()
