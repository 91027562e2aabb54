/*
 * Returns the singleton ApiFeatureFlagItemSerializer as the kotlinx KSerializer for feature flag
 * items.
 */
package featureflag;

import app.featureflag.serial.ApiFeatureFlagItemSerializer;
import kotlinx.serialization.KSerializer;

public final class ApiFeatureFlagItemCompanion {
    public final KSerializer serializer() {
        return ApiFeatureFlagItemSerializer.INSTANCE;
    }
}
