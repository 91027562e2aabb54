/*
 * Carries a clicked category name as a UserUpdate, printed as CategoryClicked(name=...).
 */
package analytics.events

data class CategoryClickedEvent(
    val name: String
) : UserUpdate() {
    override fun toString(): String = "CategoryClicked(name=$name)"
}
