/*
 * Returns the single OrderNowOptionItemSerializer instance as this model's serializer.
 */
package app.zallarex.serializers;

import kotlinx.serialization.KSerializer;

public final class OrderNowOptionItemCompanion {

    public final KSerializer serializer() {
        return OrderNowOptionItemSerializer.INSTANCE;
    }
}
