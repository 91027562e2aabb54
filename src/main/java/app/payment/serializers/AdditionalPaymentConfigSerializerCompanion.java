/*
 * Companion accessor whose serializer() hands out the shared AdditionalPaymentConfigSerializer
 * singleton on every call.
 */
package app.payment.serializers;

import serialization.KSerializer;

public final class AdditionalPaymentConfigSerializerCompanion {

    public final KSerializer serializer() {
        return AdditionalPaymentConfigSerializer.INSTANCE;
    }
}
