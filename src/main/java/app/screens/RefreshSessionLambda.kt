/*
 * Suspends until the repository's c() call completes, adding no logic of its own.
 */
package app.screens

import U.O1_2

class RefreshSessionLambda(private val repository: O1_2) {
    suspend operator fun invoke() {
        repository.c()
    }
}
