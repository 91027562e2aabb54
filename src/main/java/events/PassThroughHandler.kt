package events

/**
 * An [EventHandler] that returns the given [PromoEvent.Action] unchanged
 *
 * @param A The [PromoEvent.Action] type to pass through
 */
internal class PassThroughHandler<A : PromoEvent.Action>() : EventHandler<PromoEvent.Action, PromoEvent.Action, A> {
    /**
     * All instances compare equal regardless of the type argument, so hashCode returns one
     * constant to stay consistent with that.
     */
    override fun equals(other: Any?): Boolean {
        return other is PassThroughHandler<*>
    }

    override fun hashCode(): Int {
        return 0
    }

    /**
     * The event is returned as it was passed in, with no copy or change.
     */
    override fun handle(event: A): PromoEvent.Action {
        return event
    }
}
