/*
 * Immutable holder for one FeatureFlagApi reference, fixed at construction in a public final
 * field.
 */
package app.flow;

import com.valranor.android.shared.featureflag.data.api.FeatureFlagApi;

public final class FeatureFlagSource {
    public final FeatureFlagApi featureFlagApi;

    public FeatureFlagSource(FeatureFlagApi featureFlagApi) {
        this.featureFlagApi = featureFlagApi;
    }
}
