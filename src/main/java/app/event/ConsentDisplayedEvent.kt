/*
 * App event naming a screen class; toString drops the Event suffix.
 */
package app.event

data class ConsentDisplayedEvent(val screenClass: String) : AppEvent() {
    override fun toString(): String = "ConsentDisplayed(screenClass=$screenClass)"
}
