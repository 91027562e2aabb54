package analytics.events

/** The shop has no collection slots left to offer. */
object ShowNoSlotsEvent : PickUpTimeEvent() {
    /**
     * A plain object would print class@hash, so the name is given here for logs.
     */
    override fun toString(): String = "ShowNoSlots"
}
