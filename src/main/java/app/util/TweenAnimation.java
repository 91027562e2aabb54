/*
 * Time-based interpolation: after a delay, an easing curve maps the elapsed fraction of the
 * duration to a blend from the start value to the end value, and velocity is a finite difference
 * of two positions.
 */
package app.util;

public final class TweenAnimation implements SpringSolver
{

    public final long delayNanos;
    public final long durationNanos;
    public final int repeatMode;
    public final EasingFunction easing;

    public TweenAnimation(int i, int delay, EasingFunction easing)
    {
        // The first argument serves as both repeatMode and the duration in milliseconds, so
        // repeatMode is nonzero exactly when the duration is.
        this.repeatMode = i;
        this.easing = easing;
        this.durationNanos = (long)(i * 1000000L);
        this.delayNanos = (long)(delay * 1000000L);
    }

    @Override
    public final float getVelocity(long playTimeNanos, float startValue, float endValue,
            float initialVelocity)
    {
        long startTimeNanos = playTimeNanos - this.delayNanos;
        if (startTimeNanos < 0L) {
            startTimeNanos = 0L;
        }
        long playTimeNanos2 = Math.min(startTimeNanos, this.durationNanos);

        float v1;
        // At time zero the given initial velocity is returned unchanged.
        if (playTimeNanos2 == 0L) {
            v1 = initialVelocity;
        } else {
            // The position change over the preceding 1 ms, times 1000, gives units per second.
            v1 = this.getPosition(playTimeNanos2 - 1000000L, startValue, endValue, initialVelocity);
            v1 = (this.getPosition(playTimeNanos2, startValue, endValue, initialVelocity) - v1) * 1000.0F;
        }

        return v1;
    }

    @Override
    public final long getDurationNanos(float initialValue, float targetValue, float initialVelocity)
    {
        // The total time includes the delay.
        return this.durationNanos + this.delayNanos;
    }

    @Override
    public final float getPosition(long playTimeNanos, float startValue, float endValue,
            float initialVelocity)
    {
        long startTimeNanos = playTimeNanos - this.delayNanos;
        if (startTimeNanos < 0L) {
            startTimeNanos = 0L;
        }
        long actualPlayTimeNanos;
        float f1;
        // Elapsed time is clamped to the range from 0 to the duration: delay 100 ms, duration 300
        // ms and play time 250 ms give 150 ms elapsed, a fraction of 0.5.
        if (startTimeNanos > this.durationNanos)
        {
            actualPlayTimeNanos = this.durationNanos;
        } else {
            actualPlayTimeNanos = startTimeNanos;
        }

        // A zero duration jumps straight to fraction 1, avoiding division by zero.
        if (this.repeatMode != 0) {
            f1 = ((float) actualPlayTimeNanos) / ((float) this.durationNanos);
        } else {
            f1 = 1.0f;
        }

        float easedValue = this.easing.transform(f1);
        // Linear blend: an eased value of 0 gives startValue and 1 gives endValue.
        float result = (1 - easedValue) * startValue + easedValue * endValue;
        return result;
    }
}
