/*
 * Declares one Feature, CLIENT_TELEMETRY at version 1, and a one-element array holding that same
 * instance.
 */
package ipc;

import com.google.android.gms.common.Feature;

public abstract class TelemetryFeatures {

    public static final Feature TELEMETRY;
    public static final Feature[] FEATURES;

    static {
        Feature feature = new Feature("CLIENT_TELEMETRY", 1L);
        TELEMETRY = feature;
        Feature[] arr = new Feature[1];
        arr[0] = feature;
        FEATURES = arr;
    }
}
