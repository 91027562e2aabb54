/*
 * Hands out the shared CouponAmountSerializer singleton on each serializer() call.
 */
package app.api.serializers2;

import serialization.KSerializer;

public final class CardSerializerHolder {

    public final KSerializer serializer() {
        return CouponAmountSerializer.INSTANCE;
    }
}
