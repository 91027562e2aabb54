/*
 * Suspends the caller until stateHolder.e() returns and changes no state itself.
 */
package app.bag5

import U.O1_2

class AwaitDismissLambda(
    val stateHolder: O1_2
) {
    suspend operator fun invoke() {
        stateHolder.e()
    }
}
