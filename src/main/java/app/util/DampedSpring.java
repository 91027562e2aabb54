/*
 * Models a mass on a damped spring that drives a value from an initial value toward a target.
 * Position and velocity both come from one step call on the shared solver state, which returns a
 * long packing the velocity's float bits in the high 32 bits and the position's in the low 32
 * bits; each query writes the target first. getDurationNanos solves the motion equations for the
 * time the mass-scaled displacement settles within 1 unit of the target, refining with Newton's
 * method in the overdamped and critically damped cases.
 */
package app.util;

public final class DampedSpring implements SpringSolver
{

    public final float mass;
    /**
     * Mutable between calls: every position or velocity query overwrites its targetValue before
     * stepping.
     */
    public final CheckoutState solverState;

    public DampedSpring(float dampingRatio, float stiffness, float mass)
    {
        this.mass = mass;

        this.solverState = new CheckoutState();
        this.solverState.targetValue = 1.0f;
        this.solverState.naturalFrequency = Math.sqrt(50.0D);  // naturalFrequency set below
        this.solverState.dampingRatio = 1.0f;      // dampingRatio set below

        // A negative ratio is rejected; zero is allowed and later means an undamped spring with
        // the capped duration.
        if (dampingRatio < 0.0F)
        {
            StreamSuccess.throwIllegalArgument("Damping ratio must be non-negative");
        }
        this.solverState.dampingRatio = dampingRatio;

        if ((float)(this.solverState.naturalFrequency * this.solverState.naturalFrequency) <= 0.0F)
        {
            StreamSuccess.throwIllegalArgument("Spring stiffness constant must be positive.");
        }
        // Stores the square root of stiffness so that squaring it in getDurationNanos gives the
        // stiffness back, e.g. stiffness 400 is stored as 20.
        this.solverState.naturalFrequency = Math.sqrt(stiffness);
    }

    @Override
    public final float getPosition(long playTimeNanos, float initialValue, float targetValue, float initialVelocity)
    {
        // Integer division truncates to whole milliseconds, e.g. 16,999,999 ns becomes 16 ms.
        long playTimeMillis = playTimeNanos / 1000000L;
        this.solverState.targetValue = targetValue;
        // The cast keeps the low 32 bits, which hold the position's float bits.
        return Float.intBitsToFloat((int) (this.solverState.step(initialValue, initialVelocity, playTimeMillis) & 0xffffffffL));
    }

    @Override
    public final float getEndValue(float initialValue, float targetValue, float initialVelocity)
    {
        // The spring always settles at the target, so this replaces the interface default that
        // would evaluate the position at the end of the duration.
        return targetValue;
    }

    @Override
    public final long getDurationNanos(float initialValue, float targetValue, float initialVelocity)
    {
        double naturalFrequency = this.solverState.naturalFrequency;
        float stiffness = (float) (naturalFrequency * naturalFrequency);
        float dampingRatio = this.solverState.dampingRatio;
        // Offset and velocity are divided by mass, so a heavier mass gives a smaller scaled offset
        // and a shorter computed settle time for the same 1-unit threshold.
        float positionalOffset = (initialValue - targetValue) / this.mass;
        float constantVelocity = initialVelocity / this.mass;
        long durationMillis;
        if (dampingRatio == 0.0f) {
            // An undamped spring never settles, so a cap is used: 9223372036854 ms times 1,000,000
            // is 9223372036854000000 ns, just under Long.MAX_VALUE, so the final conversion cannot
            // overflow.
            durationMillis = 9223372036854L;
        } else {
            double stiffnessValue = stiffness;
            double damping = dampingRatio;
            double velocity = constantVelocity;
            double offset = positionalOffset;
            // Settle threshold: the solver looks for the time the displacement reaches plus or
            // minus 1, and its sign is flipped below to choose which side is sought.
            double delta = 1.0F;
            // Damping coefficient c = 2·ζ·√k; the roots of λ² + cλ + k = 0 are (−c ± √(c² − 4k)) /
            // 2, split into a real and an imaginary part when the discriminant is negative.
            // Example: ζ = 1, k = 100 gives c = 20, discriminant 0, both roots −10.
            double dampingCoefficient = damping * 2.0 * Math.sqrt(stiffnessValue);
            double partialRoot = dampingCoefficient * dampingCoefficient - stiffnessValue * 4.0;
            double realRoot;
            if (partialRoot < 0.0) {
                realRoot = 0.0;
            } else {
                realRoot = Math.sqrt(partialRoot);
            }
            double imaginaryRoot = partialRoot < 0.0 ? Math.sqrt(Math.abs(partialRoot)) : 0.0;
            double negativeCoefficient = -dampingCoefficient;
            double lambda1 = (negativeCoefficient + realRoot) * 0.5;
            double lambdaImaginary = imaginaryRoot * 0.5;
            double lambda2 = (negativeCoefficient - realRoot) * 0.5;
            // Already at rest on the target, so the duration is zero.
            if (offset == 0.0 && velocity == 0.0) {
                durationMillis = 0L;
            } else {
                // Mirrors the motion so the offset is positive; negating the velocity keeps the
                // same curve shape, letting the rest work with absOffset.
                if (offset < 0.0) {
                    velocity = -velocity;
                }
                double absOffset = Math.abs(offset);
                double difference = Double.MAX_VALUE;
                double time;
                if (damping > 1.0) {
                    // overdamped
                    double lambdaDiff = lambda1 - lambda2;
                    // Overdamped motion is x(t) = c1·e^(λ1 t) + c2·e^(λ2 t) with c1 + c2 = x0 and
                    // c1·λ1 + c2·λ2 = v, which solves to these two coefficients.
                    double coefficient2 = (lambda1 * absOffset - velocity) / lambdaDiff;
                    double coefficient1 = absOffset - coefficient2;
                    // Time each exponential term alone takes to decay to delta; the later of the
                    // finite ones becomes the first estimate.
                    time = Math.log(Math.abs(delta / coefficient1)) / lambda1;
                    double time2 = Math.log(Math.abs(delta / coefficient2)) / lambda2;
                    // Masking the sign bit and comparing with the raw bits of positive infinity
                    // keeps only finite values, so an infinite or NaN estimate from a zero
                    // coefficient is dropped.
                    if ((Double.doubleToRawLongBits(time) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                        if ((Double.doubleToRawLongBits(time2) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                            time = Math.max(time, time2);
                        }
                    } else {
                        time = time2;
                    }
                    double slope1 = coefficient1 * lambda1;
                    // Time where x'(t) = 0, i.e. where the motion turns back; NaN or a
                    // non-positive value means no turn after the start, and delta becomes −1.
                    double turningTime = Math.log(slope1 / (-coefficient2 * lambda2)) / (lambda2 - lambda1);
                    if (!Double.isNaN(turningTime) && !(turningTime <= 0.0)) {
                        if (turningTime > 0.0) {
                            double term1 = Math.exp(lambda1 * turningTime) * coefficient1;
                            // If the value at the turning point stays above −delta, the root
                            // sought becomes x(t) = +1; otherwise the start guess moves to the
                            // inflection point, where x''(t) = 0.
                            if (-(Math.exp(turningTime * lambda2) * coefficient2 + term1) < delta) {
                                delta = -delta;
                                time = coefficient2 > 0.0 && coefficient1 < 0.0 ? 0.0 : time;
                            } else {
                                time = Math.log(-(coefficient2 * lambda2 * lambda2) / (slope1 * lambda1)) / lambdaDiff;
                            }
                        } else {
                            time = Math.log(-(coefficient2 * lambda2 * lambda2) / (slope1 * lambda1)) / lambdaDiff;
                        }
                    } else {
                        delta = -delta;
                    }
                    // If the slope at the guess is already below 0.0001 in magnitude, Newton's
                    // method is skipped, since dividing by so small a slope would jump far.
                    double slopeTerm1 = Math.exp(lambda1 * time) * slope1;
                    double slope2 = coefficient2 * lambda2;
                    if (!(Math.abs(Math.exp(lambda2 * time) * slope2 + slopeTerm1) < 0.0001)) {
                        // Newton's method
                        int iterations = 0;
                        // Solves x(t) + delta = 0, stopping once a step moves the time by at most
                        // 0.001 s or after 100 iterations.
                        while (difference > 0.001 && iterations < 100) {
                            iterations++;
                            double exponent1 = lambda1 * time;
                            double valueTerm1 = Math.exp(exponent1) * coefficient1;
                            double exponent2 = lambda2 * time;
                            double value = Math.exp(exponent2) * coefficient2 + valueTerm1 + delta;
                            double derivativeTerm1 = Math.exp(exponent1) * slope1;
                            double nextTime = time - value / (Math.exp(exponent2) * slope2 + derivativeTerm1);
                            difference = Math.abs(time - nextTime);
                            time = nextTime;
                        }
                    }
                } else if (damping < 1.0) {
                    // underdamped
                    double coefficient = (velocity - lambda1 * absOffset) / lambdaImaginary;
                    // The envelope √(C² + x0²)·e^(λ1 t), with λ1 the real part, bounds the
                    // oscillation; the time it takes to fall to delta is used directly, with no
                    // refinement.
                    time = Math.log(delta / Math.sqrt(coefficient * coefficient + absOffset * absOffset)) / lambda1;
                } else {
                    // critically damped
                    double offsetTerm = lambda1 * absOffset;
                    // Critically damped motion is x(t) = (x0 + C·t)·e^(λt) with C = v − λ·x0.
                    double coefficient = velocity - offsetTerm;
                    time = Math.log(Math.abs(delta / absOffset)) / lambda1;
                    double log;
                    // Six fixed-point steps of L = ln|delta/C| − ln|L/λ| approximate the time the
                    // C·t·e^(λt) term falls to delta.
                    double logStart = log = Math.log(Math.abs(delta / coefficient));
                    for (int i = 0; i < 6; i++) {
                        log = logStart - Math.log(Math.abs(log / lambda1));
                    }
                    double time2 = log / lambda1;
                    if ((Double.doubleToRawLongBits(time) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                        if ((Double.doubleToRawLongBits(time2) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                            time = Math.max(time, time2);
                        }
                    } else {
                        time = time2;
                    }
                    double turningTime = -(offsetTerm + coefficient) / (lambda1 * coefficient);
                    double turningExponent = lambda1 * turningTime;
                    double turningTerm = Math.exp(turningExponent) * absOffset;
                    double turningValue = Math.exp(turningExponent) * (coefficient * turningTime) + turningTerm;
                    if (!Double.isNaN(turningTime) && !(turningTime <= 0.0)) {
                        if (!(turningTime > 0.0) || !(-turningValue < delta)) {
                            // Start guess at the inflection point, where x''(t) = 0: t = −2/λ −
                            // x0/C.
                            time = -(2.0 / lambda1) - absOffset / coefficient;
                        } else {
                            if (coefficient < 0.0 && absOffset > 0.0) {
                                time = 0.0;
                            }
                            delta = -delta;
                        }
                    } else {
                        delta = -delta;
                    }
                    // Newton's method
                    int iterations = 0;
                    while (difference > 0.001 && iterations < 100) {
                        iterations++;
                        double exponent = lambda1 * time;
                        double nextTime = time
                                - (Math.exp(exponent) * (coefficient * time + absOffset) + delta) / (Math.exp(exponent) * ((1 + exponent) * coefficient + offsetTerm));
                        difference = Math.abs(time - nextTime);
                        time = nextTime;
                    }
                }
                // Seconds become whole milliseconds, truncated, and then nanoseconds on return.
                durationMillis = (long) (time * 1000.0);
            }
        }
        return durationMillis * 1000000L;
    }

    @Override
    public final float getVelocity(long playTimeNanos, float initialValue, float targetValue, float initialVelocity)
    {
        long playTimeMillis = playTimeNanos / 1000000L;
        this.solverState.targetValue = targetValue;
        // The arithmetic shift by 32 leaves the high half, the velocity's float bits; the int cast
        // drops the sign-extended upper bits.
        return Float.intBitsToFloat((int) (this.solverState.step(initialValue, initialVelocity, playTimeMillis) >> 32));
    }
}
