/*
 * Returns the single ImageSerializer instance as this model's serializer.
 */
package app.zallarex.serializers;

import kotlinx.serialization.KSerializer;

public final class ImageCompanion {

    public final KSerializer serializer() {
        return ImageSerializer.INSTANCE;
    }
}
