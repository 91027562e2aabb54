/*
 * Immutable holder of an NTP time, a device time and a root delay, each a millisecond long set
 * once in the constructor.
 */
package app.kronos;

import account.profile.ConfigProvider;

public final class TimeSample {
    public final long ntpTimeMs;
    public final long deviceTimeMs;
    public final long rootDelayMs;

    public TimeSample(long ntpTimeMs, long deviceTimeMs, long rootDelayMs, ConfigProvider configProvider) {
        this.ntpTimeMs = ntpTimeMs;
        this.deviceTimeMs = deviceTimeMs;
        this.rootDelayMs = rootDelayMs;
    }
}
