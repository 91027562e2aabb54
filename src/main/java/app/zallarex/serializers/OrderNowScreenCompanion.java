/*
 * Returns the single OrderNowScreenSerializer instance as this model's serializer.
 */
package app.zallarex.serializers;

import kotlinx.serialization.KSerializer;

public final class OrderNowScreenCompanion {

    public final KSerializer serializer() {
        return OrderNowScreenSerializer.INSTANCE;
    }
}
