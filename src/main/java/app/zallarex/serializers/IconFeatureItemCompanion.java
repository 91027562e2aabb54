/*
 * Returns the single IconFeatureItemSerializer instance as this model's serializer.
 */
package app.zallarex.serializers;

import kotlinx.serialization.KSerializer;

public final class IconFeatureItemCompanion {

    public final KSerializer serializer() {
        return IconFeatureItemSerializer.INSTANCE;
    }
}
