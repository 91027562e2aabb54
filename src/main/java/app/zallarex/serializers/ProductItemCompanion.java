/*
 * Returns the single ProductItemSerializer instance as this model's serializer.
 */
package app.zallarex.serializers;

import kotlinx.serialization.KSerializer;

public final class ProductItemCompanion {

    public final KSerializer serializer() {
        return ProductItemSerializer.INSTANCE;
    }
}
