/*
 * Returns true when any entry in the holder's catalog, cast to CodedEntry, has the code "PYP".
 */
package app.home

import app.catalog.CatalogHolder
import app.catalog.CodedEntry

public class PypAvailableCheck(
    val owner: CatalogHolder,
    val kind: Int,
) : Function0<Boolean> {
    override fun invoke(): Boolean = owner.catalog().entries.any { (it as CodedEntry).code == "PYP" }
}
