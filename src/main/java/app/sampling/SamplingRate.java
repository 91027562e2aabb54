/*
 * Named sampling levels, each holding a float rate read through getRate; each rate is a tenth of
 * the one before, from 100 down to 0.001.
 */
package app.sampling;

public enum SamplingRate {
    ALL(100.0f),
    HIGH(10.0f),
    MEDIUM(1.0f),
    LOW(0.1f),
    REDUCED(0.01f),
    RARE(0.001f);

    private final float rate;

    SamplingRate(float rate) {
        this.rate = rate;
    }

    public final float getRate() {
        return this.rate;
    }
}
