/*
 * Returns the single NativeHomeCardSerializer instance as this model's serializer.
 */
package app.zallarex.serializers;

import kotlinx.serialization.KSerializer;

public final class NativeHomeCardCompanion {

    public final KSerializer serializer() {
        return NativeHomeCardSerializer.INSTANCE;
    }
}
