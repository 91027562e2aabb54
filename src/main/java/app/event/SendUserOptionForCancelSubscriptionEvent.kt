package app.event

/**
 * Only pageLocation is a property, so equals compares it alone while hashCode also mixes in
 * "close".
 */
data class SendUserOptionForCancelSubscriptionEvent(val pageLocation: String) : AppEvent() {
    // The user option is always "close" and takes part in the hash code.
    override fun hashCode(): Int = "close".hashCode() * 31 + pageLocation.hashCode()

    /**
     * The fixed "close" option is printed here because it is not a constructor field.
     */
    override fun toString(): String =
        "SendUserOptionForCancelSubscription(userOption=close, pageLocation=$pageLocation)"
}
