/*
 * Accessor that returns the shared OrderConfirmationSerializer INSTANCE on every call.
 */
package app.order;

import serialization.KSerializer;

public final class SerializerProviderTwo {
    public final KSerializer serializer() {
        return OrderConfirmationSerializer.INSTANCE;
    }
}
