/*
 * Builds text from prefix, label and suffix and writes it into scope via u_2: kinds 0 and 1 join
 * them with spaces, kind 2 uses u_2.f with "for", other kinds add a period after label.
 */
package app.carddetails

import S0.u_2
import S0.w_2
import V0.h_2

// Sets the accessibility text of a node; kind picks the wording.
class SemanticsUpdater(
    val kind: Int,
    val prefix: String?,
    val label: String?,
    val suffix: String?,
) : (w_2) -> Unit {
    override fun invoke(scope: w_2) {
        when (kind) {
            0 -> u_2.i(scope, h_2("$prefix $label ${suffix}"))
            1 -> u_2.i(scope, h_2("$prefix $label ${suffix}"))
            2 -> u_2.f(scope, "${prefix.orEmpty()} for $label $suffix")
            else -> u_2.i(scope, h_2("$prefix $label. $suffix"))
        }
    }
}
