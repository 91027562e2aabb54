/*
 * Accessor that returns the shared OrderConfirmationDataSerializer INSTANCE on every call.
 */
package app.order;

import serialization.KSerializer;

public final class OrderConfirmationDataCompanion {
    public final KSerializer serializer() {
        return OrderConfirmationDataSerializer.INSTANCE;
    }
}
