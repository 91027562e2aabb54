package app.category

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

/**
 * A tab of the bottom navigation: the destination it opens and its label. A deep link may point a
 * tab at another destination before navigating to it.
 */
abstract class NavigationTargetBase(var destination: NavigatorDestination, val titleRes: Int)
