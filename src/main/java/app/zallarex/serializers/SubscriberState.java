/*
 * An immutable value holding four subscription-status flags, with equals, hashCode and toString
 * all built from the four.
 */
package app.zallarex.serializers;

public final class SubscriberState {

    public final boolean isActiveSubscriber;
    public final boolean isCancelledSubscriber;
    public final boolean isNonSubscriber;
    public final boolean isPausedSubscriber;

    /**
     * The arguments come in a different order from the field declarations: the non-subscriber flag
     * first, the paused flag last.
     */
    public SubscriberState(boolean isNonSubscriber, boolean isActiveSubscriber, boolean isCancelledSubscriber, boolean isPausedSubscriber) {
        this.isNonSubscriber = isNonSubscriber;
        this.isActiveSubscriber = isActiveSubscriber;
        this.isCancelledSubscriber = isCancelledSubscriber;
        this.isPausedSubscriber = isPausedSubscriber;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscriberState)) {
            return false;
        }
        SubscriberState subscriberState = (SubscriberState) obj;
        // States are equal only when all four flags match. Nothing here checks the flags against
        // each other, so several may be true at once.
        if (this.isNonSubscriber != subscriberState.isNonSubscriber
                || this.isActiveSubscriber != subscriberState.isActiveSubscriber
                || this.isCancelledSubscriber != subscriberState.isCancelledSubscriber
                || this.isPausedSubscriber != subscriberState.isPausedSubscriber) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier hash over the flags in the order non, active, cancelled, paused.
        // Boolean.hashCode gives 1231 for true and 1237 for false, so all-false states hash to
        // 38079808.
        return Boolean.hashCode(this.isPausedSubscriber)
                + ((Boolean.hashCode(this.isNonSubscriber) * 31 + Boolean.hashCode(this.isActiveSubscriber)) * 31
                        + Boolean.hashCode(this.isCancelledSubscriber)) * 31;
    }

    @Override
    public final String toString() {
        // Produces, for example, SubscriberState(isNonSubscriber=true, isActiveSubscriber=false,
        // isCancelledSubscriber=false, isPausedSubscriber=false).
        StringBuilder sb = new StringBuilder("SubscriberState(isNonSubscriber=");
        sb.append(this.isNonSubscriber);
        sb.append(", isActiveSubscriber=");
        sb.append(this.isActiveSubscriber);
        sb.append(", isCancelledSubscriber=");
        sb.append(this.isCancelledSubscriber);
        sb.append(", isPausedSubscriber=");
        sb.append(this.isPausedSubscriber);
        sb.append(")");
        return sb.toString();
    }
}
