/*
 * serializer() returns the shared PaymentSubItemsSerializer singleton and creates nothing per
 * call.
 */
package app.payment.serializers;

import serialization.KSerializer;

public final class EventSerializers {

    public final KSerializer serializer() {
        return PaymentSubItemsSerializer.INSTANCE;
    }
}
