/*
 * Supplies an empty list, typed as List<Nothing>, each time it is invoked.
 */
package descriptors

object EmptyListProvider : Function0<List<Nothing>> {
  override fun invoke(): List<Nothing> = emptyList()
}
