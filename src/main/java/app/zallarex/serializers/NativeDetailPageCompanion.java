/*
 * Returns the single NativeDetailPageSerializer instance as this model's serializer.
 */
package app.zallarex.serializers;

import kotlinx.serialization.KSerializer;

public final class NativeDetailPageCompanion {

    public final KSerializer serializer() {
        return NativeDetailPageSerializer.INSTANCE;
    }
}
