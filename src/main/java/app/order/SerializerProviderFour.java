/*
 * Accessor that returns the shared SelectedPPUUpSellsSerializer INSTANCE on every call.
 */
package app.order;

import serialization.KSerializer;

public final class SerializerProviderFour {
    public final KSerializer serializer() {
        return SelectedPPUUpSellsSerializer.INSTANCE;
    }
}
