package analytics.events

/** The time slot screen finished its first load of slots. */
object InitialLoadEvent : PickUpTimeEvent() {
    /**
     * A plain object would print class@hash, so the name is given here for logs.
     */
    override fun toString(): String = "InitialLoad"
}
