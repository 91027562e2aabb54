package app.subscription3

import f2.b_2

/**
 * Clears every stored preference, including the subscription and reward keys.
 */
class ClearPrefsAction {
    suspend operator fun invoke(scope: b_2) {
     scope.b()
     scope.a.clear()
    }
}
