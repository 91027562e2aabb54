package app.rum.metric

import java.util.concurrent.TimeUnit

/**
 * Treats a resource as initial when its event was created less than the threshold
 * after the view was created.
 */
internal class TimeBasedInitialResourceIdentifier : InitialResourceIdentifier {

    /**
     * 100 ms expressed in nanoseconds, so it compares directly with the nanosecond event time.
     */
    val thresholdNanos = TimeUnit.MILLISECONDS.toNanos(100L)

    override fun isInitialResource(context: NetworkSettledResourceContext): Boolean {
        // Without a view timestamp the resource is never initial; an event created before the view
        // gives a negative gap and counts as initial.
        return context.viewCreatedTimestamp?.let { viewCreatedTimestamp ->
            context.eventCreatedAtNanos - viewCreatedTimestamp < thresholdNanos
        } ?: false
    }

    /**
     * Equality rests only on the threshold, so two instances always compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TimeBasedInitialResourceIdentifier
        return thresholdNanos == other.thresholdNanos
    }

    override fun hashCode(): Int {
        return thresholdNanos.hashCode()
    }
}
