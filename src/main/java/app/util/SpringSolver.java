/*
 * Contract for a solver that gives position, velocity, duration and end value from a time, a
 * start, a target and a starting velocity.
 */
package app.util;

public interface SpringSolver extends SubscriptionStateMachine
{

    public abstract float getPosition(long l, float f, float f1, float f2);

    public abstract long getDurationNanos(float f, float f1, float f2);

    public default float getEndValue(float f, float f1, float f2)
    {
        // By default the end value is the position at the computed duration.
        return getPosition(getDurationNanos(f, f1, f2), f, f1, f2);
    }

    public abstract float getVelocity(long l, float f, float f1, float f2);

    @Override
    public default ScreenTracker createAnimationState(AnimatedValueHolder converter)
    {
        return new com.google.firebase.messaging.t_2(this);
    }
}
