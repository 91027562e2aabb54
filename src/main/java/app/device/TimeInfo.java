/*
 * Immutable value grouping four long time fields, with equals, hashCode and toString each covering
 * all of them.
 */
package app.device;

import account.deletion.Utils;
import app.hash.HashHelper;
import app.util.MiscUtils;

public final class TimeInfo {
    public final long deviceTimeNs;
    public final long serverTimeNs;
    public final long serverTimeOffsetMs;
    public final long serverTimeOffsetNs;

    /**
     * The constructor takes serverTimeOffsetNs before serverTimeOffsetMs, the reverse of the field
     * declaration order, so positional calls must follow this signature.
     */
    public TimeInfo(long deviceTimeNs, long serverTimeNs, long serverTimeOffsetNs, long serverTimeOffsetMs) {
        this.deviceTimeNs = deviceTimeNs;
        this.serverTimeNs = serverTimeNs;
        this.serverTimeOffsetNs = serverTimeOffsetNs;
        this.serverTimeOffsetMs = serverTimeOffsetMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeInfo)) {
            return false;
        }
        TimeInfo timeInfo = (TimeInfo) obj;
        // No consistency between the nanosecond and millisecond offsets is checked, so two values
        // that differ only in serverTimeOffsetMs are unequal.
        return this.deviceTimeNs == timeInfo.deviceTimeNs && this.serverTimeNs == timeInfo.serverTimeNs && this.serverTimeOffsetNs == timeInfo.serverTimeOffsetNs && this.serverTimeOffsetMs == timeInfo.serverTimeOffsetMs;
    }

    @Override
    public final int hashCode() {
        // Seeds with Long.hashCode(deviceTimeNs) times 31, so a deviceTimeNs of 5 gives 155. It
        // then folds in serverTimeNs and serverTimeOffsetNs through HashHelper.mix, and finally
        // adds the hash of serverTimeOffsetMs without mixing.
        return Long.hashCode(this.serverTimeOffsetMs) + HashHelper.mix(HashHelper.mix(Long.hashCode(this.deviceTimeNs) * 31, 31, this.serverTimeNs), 31, this.serverTimeOffsetNs);
    }

    @Override
    public final String toString() {
        StringBuilder newBuilderLong = Utils.newBuilderLong("TimeInfo(deviceTimeNs=", ", serverTimeNs=", this.deviceTimeNs);
        newBuilderLong.append(this.serverTimeNs);
        MiscUtils.appendFields(newBuilderLong, ", serverTimeOffsetNs=", this.serverTimeOffsetNs, ", serverTimeOffsetMs=");
        return Utils.appendLongAndString(newBuilderLong, this.serverTimeOffsetMs, ")");
    }
}
