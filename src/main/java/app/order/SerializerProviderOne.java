/*
 * Accessor that returns the shared OrderBagSerializer INSTANCE on every call.
 */
package app.order;

import serialization.KSerializer;

public final class SerializerProviderOne {
    public final KSerializer serializer() {
        return OrderBagSerializer.INSTANCE;
    }
}
