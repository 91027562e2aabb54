/*
 * Value key that combines a TelemetryHolder, ClientOptions and a session tag. Equality compares
 * all three with Preconditions.equal, and the hash is computed once from them in the constructor.
 */
package app.task;

import java.util.Arrays;

import app.api.ClientOptions;
import app.common.Preconditions;
import R.TelemetryHolder;

public final class ApiKey {
    public final ClientOptions apiKey;
    public final TelemetryHolder clientKey;
    public final int hash;
    public final String sessionTag;

    public ApiKey(TelemetryHolder telemetryHolder, ClientOptions clientOptions, String str) {
        this.clientKey = telemetryHolder;
        this.apiKey = clientOptions;
        this.sessionTag = str;
        // The hash is fixed here from the three final references, matching what equal keys
        // compute, so equals and hashCode stay in step as long as the held objects' own hashCodes
        // don't change.
        this.hash = Arrays.hashCode(new Object[]{telemetryHolder, clientOptions, str});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        ApiKey other = (ApiKey) obj;
        return Preconditions.equal(this.clientKey, other.clientKey) && Preconditions.equal(this.apiKey, other.apiKey) && Preconditions.equal(this.sessionTag, other.sessionTag);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
