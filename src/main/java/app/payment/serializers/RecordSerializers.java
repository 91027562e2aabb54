/*
 * serializer() returns the shared PaymentConfigSerializer singleton and creates nothing per call.
 */
package app.payment.serializers;

import serialization.KSerializer;

public final class RecordSerializers {

    public final KSerializer serializer() {
        return PaymentConfigSerializer.INSTANCE;
    }
}
