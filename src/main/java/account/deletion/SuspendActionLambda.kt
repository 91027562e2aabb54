/*
 * Suspend lambda that ignores its C_2 argument and calls sourceState.c().
 */
package account.deletion

import U.O1_2
import dn.C_2

class SuspendActionLambda(
    val sourceState: O1_2
) : suspend (C_2) -> Unit {
    override suspend fun invoke(scope: C_2) {
        sourceState.c()
    }
}
