/*
 * Passes an empty message and the Indefinite duration to the host state's call.
 */
package app.subscription.manage

import U.C2_2
import U.x2_2

class ShowIndefiniteSnackbar(
    val snackbarHostState: x2_2
) : suspend (dn.C_2) -> Unit {

    override suspend fun invoke(scope: dn.C_2) {
        snackbarHostState.a.b("", C2_2.Indefinite)
    }
}
