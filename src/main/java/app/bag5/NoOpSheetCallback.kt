/*
 * Implements E.k with fixed answers: a always returns true and c does nothing.
 */
package app.bag5

class NoOpSheetCallback : E.k {
    override fun a(interaction: E.j_2?): Boolean = true

    override fun b(): gn.i_2 = gn.h_2.a

    override suspend fun c(interaction: E.j_2?) {}

}
